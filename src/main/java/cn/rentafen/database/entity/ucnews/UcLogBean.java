/*
 * Holds a read-log request as a list of entries, each a plain mutable holder of seven fields with
 * getter and setter pairs and no logic of its own. Accessor names keep the field spelling as it
 * stands, such as item_type with getItem_type, so a field-based mapper like Gson writes the same
 * names the fields carry.
 */
package cn.rentafen.database.entity.ucnews;

import java.io.Serializable;
import java.util.List;

/**
 * Read log sent to the news flow server.
 */
public class UcLogBean {

    private List<LogsBean> logs;

    public List<LogsBean> getLogs() {
        return logs;
    }

    public void setLogs(List<LogsBean> logs) {
        this.logs = logs;
    }

    /**
     * Only the entry type implements Serializable; the outer bean does not, so entries or lists of
     * entries can pass through Serializable-based APIs but a whole UcLogBean cannot.
     */
    public static class LogsBean implements Serializable {

        private int ac;
        private long tm;
        private String aid;
        private String recoid;
        private long cid;
        private int item_type;
        private long duration;

        public int getAc() {
            return ac;
        }

        public void setAc(int ac) {
            this.ac = ac;
        }

        public long getTm() {
            return tm;
        }

        public void setTm(long tm) {
            this.tm = tm;
        }

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getRecoid() {
            return recoid;
        }

        public void setRecoid(String recoid) {
            this.recoid = recoid;
        }

        public long getCid() {
            return cid;
        }

        public void setCid(long cid) {
            this.cid = cid;
        }

        public int getItem_type() {
            return item_type;
        }

        public void setItem_type(int item_type) {
            this.item_type = item_type;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }
    }
}
