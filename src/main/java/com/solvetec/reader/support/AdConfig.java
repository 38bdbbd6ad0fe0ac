/*
 * Decides whether the reader may load ads. It applies three checks in order: a new-user check, a
 * stored ad-free deadline, and an interval check. The first check that fails returns false.
 */
package com.solvetec.reader.support;

import com.dalletia.XCSUPrivacySDK;
import com.brisafen.support.utils.SPUtil;
import com.brisafen.support.utils.SPUtilImpl;

public class AdConfig {

    public static final String FREE_SP = "FreeAdTime";
    /**
     * marked the app is first open
     */
    public static boolean isFirstOpenAppLoadAd = true;

    public static boolean isCanLoadAd() {
        if (isJudgmentNewOrOldLoadAd()) {
            //新用户
            return false;
        }
        //免广告时间
        if (SPUtil.getLong(FREE_SP) > System.currentTimeMillis()) {
            return false;
        }
        //请求广告时间间隔
        return SPUtilImpl.isTimeCanLoadAd();
    }

    public static boolean isJudgmentNewOrOldLoadAd(){
        //新用户期间不进行任何广告加载
        return XCSUPrivacySDK.isJudgmentNewOrOldLoadAd();
    }
}
