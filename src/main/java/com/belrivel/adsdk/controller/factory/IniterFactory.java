/*
 * Maps a platform name to a new initializer for that platform, passing along the context, app id
 * and ad config; each call builds a fresh object.
 */
package com.belrivel.adsdk.controller.factory;

import android.content.Context;

import com.belrivel.adsdk.admob.AdMobPlatformIniter;
import com.belrivel.adsdk.adsuyi.AdSuyiPlatformIniter;
import com.belrivel.adsdk.gdt.GdtPlatformIniter;
import com.belrivel.adsdk.google.GooglePlatformIniter;
import com.belrivel.adsdk.quying.QuyingPlatformIniter;
import com.belrivel.adsdk.support.base.IAdPlatformIniter;
import com.belrivel.adsdk.support.entity.AdConfig;
import com.belrivel.adsdk.toutiao.ToutiaoPlatformIniter;

public class IniterFactory {
    /**
     * Matching is exact and case-sensitive. An unrecognized name leaves the result null, so
     * callers must check it, and a null name throws NullPointerException from the String switch.
     */
    public static IAdPlatformIniter create(Context ctx,String platformName,
                                           String appId,
                                           AdConfig adConfig){
        IAdPlatformIniter platformIniter = null;
        // The six names here are the same ones PlatformAdControllerFactory accepts.
        switch (platformName){
            case "gdt":
                platformIniter = new GdtPlatformIniter(ctx,appId,adConfig);
                break;
            case "tt":
                platformIniter = new ToutiaoPlatformIniter(ctx,appId,adConfig);
                break;
            case "dalletia":
                platformIniter = new AdMobPlatformIniter(ctx,appId,adConfig);
                break;
            case "quying":
                platformIniter = new QuyingPlatformIniter(ctx,appId,adConfig);
                break;
            case "adSuyi":
                platformIniter = new AdSuyiPlatformIniter(ctx,appId,adConfig);
                break;
            case "google":
                platformIniter = new GooglePlatformIniter(ctx,appId,adConfig);
                break;
        }
        return platformIniter;
    }
}
