/*
 * Wraps the list of news channels, each a numeric id with a display name. The list is null until
 * set, and getChannel returns the stored list itself.
 */
package cn.rentafen.database.entity.ucnews;

import java.util.List;

/**
 * News channels.
 */
public class Channels {

    private List<ChannelBean> channel;

    public List<ChannelBean> getChannel() {
        return channel;
    }

    public void setChannel(List<ChannelBean> channel) {
        this.channel = channel;
    }

    public static class ChannelBean {

        /**
         * A channel id is a long, unlike the string ids of the other beans.
         */
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
