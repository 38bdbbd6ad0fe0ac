/*
 * callJs escapes its string arguments, formats them into the call text, then posts the work to the
 * main looper. There, the first call creates a WebView with JavaScript enabled and reads the asset
 * script once. Every call then evaluates the script followed by the formatted call, and the
 * WebView hands the result string to the callback. The WebView and script are reached only from
 * main-thread posts.
 */
package com.xa.transcode.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Runs the transcoder's page scripts (assets transcode/transcode.js) in a WebView: callJs
 * formats a call such as "getPcUrlFromMobile('%s')" with its arguments and hands the result back.
 */
public class JsManager {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebView webView;
    private String script;

    public JsManager(Context context) {
        // The application context is preferred so the long-lived WebView is not tied to a caller's
        // Activity. The given context is used only when that is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void callJs(String call, ValueCallback<String> callback, Object... args) {
        // Escaping works on a clone, so the caller's array keeps its original values.
        final Object[] escaped = args == null ? null : args.clone();
        if (escaped != null) {
            for (int i = 0; i < escaped.length; i++) {
                // Only text is escaped; numbers and other objects are formatted as they are.
                if (escaped[i] instanceof CharSequence) {
                    escaped[i] = escapeJs(escaped[i].toString());
                }
            }
        }
        final String js = String.format(call, escaped);
        // Posting to the main looper keeps WebView creation and use on one thread and runs calls
        // in the order they were made.
        mainHandler.post(() -> {
            if (webView == null) {
                webView = new WebView(context);
                webView.getSettings().setJavaScriptEnabled(true);
                // An unreadable asset leaves script as "", so later calls evaluate just the call
                // text.
                script = readScript();
            }
            // The script is evaluated again before each call, so its functions are defined in the
            // same evaluation.
            webView.evaluateJavascript(script + "\n" + js, callback);
        });
    }

    private static String escapeJs(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '`') {
                // A backslash is added before the character, so it's becomes it\'s.
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private String readScript() {
        try (InputStream in = context.getAssets().open("transcode/transcode.js");
             Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            // The "\A" delimiter makes the whole stream a single token, and an empty asset reads
            // as "".
            return scanner.hasNext() ? scanner.next() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
