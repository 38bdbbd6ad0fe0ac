/*
 * Holds the province, city and district names of a location as plain strings with getters and
 * setters. Each field stays null until it is set.
 */
package cn.rentafen.database.entity;

/**
 * Province, city and district of a location fix.
 */
public class Area {

    private String province;
    private String city;
    private String district;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
