/*
 * Finds the channel by opening the installed APK at the application's source path as a zip and
 * scanning its entries for the prefix. The first entry that matches wins, and the channel is the
 * rest of its name: "META-INF/channel_abc" gives "abc". Any failure, such as an unreadable file,
 * falls through to the empty string.
 */
package cn.rentafen.utils;

import android.content.Context;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The channel written into the APK as an empty entry META-INF/channel_&lt;name&gt;; "" when there is none.
 */
public class ChannelUtil {

    private static final String PREFIX = "META-INF/channel_";

    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(PREFIX)) {
                    // An entry named exactly the prefix gives "", the same as having no channel.
                    return name.substring(PREFIX.length());
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
