package com.belrivel.adsdk.support.utils;

import java.util.Map;

/**
 * Serializes a map to a JSON string with the shared Gson from GsonManager.
 */
public class JsonuUtils {

    public static String toJson(Map<String, Object> object) {
        return GsonManager.instance().getGson().toJson(object);
    }
}
