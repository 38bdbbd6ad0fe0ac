/*
 * Options stored as strings in insertion order. TTSEngine reads single keys and sends the rest as
 * the JSON body in that order.
 */
package com.ixnorel.tts;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 合成参数 (服务地址, 鉴权, 采样率, 音色, 语速, 超时等), 以字符串键值保存
 */
public class TTSParam {

    private final Map<String, String> opts = new LinkedHashMap<>();

    public void setOpts(String key, String value) {
        opts.put(key, value);
    }

    public String getOpts(String key) {
        return opts.get(key);
    }

    public Map<String, String> getAllOpts() {
        // Returns the live map, so changes made through it change these options.
        return opts;
    }
}
