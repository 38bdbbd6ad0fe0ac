/*
 * Shows a short toast in the SDK's context; a null message or a null context is silently skipped.
 */
package cn.dalletia.android.feedback.widget;

import android.widget.Toast;

import cn.dalletia.android.feedback.FeedBackSdk;

public class ToastUtil {

    public static void toast(String message) {
        if (message != null && FeedBackSdk.instance().getContext() != null) {
            Toast.makeText(FeedBackSdk.instance().getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
