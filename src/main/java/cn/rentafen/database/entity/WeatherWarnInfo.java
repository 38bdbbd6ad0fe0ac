package cn.rentafen.database.entity;

/**
 * Weather warning of a city; info is empty when there is none.
 */
public class WeatherWarnInfo {

    private String date;
    private String info;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
