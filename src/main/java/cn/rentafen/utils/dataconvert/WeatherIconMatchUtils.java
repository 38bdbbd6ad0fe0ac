/*
 * Holds four lookup tables from Chinese weather text to drawable ids: day and night, each in a
 * normal and a white (_w) set. The maps are static fields but are filled by the private
 * constructor, which runs once, when the first getInstance call initializes Holder. Until then the
 * maps are empty, so readers must call getInstance first, as WeatherInfoConverter does. Each map
 * ends up with the same 19 keys, and the day and night sets differ only in the icons for 晴 and 多云.
 */
package cn.rentafen.utils.dataconvert;

import cn.rentafen.R;

import java.util.HashMap;

public class WeatherIconMatchUtils {

    /**
     * Keys are single weather words as produced by WeatherInfoConverter.convertWeatherInfo; a text
     * with no key, such as "大暴雨", gets null from get.
     */
    public static HashMap<String, Integer> daytimeNormalWeatherIconConversionMap = new HashMap<>();
    public static HashMap<String, Integer> nightNormalWeatherIconConversionMap = new HashMap<>();
    public static HashMap<String, Integer> daytimeWhiteWeatherIconConversionMap = new HashMap<>();
    public static HashMap<String, Integer> nightWhiteWeatherIconConversionMap = new HashMap<>();

