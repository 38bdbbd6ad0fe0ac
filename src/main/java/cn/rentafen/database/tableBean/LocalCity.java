/*
 * Holds one saved city as a greenDAO entity mapped to the LOCAL_CITY table. LocalCityDao reads a
 * row through the eight-argument constructor, whose parameter order matches the column order, and
 * writes it through the getters; the property names here must match the names the DAO uses.
 */
package cn.rentafen.database.tableBean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A saved city: id 0 and isLocal for the located city, else the city id as a number; pages are
 * shown in sortNumber order.
 */
@Entity
public class LocalCity {

    /**
     * A null id lets SQLite choose the row id on insert; the DAO then writes the new id back into
     * this field.
     */
    @Id
    private Long id;
    private String cityId;
    private String district;
    private String city;
    private String province;
    private String country;
    /**
     * Stored as an integer column (1 or 0) and read back as true for any non-zero value.
     */
    private boolean isLocal;
    /**
     * Primitive, so a city whose sort number was never set is saved as 0 and sorts together with
     * other unset cities.
     */
    private int sortNumber;

    /**
     * Argument order must stay in step with the column order, since readEntity passes the cursor
     * values by position.
     */
    public LocalCity(Long id, String cityId, String district, String city, String province,
            String country, boolean isLocal, int sortNumber) {
        this.id = id;
        this.cityId = cityId;
        this.district = district;
        this.city = city;
        this.province = province;
        this.country = country;
        this.isLocal = isLocal;
        this.sortNumber = sortNumber;
    }

    /**
     * Lets callers build an entity field by field, leaving id null until insert assigns one.
     */
    public LocalCity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCityId() {
        return this.cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getDistrict() {
        return this.district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return this.province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public boolean getIsLocal() {
        return this.isLocal;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public int getSortNumber() {
        return this.sortNumber;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }
}
