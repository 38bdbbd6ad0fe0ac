/*
 * Holds the ad SDK settings, which are set only through the nested Builder. build() copies the
 * builder's debug flag, platform name array, splash config, information config and local platform
 * config into a new instance. The local config is then reached through paired checks and getters:
 * hasLocalAdPlatform guards getLocalAdPlatform, and hasAdPositionLocalMap guards getAdPositionMap.
 */
package com.belrivel.adsdk.support.entity;

import com.belrivel.adsdk.adsuyi.information.AdSuyiInfomationConfig;
import com.belrivel.adsdk.adsuyi.splash.AdSuyiSplashConfig;

import java.util.List;
import java.util.Map;

/**
 * 广告SDK的配置类
 */
public class AdConfig {

    private boolean debug;
    private AdSuyiSplashConfig config;
    private AdSuyiInfomationConfig informationConfig;
    private String[] admobPlatforms;
    private AdLocalPlatformConfig adLocalPlatformConfig;

    /**
     * Copies references as they are, so the platform array and the config objects are shared with
     * the builder.
     */
    private AdConfig(Builder builder) {
        this.debug = builder.debug;
        this.admobPlatforms = builder.admobPlatforms;
        this.adLocalPlatformConfig = builder.adLocalPlatformConfig;
        this.config = builder.config;
        this.informationConfig = builder.informationConfig;
    }

    public boolean isDebug() {
        return debug;
    }

    public String[] getAdmobPlatforms() {
        return admobPlatforms;
    }

    /**
     * True only when a local config exists, it has a platform wrapper, and that wrapper's data
     * list holds at least one entry.
     */
    public boolean hasLocalAdPlatform() {
        return adLocalPlatformConfig != null
                && adLocalPlatformConfig.getLocalAdPlatformWrapper() != null
                && adLocalPlatformConfig.getLocalAdPlatformWrapper().getData().size() > 0;
    }

    /**
     * Precondition: hasLocalAdPlatform() must be true, because this dereferences the local config
     * and its wrapper directly.
     */
    public List<AdPlatformBean> getLocalAdPlatform() {
        return adLocalPlatformConfig.getLocalAdPlatformWrapper().getData();
    }

    public AdSuyiSplashConfig getConfig() {
        return config;
    }

    public AdSuyiInfomationConfig getInformationConfig() {
        return informationConfig;
    }

    public AdLocalPlatformConfig getAdLocalPlatformConfig() {
        return adLocalPlatformConfig;
    }

    /**
     * True only when a local config exists and its position map is non-null and non-empty.
     */
    public boolean hasAdPositionLocalMap() {
        return adLocalPlatformConfig != null
                && adLocalPlatformConfig.getAdPositionMap()!=null
                && adLocalPlatformConfig.getAdPositionMap().size() > 0;
    }

    /**
     * Precondition: hasAdPositionLocalMap() must be true, because the local config is dereferenced
     * without a check.
     */
    public Map<AdLocalPlatformConfig.
            AdPositionLocalKey, AdPositionWrapperBean> getAdPositionMap() {
        return adLocalPlatformConfig.getAdPositionMap();
    }


    public static class Builder {

        private boolean debug;
        private AdSuyiSplashConfig config;
        private AdSuyiInfomationConfig informationConfig;
        private String[] admobPlatforms;

        private AdLocalPlatformConfig adLocalPlatformConfig;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Stores the varargs array itself; calling it with no arguments stores an empty array, not
         * null.
         */
        public Builder admobPlatforms(String... platforms) {
            this.admobPlatforms = platforms;
            return this;
        }

        public Builder config(AdSuyiSplashConfig config) {
            this.config = config;
            return this;
        }

        public Builder informationConfig(AdSuyiInfomationConfig informationConfig) {
            this.informationConfig = informationConfig;
            return this;
        }

        public Builder adLocalPlatformConfig(AdLocalPlatformConfig adLocalPlatformConfig) {
            this.adLocalPlatformConfig = adLocalPlatformConfig;
            return this;
        }

        /**
         * Each call returns a new AdConfig that holds the builder's current references.
         */
        public AdConfig build() {
            return new AdConfig(this);
        }
    }


}
