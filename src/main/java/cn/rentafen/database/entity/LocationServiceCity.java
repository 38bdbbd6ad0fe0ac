/*
 * Plain holder of the city the server matched: its id plus the district, city and province names.
 * All are strings and stay null until set. The fields are those of CityBean without the country.
 */
package cn.rentafen.database.entity;

/**
 * The server's city for a located city and district.
 */
public class LocationServiceCity {

    private String cityId;
    private String district;
    private String city;
    private String province;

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
}
