/*
 * Holds one city search result: an id plus the district, city, province and country names. All are
 * plain strings with matching getters and setters, and each stays null until set.
 */
package cn.rentafen.database.entity;

/**
 * A city found by the search.
 */
public class CityBean {

    /**
     * The id is a string, so ids compare as text, not as numbers.
     */
    private String cityId;
    private String district;
    private String city;
    private String province;
    private String country;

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
