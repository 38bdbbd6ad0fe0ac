/*
 * Immutable pair of a value type and an Intent extra name, read back through two getters.
 */
package com.evnevan.support.scheme;

/**
 * 链接参数: 取值类型和放进 Intent 的 extra 名
 */
public class Param {
    private final Class<?> type;
    private final String name;

    public Param(Class<?> type, String name) {
        this.type = type;
        this.name = name;
    }

    public Class<?> getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
