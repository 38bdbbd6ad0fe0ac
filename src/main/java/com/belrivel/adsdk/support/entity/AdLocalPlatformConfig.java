/*
 * Builds local ad configuration from calls such as splash, banner, information, interstitial and
 * reward. It produces two structures: a map from an (ad type, index) key to a position wrapper
 * that lists (appid, platform, positionId) entries in the order they were added, and a platform
 * wrapper that holds each distinct (appid, platform) pair once. Every add goes through
 * checkAndAdd, which first creates or extends the position wrapper for the key and then registers
 * the platform. Both wrappers are given code "0", the value that AdApi and BaseHttpCallback treat
 * as success.
 */
package com.belrivel.adsdk.support.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 本地平台设置类
 */
public class AdLocalPlatformConfig {

    //当前库总的广告配置
    private AdPlatformWrapperBean localAdPlatformWrapper;

    /**
     * Map built by the Builder; it is never null when it comes from build(), but it may be empty.
     */
    private Map<AdPositionLocalKey, AdPositionWrapperBean> AdPositionMap;

    private AdLocalPlatformConfig(Map<AdPositionLocalKey, AdPositionWrapperBean> AdPositionMap,
                                  AdPlatformWrapperBean localAdPlatformWrapper) {
        this.AdPositionMap = AdPositionMap;
        this.localAdPlatformWrapper = localAdPlatformWrapper;
    }


    public Map<AdPositionLocalKey, AdPositionWrapperBean> getAdPositionMap() {
        return AdPositionMap;
    }


    /**
     * Null if the builder received no add call, because the builder creates this wrapper only on
     * the first add.
     */
    public AdPlatformWrapperBean getLocalAdPlatformWrapper() {
        return localAdPlatformWrapper;
    }


    /**
     * Message placed on every position wrapper that the builder creates.
     */
    public static final String AD_LOCAL_MSG = "我是本地的广告配置";

    public static class Builder {

        //库本身的Appid 和 平台
        private String defaultAppId, defaultPlatform;
        /**
         * A LinkedHashMap, so iterating the keys follows the order in which each type and index
         * was first added.
         */
        private Map<AdPositionLocalKey, AdPositionWrapperBean> adPositionMap;
        private AdPlatformWrapperBean adPlatformWrapper;

        /**
         * Leaves defaultAppId and defaultPlatform null, so with this constructor only the
         * overloads that take an explicit appid and platform supply those values.
         */
        public Builder() {
            adPositionMap = new LinkedHashMap<>(1);
        }

        /**
         * @param defaultAppId 本库本身的APPID
         * @param defaultPlatform 本库本身的PLATFORM
         */
        public Builder(String defaultAppId, String defaultPlatform) {
            this.defaultAppId = defaultAppId;
            this.defaultPlatform = defaultPlatform;
            adPositionMap = new LinkedHashMap<>(1);
        }


        /**
         * The overloads without an index all use index 0.
         */
        public Builder defaultSplash(String positionId) {
            return defaultSplash(0, positionId);
        }

        /**
         * Uses the appid and platform given to the two-argument constructor.
         */
        public Builder defaultSplash(int index, String positionId) {
            checkAndAdd("splash", index, defaultAppId, defaultPlatform, positionId);
            return this;
        }

        public Builder defaultBanner(String positionId) {
            return defaultBanner(0, positionId);
        }

        public Builder defaultBanner(int index, String positionId) {
            checkAndAdd("banner", index, defaultAppId, defaultPlatform, positionId);
            return this;
        }


        public Builder defaultInformation(String positionId) {
            return defaultInformation(0, positionId);
        }

        /**
         * Delegates to information(), so the entry is stored under the type "inflow".
         */
        public Builder defaultInformation(int index, String positionId) {
            return information(index, defaultAppId, defaultPlatform, positionId);
        }

        public Builder defaultInterstitial(String positionId) {
            return defaultInterstitial(0, positionId);
        }

        public Builder defaultInterstitial(int index, String positionId) {
            return interstitial(index, defaultAppId, defaultPlatform, positionId);
        }


        public Builder defaultReward(String positionId) {
            return defaultReward(0, positionId);
        }

        public Builder defaultReward(int index, String positionId) {
            return reward(index, defaultAppId, defaultPlatform, positionId);
        }


        public Builder splash(int index, String appid, String platform, String positionId) {
            checkAndAdd("splash", index, appid, platform, positionId);
            return this;
        }

        public Builder splash(String appid, String platform, String positionId) {
            return splash(0, appid, platform, positionId);
        }

        public Builder banner(int index, String appid, String platform, String positionId) {
            checkAndAdd("banner", index, appid, platform, positionId);
            return this;
        }

