/*
 * Holds advertising settings that start at fixed defaults and are replaced by A/B test values
 * fetched through MCABTestManager. init stores the application context, then issues one config
 * request per setting. Each success callback parses the experiment_variable field of the JSON
 * reply and overwrites its field; errors and parse failures keep the current value. The getters
 * read these fields, and the reward-video methods combine the five qyb_ad_video_time tiers with
 * today's redemption count from SPUtilImpl.
 */
package com.brisafen.support;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dalletia.olduserandcompliance.util.PackageUtil;
import com.belrivel.mcabtest.MCABTestManager;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpCallback;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpDisposable;
import com.brisafen.support.utils.MachineManager;
import com.brisafen.support.utils.SPUtilImpl;

import org.json.JSONObject;

public class InformationAdAbController {
    private Context context;

    /**
     * Lazily created single instance; getInstance checks for null both outside and inside the
     * class lock, so only calls made before creation take the lock.
     */
    private static InformationAdAbController instance;
    //感知后台前的转换广告间隔
    private int qyb_chaping_cooldown_time = 300;
    //激励视频免广告控制
    private int [] qyb_ad_video_time = new int[]{1,5,6,6,6};
    //阅读页弹窗挽留
    private boolean qyb_reader_popup_show = true;
    //信息流广告停留时长
    private int qyb_ad_feed_time = 2;
    //底部banner广告
    private boolean qyb_ad_banner_open = false;

    private InformationAdAbController() {
    }

    public static InformationAdAbController getInstance() {
        if (instance == null) {
            synchronized (InformationAdAbController.class) {
                if (instance == null) {
                    instance = new InformationAdAbController();
                }
            }
        }
        return instance;
    }

    public void init(@NonNull Context context) {
        // The context must be stored first because every request below reads it; calling init
        // again repeats all five requests.
        this.context = context.getApplicationContext();
        //请求广告A／B测试请求
        getBackgroundToFrontABTest();
        getRewardNoAdAbTest();
        getFirstIntoReadByHasAdAbTest();
        getInformationByHasAdAbTest();
        getBottomBannerShowByHasAdAbTest();
    }

    /**
     * 获取下两个激励视频免广的时间，相加等于几个小时，需要*60*60
     * @return
     */
    public int getNextTwoAdVideoMitigateHour() {
        int hour = 0;
        int todayAdVideoMitigateCount = SPUtilImpl.getTodayAdVideoMitigateCount();
        // Sums the tier at today's count and the next tier. With the defaults {1,5,6,6,6}, a count
        // of 0 gives 1+5=6, a count of 4 gives only the last tier 6, and a negative count or one
        // of 5 or more gives 0.
        if (todayAdVideoMitigateCount < qyb_ad_video_time.length && todayAdVideoMitigateCount>=0){
            if (todayAdVideoMitigateCount + 1 >= qyb_ad_video_time.length){
                hour = qyb_ad_video_time[todayAdVideoMitigateCount];
                return hour;
            }else {
                hour = qyb_ad_video_time[todayAdVideoMitigateCount] + qyb_ad_video_time[todayAdVideoMitigateCount +1];
                return hour;
            }
        }else {
            return 0;
        }
    }


    /**
     * 获取下一个激励视频免广的时间，A／B测试下发为几个小时，需要*60*60
     * @return
     */
    public int getNextAdVideoMitigateHour() {
        int todayAdVideoMitigateCount = SPUtilImpl.getTodayAdVideoMitigateCount();
        if (todayAdVideoMitigateCount < qyb_ad_video_time.length && todayAdVideoMitigateCount>=0){
            // The count is used directly as the index, so the defaults give 1 for a count of 0 and
            // give 0 once the count reaches 5.
            return qyb_ad_video_time[todayAdVideoMitigateCount];
        }else {
            return 0;
        }
    }

    /**
     * 获取当前和下一个激励视频免广的时间
     */
    public int[] getCurrentAndNextAdVideoMitigateHour() {
        // Index count-1 is the tier just used and index count is the next one. With the defaults,
        // a count of 2 returns {5,6}, a count equal to the length (5) returns only {6}, and a
        // count above the length or below 1 returns an empty array.
        int todayAdVideoMitigateCount = SPUtilImpl.getTodayAdVideoMitigateCount();
        //如果领取次数大于数组长度-1，则表示完全领取完
        if (todayAdVideoMitigateCount >= qyb_ad_video_time.length){
            if (todayAdVideoMitigateCount > qyb_ad_video_time.length){
                return new int[0];
            }else {
                //反之就是正常的完成次数
                return new int[]{qyb_ad_video_time[ todayAdVideoMitigateCount - 1]};
            }
        } else if (todayAdVideoMitigateCount < 1) {
            return new int[0];
        }else {
            return new int[]{qyb_ad_video_time[ todayAdVideoMitigateCount - 1],
                    qyb_ad_video_time[ todayAdVideoMitigateCount]};
        }
    }
    /**
     * 滞留时长判断，超过A／B测试配合的则显示广告，逃逸时间没超过则不显示广告
     * @param interval
     * @return
     */
    public boolean checkBackgroundToFront(long interval){
        // The cooldown is multiplied by 1000 before comparing, so with the default 300 the
        // interval must exceed 300000; an equal value returns false.
        return interval > qyb_chaping_cooldown_time * 1000;
    }

    /**
     * 获取首次免广的时间
     */
    public int getFirstAdMitigateHour() {
        // The tier array is only ever written in place and always holds five entries, so this and
        // the next two getters always return tiers 0, 1 and 2.
        if (qyb_ad_video_time.length > 1){
            return qyb_ad_video_time[0];
        }
        return 0;
    }

