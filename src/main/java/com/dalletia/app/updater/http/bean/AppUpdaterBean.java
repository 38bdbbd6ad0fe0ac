package com.dalletia.app.updater.http.bean;

/**
 * Answer of the update check: the newer version and the rules for showing it.
 */
public class AppUpdaterBean {

    private String msg;
    /**
     * "1" = forced update.
     */
    private String force;
    private String title;
    private String url;
    private String interval;
    private String versionNumber;
    /**
     * "HH:mm": before this time of day the dialog is not shown automatically; empty = any time.
     */
    private String popupPointTime;
    /**
     * Days of the first showing period, and the interval in days between shows within it.
     */
    private int continuous;
    private int continuousInterval;
    /**
     * Interval in days between shows after that period; 0 leaves it to the local config.
     */
    private int subsequentInterval;

    public AppUpdaterBean(String msg, String force, String title, String url, String interval, String versionNumber) {
        this.msg = msg;
        this.force = force;
        this.title = title;
        this.url = url;
        this.interval = interval;
        this.versionNumber = versionNumber;
    }

    public String getMsg() {
        return msg;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getInterval() {
        return interval;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public boolean isForcedUpdate() {
        return "1".equals(force);
    }

    public String getPopupPointTime() {
        return popupPointTime;
    }

    public int getContinuous() {
        return continuous;
    }

    public int getContinuousInterval() {
        return continuousInterval;
    }

    public int getSubsequentInterval() {
        return subsequentInterval;
    }
}
