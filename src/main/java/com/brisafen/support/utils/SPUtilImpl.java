/*
 * Tracks ad gating through SPUtil. It keeps a timestamp before which ads stay suppressed, a
 * per-day count of video-ad reductions, a show-once intro flag and a once-per-day reader dialog
 * marker. Static fields cache the stored time and today's count. Each save resets its cache to -1
 * so the next read reloads from storage. Day keys are local midnight in milliseconds, taken from a
 * shared Calendar.
 */
package com.brisafen.support.utils;

import java.util.Calendar;

public class SPUtilImpl {
    //广告相关 SP
    public static final String AD_CAN_LOAD_TIME = "ad_can_load_time";
    /**
     * Prefix only; the day's midnight milliseconds are appended, so each day has its own counter
     * key.
     */
    public static final String AD_MITIGATE_COUNT = "ad_mitigate_count_";
    public static final String SHOW_FIRST_INTRO_DIALOG = "show_first_intro_dialog";
    public static final String OPEN_APP_READER_DAY = "open_app_reader_day";
    private static int todayAdVideoMitigateCount = -1;
    private static long todayAdVideoMitigateDay = -1;
    private static long canLoadAdTime = -1;
    static Calendar adCalendar = Calendar.getInstance();

    /**
     * 添加一个广告可以加载的时间点，这个广告可能是观看视频广告之后，视频广告减免时间时长
     *
     * @param mitigateTimeMillis 这个视频的减免时间时长
     */
    public static void saveToAddAdCanLoadTime(long mitigateTimeMillis) {
        long canAdLoadTime = SPUtil.getLong(AD_CAN_LOAD_TIME, 0);
        long currentTime;
        // The reduction stacks onto whichever is later, now or the stored time. If the stored time
        // is 10 minutes ahead and the reduction is 30 minutes, the new time is 40 minutes from
        // now; if it has already passed, it is 30 minutes from now.
        if (canAdLoadTime < System.currentTimeMillis()) {
            currentTime = System.currentTimeMillis();
        } else {
            currentTime = canAdLoadTime;
        }
        currentTime = currentTime + mitigateTimeMillis;
        SPUtil.putLong(AD_CAN_LOAD_TIME, currentTime);
        canLoadAdTime = -1;
    }

    /** Whether the reader's reward-ad rules were shown once */
    public static boolean isShowFirstIntroDialog() {
        return SPUtil.getBoolean(SHOW_FIRST_INTRO_DIALOG, false);
    }

    public static void setShowFirstIntroDialog() {
        SPUtil.putBoolean(SHOW_FIRST_INTRO_DIALOG, true);
    }

    /** 阅读页免广告弹窗每天一次: 今天还没记过 */
    public static boolean isCanOpenAppReaderEveryDay() {
        // True whenever the stored day differs from today's midnight, including the first run when
        // nothing is stored and 0 is returned.
        return SPUtil.getLong(OPEN_APP_READER_DAY, 0) != getZeroTimeInMillis();
    }

    public static void saveOpenAppReaderEveryDay() {
        SPUtil.putLong(OPEN_APP_READER_DAY, getZeroTimeInMillis());
    }

    public static boolean isTimeCanLoadAd() {
        // The -1 sentinel forces a reload; after that the cached value is used until
        // saveToAddAdCanLoadTime resets it.
        if (canLoadAdTime == -1) {
            canLoadAdTime = SPUtil.getLong(AD_CAN_LOAD_TIME, 0);
        }
        //能加载广告的时间小于或等于当前时间便可以加载广告了
        return canLoadAdTime <= System.currentTimeMillis();
    }

    public static void saveToTodayAdVideoMitigateCount() {
        long currentTimeInMillis = getZeroTimeInMillis();
        int currentCount = SPUtil.getInt(AD_MITIGATE_COUNT + currentTimeInMillis, 0);
        currentCount = currentCount + 1;
        SPUtil.putInt(AD_MITIGATE_COUNT + currentTimeInMillis, currentCount);
        todayAdVideoMitigateCount = -1;
    }

    public static int getTodayAdVideoMitigateCount() {
        long currentTimeInMillis = getZeroTimeInMillis();
        // Reloads when the cache was reset or the day has changed since the last read, so a new
        // day starts from its own key, or 0 if that key is unset.
        if (todayAdVideoMitigateCount == -1 || todayAdVideoMitigateDay != currentTimeInMillis) {
            todayAdVideoMitigateCount = SPUtil.getInt(AD_MITIGATE_COUNT + currentTimeInMillis, 0);
            todayAdVideoMitigateDay = currentTimeInMillis;
        }
        return todayAdVideoMitigateCount;
    }

    private static long getZeroTimeInMillis() {
        long currentTimeMillis = System.currentTimeMillis();
        // Mutates the shared static Calendar: sets it to now, then zeroes hour, minute, second and
        // millisecond in the default time zone.
        adCalendar.setTimeInMillis(currentTimeMillis);
        adCalendar.set(Calendar.HOUR_OF_DAY, 0);
        adCalendar.set(Calendar.MINUTE, 0);
        adCalendar.set(Calendar.SECOND, 0);
        adCalendar.set(Calendar.MILLISECOND, 0);
        return adCalendar.getTimeInMillis();
    }
}
