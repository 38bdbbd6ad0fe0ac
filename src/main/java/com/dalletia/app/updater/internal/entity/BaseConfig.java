/*
 * Immutable holder of two optional identifiers, channel and machine, set through its `Builder`.
 * When either was not supplied, its getter computes it anew on every call: the channel from the
 * application meta-data key `UMENG_CHANNEL`, the machine from `GetDeviceId`. `HttpClient`'s
 * interceptor calls both getters for each request, so these fallback lookups run once per request.
 */
package com.dalletia.app.updater.internal.entity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.dalletia.app.updater.utils.base.ContextKeep;
import com.dalletia.app.updater.utils.base.LogUtils;
import com.dalletia.app.updater.utils.msconfig.GetDeviceId;

public class BaseConfig {
    private String umengChannel;
    private String machine;

    private BaseConfig(Builder builder) {
        this.umengChannel=builder.umengChannel;
        this.machine=builder.machine;
    }

    /**
     * Can return null when no channel was set and the manifest has no usable meta-data.
     */
    public String getUmengChannel(){
        if (umengChannel!=null){
            return umengChannel;
        }
        return getChannelByXML(ContextKeep.getContext());
    }

    /**
     * An explicitly set machine value, even an empty string, wins over the device id.
     */
    public String getMachine(){
        if (machine!=null){
            return machine;
        }
        return new GetDeviceId(ContextKeep.getContext()).getId();
    }

    public static final class Builder{
        public String umengChannel;
        private String machine;

        public Builder umengChannel(String umengChannel){
            this.umengChannel=umengChannel;
            return this;
        }

        public Builder machine(String machine){
            this.machine=machine;
            return this;
        }

        public BaseConfig build(){
            return new BaseConfig(this);
        }
    }

    /**
     * 获取友盟渠道
     *
     * @param context 上下文
     *
     * @return name
     */
    private static String getChannelByXML(Context context) {
        // Any `Throwable`, such as a missing package, is swallowed and yields null. The value is
        // converted with `toString` and trimmed, so numeric meta-data works too: an integer 123
        // becomes "123".
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                Object umeng_channel_val = applicationInfo.metaData.get("UMENG_CHANNEL");
                if (umeng_channel_val != null) {
                    String channel = umeng_channel_val.toString();
                    return channel.trim();
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Logs each content provider's name, authority and meta-data. Any exception is logged as
     * "package not found" together with its stack trace.
     */
    private void getPackageInfo(Context context){
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager
                            .GET_PROVIDERS);
            // providers
            ProviderInfo[] providers = packageInfo.providers;
            for (ProviderInfo info : providers) {
                LogUtils.i("LogUtils", "name is " + info.name);
                LogUtils.i("LogUtils", "authority is " + info.authority);
                if (info.metaData != null) {
                    LogUtils.i("LogUtils", "metadata is " + info.metaData.toString());
                    LogUtils.i("LogUtils", "resource in metadata is " + info.metaData.getString
                            ("THE_KEY", "Unkonown"));
                }
            }
        } catch (Exception e) {
            LogUtils.i("LogUtils", "package not found");
            e.printStackTrace();
        }
    }
}
