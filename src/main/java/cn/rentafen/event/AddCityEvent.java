package cn.rentafen.event;

/**
 * A city was added or the saved cities changed; pos is the page to show (0: the first).
 */
public class AddCityEvent {

    private String district;
    private int pos;

    public AddCityEvent(String district) {
        this.district = district;
    }

    public String getDistrict() {
        return district;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
