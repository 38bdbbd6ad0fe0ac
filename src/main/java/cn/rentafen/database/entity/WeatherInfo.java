/*
 * Groups one city's weather into four parts: the current conditions in WeatherBean, daily entries
 * in FourtyListBean, hourly entries in HourDataBean and one almanac day in CalendarInfoBean. Every
 * value is a string, so temperatures, dates and times reach callers unparsed. Every field, the
 * lists included, stays null until set. The getters return the stored objects and lists
 * themselves, without copying, so a caller that changes a list changes this object's data too.
 */
package cn.rentafen.database.entity;

import java.util.List;

/**
 * Weather of one city: now, the day strip from yesterday on, 24 hours and the almanac.
 */
public class WeatherInfo {

    /**
     * The current conditions. A caller must check for null before reading them.
     */
    private WeatherBean weather;
    /**
     * The daily entries, kept in the order they were set. Nothing here sorts them or checks their
     * dates or their count.
     */
    private List<FourtyListBean> fourtyList;
    /**
     * The hourly entries. Nothing here checks their count or order.
     */
    private List<HourDataBean> hourData;
    /**
     * The almanac for a single date.
     */
    private CalendarInfoBean calendarInfo;

    public WeatherBean getWeather() {
        return weather;
    }

    public void setWeather(WeatherBean weather) {
        this.weather = weather;
    }

    public List<FourtyListBean> getFourtyList() {
        return fourtyList;
    }

    public void setFourtyList(List<FourtyListBean> fourtyList) {
        this.fourtyList = fourtyList;
    }

    public List<HourDataBean> getHourData() {
        return hourData;
    }

    public void setHourData(List<HourDataBean> hourData) {
        this.hourData = hourData;
    }

    public CalendarInfoBean getCalendarInfo() {
        return calendarInfo;
    }

    public void setCalendarInfo(CalendarInfoBean calendarInfo) {
        this.calendarInfo = calendarInfo;
    }

    /**
     * Current conditions, together with where they apply (the city and its id, district and
     * province) and, in updateTime, when they were taken.
     */
    public static class WeatherBean {

        private String city;
        private String cityId;
        private String district;
        private String province;
        /**
         * The temperature is text, not a number, so a caller comparing or charting it has to parse
         * it first.
         */
        private String temperature;
        private String weather;
        /**
         * The air condition, wind, humidity and sunshine index are descriptive strings. None of
         * them is parsed or checked here.
         */
        private String airCondition;
        private String wind;
        private String humidity;
        private String sunshineIndex;
        /**
         * updateTime keeps whatever text was set; no time format is enforced.
         */
        private String updateTime;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getAirCondition() {
            return airCondition;
        }

        public void setAirCondition(String airCondition) {
            this.airCondition = airCondition;
        }

        public String getWind() {
            return wind;
        }

        public void setWind(String wind) {
            this.wind = wind;
        }

        public String getHumidity() {
            return humidity;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public String getSunshineIndex() {
            return sunshineIndex;
        }

        public void setSunshineIndex(String sunshineIndex) {
            this.sunshineIndex = sunshineIndex;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }

    /**
     * One day: the date and weekday text, a weather description, and that day's low and high.
     */
    public static class FourtyListBean {

        private String date;
        private String week;
        private String weather;
        /**
         * minTemp and maxTemp are separate strings. Nothing here checks that the low is not above
         * the high.
         */
        private String minTemp;
        private String maxTemp;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getMinTemp() {
            return minTemp;
        }

        public void setMinTemp(String minTemp) {
            this.minTemp = minTemp;
        }

        public String getMaxTemp() {
            return maxTemp;
        }

        public void setMaxTemp(String maxTemp) {
            this.maxTemp = maxTemp;
        }
    }

    /**
     * One hour: a time label with its temperature and weather, all as text.
     */
    public static class HourDataBean {

        /**
         * The time is a label string, so the hours are ordered only by their position in the list.
         */
        private String time;
        private String temperature;
        private String weather;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }
    }

    /**
     * The almanac of one date: what the day is suitable and unsuitable for.
     */
    public static class CalendarInfoBean {

        private String date;
        /**
         * suitable and unsuitable are each a single string; any list inside them is not split
         * here.
         */
        private String suitable;
        private String unsuitable;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getSuitable() {
            return suitable;
        }

        public void setSuitable(String suitable) {
            this.suitable = suitable;
        }

        public String getUnsuitable() {
            return unsuitable;
        }

        public void setUnsuitable(String unsuitable) {
            this.unsuitable = unsuitable;
        }
    }
}
