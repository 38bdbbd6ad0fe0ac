/*
 * Decides whether an update prompt may be shown, by time of day, by a server-supplied day
 * interval, or by the forced and unforced interval rules held in the AppUpgradeSpec singleton's
 * config. An instance pairs a display type with an interval in milliseconds, once for forced and
 * once for unforced upgrades. checkAllowDisplayDialog picks the pair by the forced flag and hands
 * it to checkUpgradeTypeIntervalTime. Timestamps may arrive in seconds or milliseconds: a value
 * whose quotient by 10^10 exceeds 1 is taken as milliseconds, and smaller ones are multiplied by
 * 1000 first.
 */
package com.dalletia.app.updater.bean;

import com.dalletia.app.updater.internal.entity.AppUpgradeSpec;

import java.util.Calendar;
import java.util.Date;

public class UpgradeTimeIntervalConfig {
    /**
     * Day, week and three-day lengths in milliseconds, for example 86400000 = 24 × 3600 × 1000.
     */
    public static final long INTERVAL_TIME_DAY = 86400000;
    public static final long INTERVAL_TIME_WEEK = 604800000;
    public static final long INTERVAL_TIME_THREE_DAY = 259200000;

    public int forceUpgradeDisplayType;
    public long forceIntervalTime;
    public int unForcedUpgradeDisplayType;
    public long unForcedIntervalTime;


    public UpgradeTimeIntervalConfig(int forceUpgradeDisplayType, long forceIntervalTime, int unForcedUpgradeDisplayType, long unForcedIntervalTime) {
        this.forceUpgradeDisplayType = forceUpgradeDisplayType;
        this.forceIntervalTime = forceIntervalTime;
        this.unForcedUpgradeDisplayType = unForcedUpgradeDisplayType;
        this.unForcedIntervalTime = unForcedIntervalTime;
    }

    /**
     * Forced upgrades get interval 0 here, which checkAllowDisplayDialog treats as allowed without
     * any time check.
     */
    public UpgradeTimeIntervalConfig(int unForcedUpgradeDisplayType, long unForcedIntervalTime) {
        this.forceUpgradeDisplayType = UpgradeDisplayType.START_FOR_LAST_TIME_ZERO_TIME;
        this.forceIntervalTime = 0;
        this.unForcedUpgradeDisplayType = unForcedUpgradeDisplayType;
        this.unForcedIntervalTime = unForcedIntervalTime;
    }

    public static UpgradeTimeIntervalConfig getDefaultConfig() {
        // Both intervals are 0, so with this config every prompt passes checkAllowDisplayDialog.
        return new UpgradeTimeIntervalConfig(0, 0);
    }

    public static boolean checkAllowDisplayByAppropriateTime(String pointTime) {
        String time = pointTime;
        if (time == null) {
            time = "08:00";
        }
        int hour = 8;
        int minute = 0;
        // Expects "HH:mm". If parsing fails partway, the values parsed so far are kept and the
        // rest stay at 8 and 0. The result is true once local time reaches that point today, so
        // for "21:30" it is false at 21:29 and true at 21:30 and 22:00.
        try {
            String[] tempArray = time.split(":");
            hour = Integer.parseInt(tempArray[0]);
            minute = Integer.parseInt(tempArray[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);
        if (currentHour > hour) {
            return true;
        } else if (currentHour == hour && currentMinute >= minute) {
            return true;
        }
        return false;
    }

    /**
     * @param lastRequestTime 最后一次请求时间
     * @return 是否允许升级
     */
    public static boolean checkAllowDisplayByServiceInterval(final long lastRequestTime,
                                                             int dayInterval) {
        // A zero or negative interval, or no recorded request, allows display.
        if (dayInterval > 0) {
            if (lastRequestTime <= 0) {
                return true;
            }
            // The request time is rounded down to local midnight before the comparison. With
            // dayInterval 3, a request at 23:00 allows display from 00:00 three days later, not 72
            // hours after 23:00.
            final long recordTime = getZeroTime(lastRequestTime / 10000000000L > 1
                    ? lastRequestTime : lastRequestTime * 1000);
            long currentTimeInterval = getTimeInterval(recordTime);
            return currentTimeInterval >= dayInterval * INTERVAL_TIME_DAY;
        } else {
            return true;
        }
    }

    public static boolean checkAllowDisplayDialog(boolean forceUpgrade,
                                                  long recordTime) {
        UpgradeTimeIntervalConfig upgradeTimeIntervalConfig = AppUpgradeSpec.getInstance().upgradeTimeIntervalConfig;
        // An interval of zero or less for the chosen kind of upgrade skips the time check.
        if ((forceUpgrade && upgradeTimeIntervalConfig.forceIntervalTime <= 0)
                || (!forceUpgrade && upgradeTimeIntervalConfig.unForcedIntervalTime <= 0)) {
            return true;
        }
        if (forceUpgrade) {
            return checkUpgradeTypeIntervalTime(upgradeTimeIntervalConfig.forceUpgradeDisplayType,
                    recordTime, upgradeTimeIntervalConfig.forceIntervalTime);
        } else {
            return checkUpgradeTypeIntervalTime(upgradeTimeIntervalConfig.unForcedUpgradeDisplayType,
                    recordTime, upgradeTimeIntervalConfig.unForcedIntervalTime);
        }
    }

    private static boolean checkUpgradeTypeIntervalTime(@UpgradeDisplayType final int upgradeType,
                                                        long recordTime, long upgradeIntervalTime) {
        switch (upgradeType) {
            // Type 0 measures from the record time itself, while type 1 first rounds it down to
            // local midnight. Both need the elapsed time to be strictly greater than the interval,
            // and an unknown type returns false.
            case UpgradeDisplayType.START_FOR_LAST_TIME_ZERO_TIME: {
                long currentTimeInterval = getTimeInterval(recordTime);
                return checkTimeInterval(currentTimeInterval, upgradeIntervalTime);
            }
            case UpgradeDisplayType.START_FOR_LAST_TIME: {
                final long zeroTime = getZeroTime(recordTime / 10000000000L > 1
                        ? recordTime : recordTime * 1000);
                long currentTimeInterval = getTimeInterval(zeroTime);
                return checkTimeInterval(currentTimeInterval, upgradeIntervalTime);
            }
            default:
                return false;
        }
    }

    private static long getZeroTime(long calculateTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(calculateTime);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static long getTimeInterval(long checkTime) {
        return getTimeInterval(null, checkTime);
    }

    private static long getTimeInterval(Date currentTime, long checkTime) {
        // Values below 2 × 10^10 are read as seconds. For example, 1700000000 gives quotient 0 and
        // becomes 1700000000000 ms.
        if (checkTime / 10000000000L > 1) {
            //比较不大精准
        } else {
            //按秒记录的时间转为毫秒
            checkTime = checkTime * 1000;
        }

        return getTimeInterval(currentTime == null ? System.currentTimeMillis() : currentTime.getTime(), checkTime);
    }

    private static long getTimeInterval(long currentTime, long checkTime) {
        return currentTime - checkTime;
    }

    private static boolean checkTimeInterval(long currentTimeInterval, long timeInterval) {
        return currentTimeInterval > timeInterval;
    }


    /**
     * 显示的升级类型
     */
    public @interface UpgradeDisplayType {
        /**
         * 从上次的记录时间点开始计算是否达到间隔时间
         */
        int START_FOR_LAST_TIME_ZERO_TIME = 0;
        /**
         * 从最后一次点开始0点开始计算时间间隔
         */
        int START_FOR_LAST_TIME = 1;
    }

}
