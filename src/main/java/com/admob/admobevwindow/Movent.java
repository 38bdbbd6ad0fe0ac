/*
 * Holds a mutable list of EventBean that callers change in place through getEvent. An EventBean
 * fixes its id and name at construction, and only its parameter can change later.
 */
package com.admob.admobevwindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组埋点事件
 */
public class Movent {

    private final List<EventBean> event = new ArrayList<>();

    /**
     * The live list is returned, not a copy; ADMobEv appends to it directly.
     */
    public List<EventBean> getEvent() {
        return event;
    }

    public static class EventBean {
        private final String id;
        private final String name;
        /**
         * The parameter is the only mutable field and may be null, as it is for entries in the
         * current-page list.
         */
        private String parameter;

        public EventBean(String id, String name, String parameter) {
            this.id = id;
            this.name = name;
            this.parameter = parameter;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getParameter() {
            return parameter;
        }

        public void setParameter(String parameter) {
            this.parameter = parameter;
        }
    }
}