    /**
     * Only Holder calls this private constructor, so the static maps are built exactly once; put
     * replaces by key, so a repeated key like 小雨 still leaves one entry.
     */
    private WeatherIconMatchUtils() {
        //夜间
        nightNormalWeatherIconConversionMap.put("晴", R.drawable.moon);
        // Night uses a cloudy-night icon here, where the day map uses cloudy_day.
        nightNormalWeatherIconConversionMap.put("多云", R.drawable.cloudy_night);
        // Both 阴天 and 阴 are keys, so either wording of overcast finds the same icon.
        nightNormalWeatherIconConversionMap.put("阴天", R.drawable.overcast);
        nightNormalWeatherIconConversionMap.put("阴", R.drawable.overcast);
        nightNormalWeatherIconConversionMap.put("雷阵雨", R.drawable.thunder_shower);
        nightNormalWeatherIconConversionMap.put("雨夹雪", R.drawable.sleet);
        nightNormalWeatherIconConversionMap.put("小雨", R.drawable.light_rain);
        nightNormalWeatherIconConversionMap.put("小雨", R.drawable.light_rain);
        // A bare 雨 shares the light-rain icon with 小雨.
        nightNormalWeatherIconConversionMap.put("雨", R.drawable.light_rain);
        nightNormalWeatherIconConversionMap.put("中雨", R.drawable.moderate_rain);
        nightNormalWeatherIconConversionMap.put("阵雨", R.drawable.shower);
        nightNormalWeatherIconConversionMap.put("大雨", R.drawable.heavy_rain);
        // convertWeatherInfo collapses a 到 range whose second half contains 暴雨 to exactly this
        // key, e.g. "大雨到特大暴雨" becomes "暴雨".
        nightNormalWeatherIconConversionMap.put("暴雨", R.drawable.rainstorm);
        nightNormalWeatherIconConversionMap.put("阵雪", R.drawable.snow_shower);
        nightNormalWeatherIconConversionMap.put("小雪", R.drawable.light_snow);
        nightNormalWeatherIconConversionMap.put("霾", R.drawable.smog);
        nightNormalWeatherIconConversionMap.put("中雪", R.drawable.moderate_snow);
        nightNormalWeatherIconConversionMap.put("大雪", R.drawable.heavy_snow);
        // Likewise, the 暴雪 key receives any 到 range whose second half contains 暴雪.
        nightNormalWeatherIconConversionMap.put("暴雪", R.drawable.blizzard);
        nightNormalWeatherIconConversionMap.put("冻雨", R.drawable.freezing_rain);


        //夜间白色
        nightWhiteWeatherIconConversionMap.put("晴", R.drawable.moon_w);
        // The white night set mirrors the normal night keys with _w drawables;
        // convertWhiteWeatherIcon reads it between 18:00 and 06:00.
        nightWhiteWeatherIconConversionMap.put("多云", R.drawable.cloudy_night_w);
        nightWhiteWeatherIconConversionMap.put("阴天", R.drawable.overcast_w);
        nightWhiteWeatherIconConversionMap.put("阴", R.drawable.overcast_w);
        nightWhiteWeatherIconConversionMap.put("雷阵雨", R.drawable.thunder_shower_w);
        nightWhiteWeatherIconConversionMap.put("雨夹雪", R.drawable.sleet_w);
        nightWhiteWeatherIconConversionMap.put("雨", R.drawable.light_rain_w);
        nightWhiteWeatherIconConversionMap.put("小雨", R.drawable.light_rain_w);
        nightWhiteWeatherIconConversionMap.put("中雨", R.drawable.moderate_rain_w);
        nightWhiteWeatherIconConversionMap.put("阵雨", R.drawable.shower_w);
        nightWhiteWeatherIconConversionMap.put("大雨", R.drawable.heavy_rain_w);
        nightWhiteWeatherIconConversionMap.put("暴雨", R.drawable.rainstorm_w);
        nightWhiteWeatherIconConversionMap.put("阵雪", R.drawable.snow_shower_w);
        nightWhiteWeatherIconConversionMap.put("小雪", R.drawable.light_snow_w);
        nightWhiteWeatherIconConversionMap.put("霾", R.drawable.smog_w);
        nightWhiteWeatherIconConversionMap.put("中雪", R.drawable.moderate_snow_w);
        nightWhiteWeatherIconConversionMap.put("大雪", R.drawable.heavy_snow_w);
        nightWhiteWeatherIconConversionMap.put("暴雪", R.drawable.blizzard_w);
        nightWhiteWeatherIconConversionMap.put("冻雨", R.drawable.freezing_rain_w);


        //白天
        daytimeNormalWeatherIconConversionMap.put("晴", R.drawable.sunny);
        // Day differs from night only here and for 晴: cloudy_day and sunny instead of cloudy_night
        // and moon.
        daytimeNormalWeatherIconConversionMap.put("多云", R.drawable.cloudy_day);
        daytimeNormalWeatherIconConversionMap.put("阴天", R.drawable.overcast);
        daytimeNormalWeatherIconConversionMap.put("阴", R.drawable.overcast);
        daytimeNormalWeatherIconConversionMap.put("雷阵雨", R.drawable.thunder_shower);
        daytimeNormalWeatherIconConversionMap.put("雨夹雪", R.drawable.sleet);
        daytimeNormalWeatherIconConversionMap.put("雨", R.drawable.light_rain);
        daytimeNormalWeatherIconConversionMap.put("小雨", R.drawable.light_rain);
        daytimeNormalWeatherIconConversionMap.put("中雨", R.drawable.moderate_rain);
        daytimeNormalWeatherIconConversionMap.put("阵雨", R.drawable.shower);
        daytimeNormalWeatherIconConversionMap.put("大雨", R.drawable.heavy_rain);
        daytimeNormalWeatherIconConversionMap.put("暴雨", R.drawable.rainstorm);
        daytimeNormalWeatherIconConversionMap.put("阵雪", R.drawable.snow_shower);
        daytimeNormalWeatherIconConversionMap.put("小雪", R.drawable.light_snow);
        daytimeNormalWeatherIconConversionMap.put("霾", R.drawable.smog);
        daytimeNormalWeatherIconConversionMap.put("中雪", R.drawable.moderate_snow);
        daytimeNormalWeatherIconConversionMap.put("大雪", R.drawable.heavy_snow);
        daytimeNormalWeatherIconConversionMap.put("暴雪", R.drawable.blizzard);
        daytimeNormalWeatherIconConversionMap.put("冻雨", R.drawable.freezing_rain);

        //白天白色
        daytimeWhiteWeatherIconConversionMap.put("晴", R.drawable.sunny_w);
        // A miss in the white maps is turned into cloudy_day_w by convertWhiteWeatherIcon rather
        // than thrown.
        daytimeWhiteWeatherIconConversionMap.put("多云", R.drawable.cloudy_day_w);
        daytimeWhiteWeatherIconConversionMap.put("阴天", R.drawable.overcast_w);
        daytimeWhiteWeatherIconConversionMap.put("阴", R.drawable.overcast_w);
        daytimeWhiteWeatherIconConversionMap.put("雷阵雨", R.drawable.thunder_shower_w);
        daytimeWhiteWeatherIconConversionMap.put("雨夹雪", R.drawable.sleet_w);
        daytimeWhiteWeatherIconConversionMap.put("雨", R.drawable.light_rain_w);
        daytimeWhiteWeatherIconConversionMap.put("小雨", R.drawable.light_rain_w);
        daytimeWhiteWeatherIconConversionMap.put("中雨", R.drawable.moderate_rain_w);
        daytimeWhiteWeatherIconConversionMap.put("阵雨", R.drawable.shower_w);
        daytimeWhiteWeatherIconConversionMap.put("大雨", R.drawable.heavy_rain_w);
        daytimeWhiteWeatherIconConversionMap.put("暴雨", R.drawable.rainstorm_w);
        daytimeWhiteWeatherIconConversionMap.put("阵雪", R.drawable.snow_shower_w);
        daytimeWhiteWeatherIconConversionMap.put("小雪", R.drawable.light_snow_w);
        daytimeWhiteWeatherIconConversionMap.put("霾", R.drawable.smog_w);
        daytimeWhiteWeatherIconConversionMap.put("中雪", R.drawable.moderate_snow_w);
        daytimeWhiteWeatherIconConversionMap.put("大雪", R.drawable.heavy_snow_w);
        daytimeWhiteWeatherIconConversionMap.put("暴雪", R.drawable.blizzard_w);
        daytimeWhiteWeatherIconConversionMap.put("冻雨", R.drawable.freezing_rain_w);

    }

    public static WeatherIconMatchUtils getInstance() {
        // The first call triggers initialization of Holder, which builds the maps; every later
        // call returns that same object.
        return Holder.INSTANCE;
    }

    /**
     * The JVM initializes a class lazily and only once, even under concurrent first calls, so this
     * holder gives one-time, thread-safe construction without locking.
     */
    private static class Holder {
        private static final WeatherIconMatchUtils INSTANCE = new WeatherIconMatchUtils();
    }


}
