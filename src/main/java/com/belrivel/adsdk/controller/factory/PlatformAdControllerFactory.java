/*
 * Returns the shared ad controller factory for a platform name, taken from each platform's
 * instance() accessor. AbsAdController.startLoadAd asks for one per position and passes it to
 * initConcreteAdController.
 */
package com.belrivel.adsdk.controller.factory;

import com.belrivel.adsdk.admob.AdMobAdControllerFactory;
import com.belrivel.adsdk.adsuyi.AdSuyiAdControllerFactory;
import com.belrivel.adsdk.gdt.GdtAdControllerFactory;
import com.belrivel.adsdk.google.GoogleAdControllerFactory;
import com.belrivel.adsdk.quying.QuyingAdControllerFactory;
import com.belrivel.adsdk.toutiao.ToutiaoAdControllerFactory;

public class PlatformAdControllerFactory {
    /**
     * An unrecognized name returns null, which surfaces as an exception when the subclass uses the
     * factory; a null name throws NullPointerException from the switch.
     */
    public static BaseAdControllerFactory getFactory(String platformName){
        BaseAdControllerFactory adControllerFactory = null;
        switch (platformName){
            case "gdt":
                adControllerFactory = GdtAdControllerFactory.instance();
                break;

            case "tt":
                adControllerFactory = ToutiaoAdControllerFactory.instance();
                break;

            case "dalletia":
                adControllerFactory = AdMobAdControllerFactory.instance();
                break;

            case "quying":
                adControllerFactory = QuyingAdControllerFactory.instance();
                break;

            case "adSuyi":
                adControllerFactory = AdSuyiAdControllerFactory.instance();
                break;

            case "google":
                adControllerFactory = GoogleAdControllerFactory.instance();
                break;
        }
        return adControllerFactory;
    }
}
