/*
 * Formats timestamps with SimpleDateFormat patterns and maps month numbers to English names.
 */
package com.brisafen.support.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtils {

    /**
     * Index 0 is January, so callers pass a 1-based month and the lookup subtracts one.
     */
    private static final String[] EN_MONTHS = {"January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"};

    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String formatTime() {
        return parseMillisecondToString(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    /**
     * 当前时刻 HH:mm
     */
    public static String formatTimeHours() {
        return parseMillisecondToString(System.currentTimeMillis(), "HH:mm");
    }

    public static String parseMillisecondToString(long millis, String pattern) {
        // A new formatter per call keeps calls from sharing SimpleDateFormat state across threads;
        // default locale and time zone apply.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 1-12 月的英文名
     */
    public static String getEnMonthByNumber(int month) {
        // 3 gives March; 0, 13 or any value outside 1 to 12 gives an empty string instead of an
        // index error.
        return month >= 1 && month <= 12 ? EN_MONTHS[month - 1] : "";
    }
}
