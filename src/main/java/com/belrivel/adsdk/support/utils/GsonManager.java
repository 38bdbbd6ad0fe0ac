package com.belrivel.adsdk.support.utils;

import com.google.gson.Gson;

/**
 * The one Gson of the ad SDK.
 */
public class GsonManager {
    private static final GsonManager INSTANCE = new GsonManager();
    private final Gson gson = new Gson();

    public static GsonManager instance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }
}
