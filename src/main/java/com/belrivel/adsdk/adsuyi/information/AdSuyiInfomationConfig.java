/*
 * Holds per-position layout settings for AdSuyi information ads, keyed by position index. Builder
 * collects the entries and build() wraps them. The information controller later reads the entry
 * matching its own index.
 */
package com.belrivel.adsdk.adsuyi.information;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * AdSuyi信息流广告配置
 */
public class AdSuyiInfomationConfig {


    private Map<Integer, AdSuyiInfomationItemConfig> config;



    public Map<Integer, AdSuyiInfomationItemConfig> getConfig() {
        return config;
    }

    public void setConfig(Map<Integer, AdSuyiInfomationItemConfig> config) {
        this.config = config;
    }


    public AdSuyiInfomationConfig(Map<Integer, AdSuyiInfomationItemConfig> config) {
        this.config = config;
    }

    public static class Builder{
        private Map<Integer, AdSuyiInfomationItemConfig> config;
        public Builder(){
            // LinkedHashMap keeps entries in insertion order; the initial capacity of 1 simply
            // grows as more positions are added.
            config = new LinkedHashMap<>(1);
        }

        /**
         * 添加信息流广告位配置
         * @param position
         * 广告位索引
         * @param itemConfig
         * {@link AdSuyiInfomationItemConfig}
         * @return 当前Builder
         */
        public Builder defaultInformation(int position ,AdSuyiInfomationItemConfig itemConfig){
            // Adding the same position twice replaces the earlier item config.
            config.put(position,itemConfig);
            return this;
        }



        public AdSuyiInfomationConfig build(){
            // The builder's own map is handed over, not copied, so adding entries to the same
            // builder after build() also changes the built config.
            return new AdSuyiInfomationConfig(config);
        }
    }
}
