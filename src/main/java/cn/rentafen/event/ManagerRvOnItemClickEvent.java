package cn.rentafen.event;

/**
 * A city was picked in the city manager; pos is its page.
 */
public class ManagerRvOnItemClickEvent {

    private int pos;

    public ManagerRvOnItemClickEvent(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}
