package com.belrivel.adsdk.support;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad platform names as the ad server gives them, each with a class of its SDK; SDKIniter starts
 * only the platforms whose SDK is in the app.
 */
public class Platform {
    public static Map<String, String> getPlatformPathMap() {
        Map<String, String> map = new HashMap<>();
        map.put("gdt", "com.qq.e.comm.managers.GDTAdSdk");
        map.put("tt", "com.bytedance.sdk.openadsdk.TTAdSdk");
        map.put("dalletia", "cn.ixdania.admobgensdk.common.ADMobGenSDK");
        map.put("quying", "com.iaalz.tzjyg.ww.sdk.RDCpplict");
        map.put("adSuyi", "cn.zalretro.adsuyi.ADSuyiSdk");
        map.put("google", "com.google.android.gms.ads.MobileAds");
        return map;
    }
}
