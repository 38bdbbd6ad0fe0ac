/*
 * Returns ChannelUtil's channel, or the channel Umeng's AnalyticsConfig reports when that one is
 * the empty string.
 */
package cn.rentafen.utils;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.AnalyticsConfig;

public class UmengUtil {

    public static String getUmengChannel(Context context) {
        String channel = ChannelUtil.getChannel(context);
        return TextUtils.equals(channel, "") ?
                AnalyticsConfig.getChannel(context) : channel;
    }
}