        public Builder banner(String appid, String platform, String positionId) {
            return banner(0, appid, platform, positionId);
        }

        /**
         * The type string is "inflow", matching the type names that AdApi documents for its server
         * calls.
         */
        public Builder information(int index, String appid, String platform, String positionId) {
            checkAndAdd("inflow", index, appid, platform, positionId);
            return this;
        }

        public Builder information(String appid, String platform, String positionId) {
            return information(0, appid, platform, positionId);
        }

        public Builder interstitial(int index, String appid, String platform, String positionId) {
            checkAndAdd("interstitial", index, appid, platform, positionId);
            return this;
        }

        public Builder interstitial(String appid, String platform, String positionId) {
            return interstitial(0, appid, platform, positionId);
        }

        public Builder reward(int index, String appid, String platform, String positionId) {
            checkAndAdd("reward", index, appid, platform, positionId);
            return this;
        }

        public Builder reward(String appid, String platform, String positionId) {
            return reward(0, appid, platform, positionId);
        }


        /**
         * Example: calling splash(0,"a","p","x") and then splash(0,"a","p","y") gives one key,
         * splash/0, whose wrapper lists positions x and y, while the platform list holds ("a","p")
         * only once.
         */
        private void checkAndAdd(String type, int index, String appid, String platform, String positionId) {
            // A fresh key is made on every call, so checkPositionWrapper finds an existing entry
            // by matching type and index rather than by object identity.
            AdPositionLocalKey key = new AdPositionLocalKey(type, index);
            AdPositionWrapperBean positionWrapperBean = checkPositionWrapper(key);
            if (positionWrapperBean == null) {
                positionWrapperBean = new AdPositionWrapperBean();
                positionWrapperBean.setData(new ArrayList<AdPositionBean>());
                positionWrapperBean.setMsg(AD_LOCAL_MSG);
                // Code "0" makes the local wrapper pass the same success checks that a server
                // response goes through.
                positionWrapperBean.setCode("0");
                positionWrapperBean.getData().add(new AdPositionBean(appid, platform, positionId));
                adPositionMap.put(key, positionWrapperBean);
            } else {
                positionWrapperBean.getData().add(new AdPositionBean(appid, platform, positionId));
            }
            // The platform wrapper is created lazily, so it stays null until the first add.
            if (adPlatformWrapper == null) {
                adPlatformWrapper = new AdPlatformWrapperBean();
                adPlatformWrapper.setData(new ArrayList<AdPlatformBean>());
            }
            checkPlatformWrapperAndAdd(appid, platform);
        }

        /**
         * Scans the keys one by one because AdPositionLocalKey overrides neither equals nor
         * hashCode, so adPositionMap.get with a new key would never match.
         */
        private AdPositionWrapperBean checkPositionWrapper(AdPositionLocalKey key) {
            for (AdPositionLocalKey check : adPositionMap.keySet()) {
                if (key.getAdType().equals(check.getAdType())
                        && key.getAdIndex() == check.getAdIndex()) {
                    AdPositionWrapperBean temp = adPositionMap.get(check);
                    // A key that matches but maps to null is skipped, and the scan continues to
                    // later keys.
                    if (temp != null) {
                        return temp;
                    }
                }
            }
            return null;
        }


        /**
         * Adds the (appid, platform) pair only if no non-null entry already has both values equal.
         */
        private void checkPlatformWrapperAndAdd(String appid, String platform) {
            for (AdPlatformBean needCheck : adPlatformWrapper.getData()) {
                if (needCheck == null) {
                    continue;
                }
                if (appid.equals(needCheck.getAppid()) && platform.equals(needCheck.getPlatform())) {
                    //已经存在
                    return;
                }
            }
            adPlatformWrapper.getData().add(new AdPlatformBean(appid, platform));
            // Once the wrapper holds a platform, its code is set to "0" unless it already has that
            // value.
            if (!"0".equals(adPlatformWrapper.getCode())) {
                adPlatformWrapper.setCode("0");
            }
        }


        /**
         * Passes the builder's own map and wrapper, so any add made after build() also changes the
         * built config.
         */
        public AdLocalPlatformConfig build() {
            return new AdLocalPlatformConfig(adPositionMap, adPlatformWrapper);
        }

    }


    /**
     * A map key made of an ad type and an index; two keys are compared only by the builder's
     * field-by-field scan.
     */
    public static class AdPositionLocalKey {
        //主要用来记录本地广告位的key
        private String adType = "splash";
        private int adIndex = 0;

        public AdPositionLocalKey(String adType, int adIndex) {
            this.adType = adType;
            this.adIndex = adIndex;
        }

        public String getAdType() {
            return adType;
        }

        public int getAdIndex() {
            return adIndex;
        }
    }


}
