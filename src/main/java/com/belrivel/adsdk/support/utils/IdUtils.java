package com.belrivel.adsdk.support.utils;

import android.content.Context;

/**
 * Looks up a resource id by name, type and package at runtime, returning 0 if none exists or the
 * lookup throws.
 */
public class IdUtils {
    public static int getId(Context context, String name, String defType, String defPackage) {
        int id = 0;
        try {
            id = context.getResources().getIdentifier(name, defType, defPackage);
        } catch (Exception ignore) {
        }
        return id;
    }
}
