/*
 * Formats and parses dates as "yyyy-MM-dd HH:mm:ss" through one shared SimpleDateFormat, which is
 * why the methods that use it are synchronized on the class. Null or empty input gives null, and a
 * timestamp of 0 also gives null.
 */
package com.jd.ai.tool;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Des:日期工具类
 */
public class DateUtils {

    private static SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 获取当前日期
     *
     * @return string yyyy-MM-dd HH:mm:ss
     */
    public static synchronized String getNowDate() {
        Date currentTime = new Date();
        return formater.format(currentTime);
    }

    /**
     * date转string yyyy-MM-dd HH:mm:ss
     */
    public static synchronized String dateToString(Date date) {
        if (date != null) {
            return formater.format(date);
        } else {
            return null;
        }
    }

    /**
     * string 转date yyyy-MM-dd HH:mm:ss
     */
    public static synchronized Date StringToDate(String dateString) {
        if (dateString != null && !dateString.equals("")) {
            ParsePosition pos = new ParsePosition(0);
            // Parsing with a ParsePosition returns null instead of throwing when the text does not
            // match the pattern.
            return formater.parse(dateString, pos);
        } else {
            return null;
        }
    }

    /**
     * 时间比较 如果obj > des 则返回true 否则返回false
     */
    public static boolean dateCompare(String obj, String des) {
        // Yields false if either string is null, empty or unparsable; equal times also yield
        // false.
        boolean result = false;
        Date objDate = StringToDate(obj);
        Date desDate = StringToDate(des);
        if (objDate != null && desDate != null) {
            return objDate.getTime() > desDate.getTime();
        }
        return result;
    }

    /**
     * 时间戳转时间字符串
     *
     * @param time 时间戳
     */
    public static synchronized String millisToDateString(long time) {
        if (time != 0) {
            // format accepts the boxed long here and treats it as epoch milliseconds.
            return formater.format(time);
        }
        return null;
    }
}