    /**
     * 获取第二次免广的时间
     */
    public int getTwoAdMitigateHour() {
        if (qyb_ad_video_time.length > 2){
            return qyb_ad_video_time[1];
        }
        return 0;
    }

    /**
     * 获取第三次免广的时间（包括第三次之后）
     */
    public int getOtherAdMitigateHour() {
        if (qyb_ad_video_time.length > 3){
            return qyb_ad_video_time[2];
        }
        return 0;
    }

    /**
     * 获取一共累加的免广时常
     */
    public int getTotalAdMitigateHour() {
        int allTime = 0;
        // With the defaults this gives 1+5+6+6+6=24; the length check always passes because the
        // array keeps five entries.
        if (qyb_ad_video_time.length >= 5){
            for (int i : qyb_ad_video_time) {
                allTime += i;
            }
        }
        return allTime;
    }

    /**
     * A／B测试，是否显示最新的阅读页弹窗挽留
     * @return
     */
    public boolean isShowReadAdPopup() {
        return qyb_reader_popup_show;
    }

    /**
     * 获取信息流广告停留时长
     */
    public int getInformationAdStayTime(){
        return qyb_ad_feed_time;
    }

    /**
     * 是否显示底部banner广告
     * @return
     */
    public boolean isShowBannerAd(){
        return qyb_ad_banner_open;
    }

    /**
     * A/B测试感知后台前与后台转换的广告的间隔设置
     */
    private void getBackgroundToFrontABTest() {
        // Requests the cooldown experiment keyed by the MachineManager device identifier. A
        // missing variable arrives as an empty string from optString, and parseInt then throws, so
        // the empty catch keeps the previous cooldown.
        MCABTestManager.getOkHttpAbTestConfig("qyb_chaping_cooldown_time", MachineManager.instance().getMachine(context), true, new OkHttpCallback() {
            @Override
            public void onStart(OkHttpDisposable disposable) {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject rObj = new JSONObject(result);
                    String experiment_variable = rObj.optString("experiment_variable");
                    qyb_chaping_cooldown_time = Integer.parseInt(experiment_variable);
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * A/B测试广告的免广阶梯式设置
     */
    private void getRewardNoAdAbTest() {
        MCABTestManager.getOkHttpAbTestConfig("qyb_ad_video_time", MachineManager.instance().getMachine(context), true, new OkHttpCallback() {
            @Override
            public void onStart(OkHttpDisposable disposable) {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject rObj = new JSONObject(result);
                    String experiment_variable = rObj.optString("experiment_variable");
                    String[] split = experiment_variable.split(",");
                    // A reply is applied only when it splits into exactly five parts, written into
                    // the existing array; for example, "2,4,6,8,10" replaces every tier. A
                    // non-integer entry stops the loop with the earlier entries already replaced.
                    if (split.length == 5){
                        for (int i = 0; i < 5; i++) {
                            qyb_ad_video_time[i] = Integer.parseInt(split[i]);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * A／B测试阅读页挽留弹窗控制，是否需要显示阅读页弹窗
     */
    private void getFirstIntoReadByHasAdAbTest() {
        MCABTestManager.getOkHttpAbTestConfig("qyb_reader_popup_show", MachineManager.instance().getMachine(context), true, new OkHttpCallback() {
            @Override
            public void onStart(OkHttpDisposable disposable) {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject rObj = new JSONObject(result);
                    String experiment_variable = rObj.optString("experiment_variable");
                    // Only the exact string "1" enables the popup. Any other value, including a
                    // missing variable, disables it, whereas a JSON error keeps the current
                    // setting.
                    qyb_reader_popup_show = "1".equals(experiment_variable);
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * A／B测试信息流广告停留时长控制
     */
    private void getInformationByHasAdAbTest() {
        MCABTestManager.getOkHttpAbTestConfig("qyb_ad_feed_time", MachineManager.instance().getMachine(context), true, new OkHttpCallback() {
            @Override
            public void onStart(OkHttpDisposable disposable) {
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject rObj = new JSONObject(result);
                    String experiment_variable = rObj.optString("experiment_variable");
                    Log.e("MCABTestManager","qyb_ad_feed_time="+experiment_variable);
                    // A non-integer value throws here; the error is logged and the previous stay
                    // time, 2 by default, remains.
                    int i = Integer.parseInt(experiment_variable);
                    qyb_ad_feed_time = i;
                } catch (Exception e) {
                    Log.e("MCABTestManager",e.toString());
                }
            }

            @Override
            public void onError(String msg) {
                Log.e("MCABTestManager",msg);
            }
        });
    }
    /**
     * A／B测底部banner广告显示控制
     */
    private void getBottomBannerShowByHasAdAbTest() {
        // This request passes the app version name from PackageUtil where the others pass the
        // device identifier.
        MCABTestManager.getOkHttpAbTestConfig("qyb_ad_banner_open", PackageUtil.getVersionName(context), true, new OkHttpCallback() {
            @Override
            public void onStart(OkHttpDisposable disposable) {
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject rObj = new JSONObject(result);
                    String experiment_variable = rObj.optString("experiment_variable");
                    // Only the exact value "open" turns the banner on; any other value, including
                    // a missing one, turns it off.
                    qyb_ad_banner_open = "open".equals(experiment_variable);
                    Log.e("MCABTestManager","qyb_ad_banner_open="+experiment_variable);
                } catch (Exception e) {
                    Log.e("MCABTestManager",e.toString());
                }
            }

            @Override
            public void onError(String msg) {
                Log.e("MCABTestManager",msg);
            }
        });
    }
}
