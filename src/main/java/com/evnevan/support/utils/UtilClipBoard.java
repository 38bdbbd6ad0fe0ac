/*
 * Reads and writes the primary clipboard. getClipBoardText waits until the activity window has
 * focus, then hands the text, or null, to a Function callback; copy replaces the clip with plain
 * text.
 */
package com.evnevan.support.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 剪贴板读写
 */
public class UtilClipBoard {

    public interface Function {
        void invoke(String text);
    }

    /**
     * 读取剪贴板文字; 在窗口取得焦点后读(Android 10 起只有前台获得焦点的应用能读), 没有文字时回调 null
     */
    public void getClipBoardText(Activity activity, Function function) {
        View decorView = activity.getWindow().getDecorView();
        // One shared Runnable, so the focused path and the wait-for-focus path perform the same
        // read.
        Runnable read = () -> {
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            String text = null;
            if (cm != null && cm.hasPrimaryClip() && cm.getPrimaryClip().getItemCount() > 0) {
                // Only the first item counts; coerceToText also turns non-text items, such as
                // URIs, into text.
                CharSequence cs = cm.getPrimaryClip().getItemAt(0).coerceToText(activity);
                text = cs == null ? null : cs.toString();
            }
            function.invoke(text);
        };
        if (decorView.hasWindowFocus()) {
            decorView.post(read);
        } else {
            decorView.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                    if (hasFocus) {
                        // The listener removes itself on the first focus gain, so the read runs
                        // only once; a focus loss before that does nothing.
                        decorView.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
                        decorView.post(read);
                    }
                }
            });
        }
    }

    public void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // A null label is passed, and the new clip replaces whatever was there.
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
