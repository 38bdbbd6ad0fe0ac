package cn.ixdania.admobgensdk.mobvsita.c;

import android.view.View;
import android.view.ViewGroup;

/**
 * Drops the listeners of the views a splash put into its container before they are removed.
 */
public class SplashViewHelper {
    public static void releaseViews(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            child.setOnClickListener(null);
            if (child instanceof ViewGroup) {
                releaseViews((ViewGroup) child);
            }
        }
    }
}
