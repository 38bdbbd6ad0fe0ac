/*
 * Shows short or long toasts from text or a resource id using the context held by ContextKeep, all
 * gated by one static switch.
 */
package com.dalletia.app.updater.utils.view;

import android.widget.Toast;

import com.dalletia.app.updater.utils.base.ContextKeep;

public class ToastUtil {
    /**
     * Global switch read on every call; setting it to false makes all four show methods do
     * nothing.
     */
    public static boolean isShow = true;

    public static void showShort(CharSequence message) {
        if (isShow) {
            Toast.makeText(ContextKeep.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showShort(int message) {
        if (isShow) {
            Toast.makeText(ContextKeep.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showLong(CharSequence message) {
        if (isShow) {
            Toast.makeText(ContextKeep.getContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    public static void showLong(int message) {
        if (isShow) {
            Toast.makeText(ContextKeep.getContext(), message, Toast.LENGTH_LONG).show();
        }
    }
}
