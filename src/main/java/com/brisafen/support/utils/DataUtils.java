/*
 * Parses a JSON array string into a list of the given class with Gson.
 */
package com.brisafen.support.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * json 转换
 */
public class DataUtils {

    /**
     * json 数组转列表, 空或格式不对时为空列表
     */
    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            // A null or non-array input throws inside the try and yields an empty list; if a later
            // element fails, the elements parsed before it are still returned.
            for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
                list.add(gson.fromJson(element, clazz));
            }
        } catch (Exception ignored) {
        }
        return list;
    }
}
