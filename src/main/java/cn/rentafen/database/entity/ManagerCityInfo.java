/*
 * Wraps a map from city id to a short summary of each city's district, weather and temperature.
 * getData returns the stored map itself, so changes made through it show in this object. The map
 * is null until setData is called.
 */
package cn.rentafen.database.entity;

import java.util.HashMap;

/**
 * Current weather of several cities, keyed by city id.
 */
public class ManagerCityInfo {

    private HashMap<String, CityManagerBean> data;

    public HashMap<String, CityManagerBean> getData() {
        return data;
    }

    public void setData(HashMap<String, CityManagerBean> data) {
        this.data = data;
    }

    /**
     * Besides the key it is stored under in the map, each entry carries its own id field.
     */
    public static class CityManagerBean {

        private String id;
        private String district;
        private String weather;
        /**
         * The temperature is text, as everywhere in these beans, so it has to be parsed before any
         * comparison.
         */
        private String temperature;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }
    }
}
