/*
 * Eager singleton holding one Gson, built with default settings and handed to every caller of
 * getGson.
 */
package com.belrivel.mcabtest.support.utils;

import com.google.gson.Gson;

/**
 * 共用的 Gson
 */
public class GsonManager {

    private static final GsonManager INSTANCE = new GsonManager();

    private final Gson mGson = new Gson();

    public static GsonManager instance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return mGson;
    }
}
