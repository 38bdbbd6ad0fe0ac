/*
 * Decides whether ads may load: isCanLoadAd passes only when the first install is more than two
 * hours old, the ad-free deadline freeAdTime has passed, and SPUtilImpl.isTimeCanLoadAd agrees.
 */
package com.evnevan;

import com.dalletia.XCSUPrivacySDK;
import com.brisafen.base.BaseApplication;
import com.brisafen.support.utils.PackageUtil;
import com.brisafen.support.utils.SPUtil;
import com.brisafen.support.utils.SPUtilImpl;

public class AdConfig {

    public static final String FREE_SP = "FreeAdTime";
    public static boolean isFirstOpenAppLoadAd = true;
    /**
     * An epoch-millisecond deadline read once when the class loads; later preference writes reach
     * isCanLoadAd only if this field is also assigned.
     */
    public static long freeAdTime = SPUtil.getLong(FREE_SP);

    public static boolean isJudgmentNewOrOldLoadAd() {
        return XCSUPrivacySDK.isJudgmentNewOrOldLoadAd();
    }


    /**
     * 安装2小时内不开启广告
     */
    public static boolean isInstallMoreTwoHours() {
        long firstInstallTime = PackageUtil.getFirstInstallTime(BaseApplication.getAppContext());
        // Two hours is 7,200,000 ms; the first test also rejects a clock that reads earlier than
        // the install time.
        return System.currentTimeMillis() > firstInstallTime && System.currentTimeMillis() - firstInstallTime > 2 * 60 * 60 * 1000;
    }


    /**
     * 判断是否可以加载广告
     */
    public static boolean isCanLoadAd() {
        if (!isInstallMoreTwoHours()) {
            return false;
        }
        if (freeAdTime > System.currentTimeMillis()) {
            return false;
        }
        if (!SPUtilImpl.isTimeCanLoadAd()) {
            return false;
        }
        return true;
    }

}
