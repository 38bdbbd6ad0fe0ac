/*
 * Decides whether ads may be shown by chaining checks. Ads are never shown in debug builds, not
 * within the first hour after install, and not while a stored ad-free deadline lies ahead;
 * otherwise the time-window rule in SPUtilImpl decides.
 */
package com.evnevan.support.config;

import com.dalletia.XCSUPrivacySDK;
import com.evnevan.BuildConfig;
import com.brisafen.support.utils.SPUtil;
import com.brisafen.support.utils.SPUtilImpl;

/**
 * @ClassName: AdConfig
 * @Description: 广告配置
 */
public class AdConfig {

    public static final String FREE_SP ="FreeAdTime";

    /** 免广告时间 */
    public static long freeAdTime =SPUtil.getLong(FREE_SP);

    /**
     * 判断广告是否可以展示（安装时间、免广告时间、广告时间段）
     */
    public static boolean isCanLoadAd(){
        if (BuildConfig.DEBUG){
            return false;
        }
        //安装时间
        if (!isInstallMoreOneHours()){
            return false;
        }
        //免广告时间是否满足
        if (isFreeTime()){
            return false;
        }
        //是否在广告时间段内
        return SPUtilImpl.isTimeCanLoadAd();
    }

    /**
     * 免广告时间
     */
    public static boolean isFreeTime(){
        // freeAdTime is an epoch-millisecond deadline, so this is true only while that moment is
        // still in the future.
        return freeAdTime >System.currentTimeMillis();
    }

    /**
     * 判断新老用户的广告加载方式
     */
    public static boolean isJudgmentNewOrOldLoadAd(){
        return BuildConfig.DEBUG?false: XCSUPrivacySDK.isJudgmentNewOrOldLoadAd();
    }

    /**
     * 安装时间是否达到1小时
     */
    public static boolean isInstallMoreOneHours(){
      long firstInstallTime = AppInnerConfig.INSTANCE.getINSTALL_FIRST_TIME();
      // One hour is 1000*60*60 = 3,600,000 ms; an install time in the future yields false rather
      // than a negative age.
      return (System.currentTimeMillis()>firstInstallTime)&&((System.currentTimeMillis()-firstInstallTime)>1000*60*60);
    }
}
