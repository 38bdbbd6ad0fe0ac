/*
 * Decides from the package's install and update timestamps whether ads may load. init must store
 * the Application first, or isJudgmentNewOrOldLoadAd throws before delegating to secondFunction.
 * On a fresh install, where first install time equals last update time, it loads only while the
 * clock is within that install's calendar day. After an update it loads only once an hour has
 * passed, and a failed package lookup gives false.
 */
package com.dalletia.olduserandcompliance;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.Calendar;

/**
 * 针对使用热更新后更新的用户不触发广告
 * 1. 判断是第一次使用还是曾经使用过
 * 2. 使用过之后判断当前时间距更新时间是否超过一小时
 */
public final class NOUJudgment {
    private static Application mApplication;
    /**
     * 初始化
     */
    public static void init(Application application){
        mApplication = application;
    }

    /**
     * 判断是否是新用户 或者 旧用户 以便决定是否加载广告
     * @return true 加载 false 不加载
     */
    public static boolean isJudgmentNewOrOldLoadAd(){
        if(mApplication==null){
            throw new IllegalArgumentException("NOUJudgment no initSP()");
        }
        return secondFunction();
    }

    /**
     * 默认根据更新时间
     */
    private static boolean secondFunction(){
        try {
            PackageManager pmWm = mApplication.getPackageManager();
            PackageInfo infoWm = pmWm.getPackageInfo(mApplication.getPackageName(), 0);
            long firstInstall0dian = infoWm.firstInstallTime - (infoWm.firstInstallTime + (8 * 60 * 60 * 1000)) % (24 * 60 * 60 * 1000);
            // Floors lastUpdateTime to midnight at UTC+8: 10800000 (03:00 UTC) plus 28800000 is
            // 39600000, unchanged modulo 86400000, and 10800000 - 39600000 = -28800000, which is
            // 00:00 UTC+8 that day; firstInstall0dian is computed the same way but only logged.
            long current0dian = infoWm.lastUpdateTime - (infoWm.lastUpdateTime + (8 * 60 * 60 * 1000)) % (24 * 60 * 60 * 1000);
            // End of that day, found by getTimesnight in the device's default time zone rather
            // than the fixed offset above.
            long current24dian = getTimesnight(infoWm.lastUpdateTime);
            long currentTime = System.currentTimeMillis();
            Log.d("NOUJudgment", "firstInstallTime "+infoWm.firstInstallTime+" lastUpdateTime = "+infoWm.lastUpdateTime+
                    " current0dian = "+current0dian+" current24dian = "+current24dian+" currentTime = "+currentTime);
            if(infoWm.firstInstallTime==infoWm.lastUpdateTime){
                //新用户
                return current0dian <= currentTime && current24dian >= currentTime;
            }else {
                //当前是更新
                if((currentTime-infoWm.lastUpdateTime)<(60*60*1000)){
                    //启动广告 1个小时过后才需要加载
                    return false;
                }else {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A default lenient Calendar rolls HOUR_OF_DAY 24 into 00:00 of the next day, so the result is
     * the midnight ending the day that contains time.
     */
    public static long getTimesnight(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 24);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
