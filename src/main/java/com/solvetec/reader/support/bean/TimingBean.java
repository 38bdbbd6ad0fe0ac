/*
 * An immutable delay paired with its label; for example, thirty minutes is stored as 1800000.
 */
package com.solvetec.reader.support.bean;

/**
 * 定时停止听书的选项: time 为毫秒, 0 不开启
 */
public class TimingBean {

    private final int time;
    private final String name;

    public TimingBean(int time, String name) {
        this.time = time;
        this.name = name;
    }

    public int getTime() {
        return time;
    }

    public String getName() {
        return name;
    }
}
