/*
 * Reduces a forecast phrase to one weather word and picks its icon from the WeatherIconMatchUtils
 * tables, choosing the night table for hours 0–5 and 18–23 and the day table otherwise. The hour
 * comes from the device clock or, in one overload, from a caller-given hour string. Lookups that
 * fail fall back to a cloudy-day icon.
 */
package cn.rentafen.utils.dataconvert;

import cn.rentafen.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WeatherInfoConverter {

    /**
     * 取"转"之前的天气; 若为"A到B"形式取B; 含"暴雪"/"暴雨"时直接返回该类型
     */
    public static String convertWeatherInfo(String src) {
        // Only the text before the first 转 is used: "小雨转多云" gives "小雨", and "大雨到特大暴雨转阴" gives "暴雨"
        // via the 到 rule below.
        if (src.contains("转")) {
            String[] parts = src.split("转");
            if (parts[0].contains("到")) {
                // Text ending in 到, such as "小雨到", splits to one element, so weathers[1] throws
                // ArrayIndexOutOfBoundsException.
                String[] weathers = parts[0].split("到");
                // 暴雪 is tested before 暴雨, so a word holding both maps to 暴雪.
                if (weathers[1].contains("暴雪")) {
                    return "暴雪";
                } else if (weathers[1].contains("暴雨")) {
                    return "暴雨";
                }
                return weathers[1];

            } else {
                if (parts[0].contains("暴雪")) {
                    return "暴雪";
                } else if (parts[0].contains("暴雨")) {
                    return "暴雨";

                }
                return parts[0];
            }
        } else if (src.contains("到")) {
            String[] weathers = src.split("到");

            if (weathers[1].contains("暴雪")) {
                return "暴雪";
            } else if (weathers[1].contains("暴雨")) {
                return "暴雨";
            }

            return weathers[1];
        } else {
            // With no 转 or 到, the text is returned as is, without the 暴雨/暴雪 collapsing, so "大暴雨"
            // finds no map key.
            return src;
        }
    }

    public static int convertWhiteWeatherIcon(String src) {
        String weatherText = convertWeatherInfo(src);

        // getInstance must come before reading the maps, because its first call is what fills
        // them.
        WeatherIconMatchUtils instance = WeatherIconMatchUtils.getInstance();
        Integer weatherIconSrc;
        if (getCurrentTimeIsNight()) {  //18:00 -6:00 夜晚
            weatherIconSrc =  instance.nightWhiteWeatherIconConversionMap.get(weatherText);
        } else {                    // 6:00-18:00 白天
            weatherIconSrc = instance.daytimeWhiteWeatherIconConversionMap.get(weatherText);
        }
        // A weather text missing from the map falls back to the white cloudy icon.
        return weatherIconSrc != null ? weatherIconSrc : R.drawable.cloudy_day_w;
    }

    /**
     * A missing key makes get return null, and unboxing that into int throws NullPointerException;
     * the catch turns this, or any exception from convertWeatherInfo, into cloudy_day.
     */
    public static int convertNormalWeatherIcon(String src) {
        try {
            String weatherText = convertWeatherInfo(src);
            int weatherIconSrc;

            WeatherIconMatchUtils instance = WeatherIconMatchUtils.getInstance();

            if (getCurrentTimeIsNight()) {  //18:00 -6:00 夜晚
                weatherIconSrc = instance.nightNormalWeatherIconConversionMap.get(weatherText);
            } else {                    // 6:00-18:00 白天
                weatherIconSrc = instance.daytimeNormalWeatherIconConversionMap.get(weatherText);
            }

            return weatherIconSrc;

        } catch (Exception e) {

            return R.drawable.cloudy_day;
        }
    }

    /**
     * startTime is an hour string passed to getCurrentTimeIsNight(String): "20" selects the night
     * map and "09" the day map. Unlike the one-argument version, failures return the white
     * cloudy_day_w icon.
     */
    public static int convertNormalWeatherIcon(String src, String startTime) {
        try {
            String weatherText = convertWeatherInfo(src);
            int weatherIconSrc;

            WeatherIconMatchUtils instance = WeatherIconMatchUtils.getInstance();

            if (getCurrentTimeIsNight(startTime)) {  //18:00 -6:00 夜晚
                weatherIconSrc = instance.nightNormalWeatherIconConversionMap.get(weatherText);
            } else {                    // 6:00-18:00 白天
                weatherIconSrc = instance.daytimeNormalWeatherIconConversionMap.get(weatherText);
            }

            return weatherIconSrc;

        } catch (Exception e) {

            return R.drawable.cloudy_day_w;
        }
    }

    /**
     *
     * @return true-夜晚 false-白天
     */
    public static boolean getCurrentTimeIsNight() {
        // HH gives the hour 00–23 in the device's default time zone, so "07" parses to 7.
        SimpleDateFormat formatter = new SimpleDateFormat( "HH");
        Date curDate =  new Date(System.currentTimeMillis());
        int curHourOfDay = Integer.parseInt(formatter.format(curDate));

        boolean isNight = false;
        // HH never leaves 0–23, so hours 6 through 17 are day and every other hour is night.
        if ((curHourOfDay >= 0 && curHourOfDay < 6)  ||
                (curHourOfDay >= 18 && curHourOfDay < 24)) {
            isNight = true;
        }

        return isNight;
    }

    /**
     *
     * @return true-夜晚 false-白天
     */
    public static boolean getCurrentTimeIsNight(String hour) {
        // hour must be a bare decimal number such as "07", or parseInt throws NumberFormatException.
        // Values outside 0–23 count as day.
        int curHourOfDay = Integer.parseInt(hour);

        boolean isNight = false;
        // The 18 boundary belongs to night and 6 to day: "18" gives true, "06" gives false.
        if ((curHourOfDay >= 0 && curHourOfDay < 6)  ||
                (curHourOfDay >= 18 && curHourOfDay < 24)) {
            isNight = true;
        }
        return isNight;
    }
}
