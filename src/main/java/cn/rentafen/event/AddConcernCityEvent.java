/*
 * Event object carrying the id of a city to add to the followed list.
 */
package cn.rentafen.event;

/**
 *添加关注的城市
 */

public class AddConcernCityEvent {
    private String cityId;

    public AddConcernCityEvent(String cityId) {
        this.cityId = cityId;
    }

    public String getCityId() {
        return cityId;
    }
}
