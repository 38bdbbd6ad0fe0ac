/*
 * Immutable pair of device model and release strings, fixed in the constructor and read only
 * through getters.
 */
package com.evnevan.main.mine.data.bean;

/**
 * 设备信息: 绑定邀请关系时上报
 */
public class DeviceBean {
    private final String model;
    private final String release;

    public DeviceBean(String model, String release) {
        this.model = model;
        this.release = release;
    }

    public String getModel() {
        return model;
    }

    public String getRelease() {
        return release;
    }
}
