/*
 * Bridges initialization to loading. Once init completes, it logs and hands the request, group and
 * limit it receives to AdLoadManager.doAdLoad.
 */
package cn.zalretro.adsuyi.skip;

import cn.zalretro.adsuyi.core.init.InitCallback;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

/**
 * 初始化监听
 */
class InitListener extends InitCallback {

    final AdLoadManager adLoadManager;

    InitListener(AdLoadManager adLoadManager, AdLoadRequest ad, String group, int limit) {
        super(ad, group, limit);
        this.adLoadManager = adLoadManager;
    }

    @Override
    public void onInitComplete(AdLoadRequest ad, String group, int limit) {
        ADSuyiLogUtil.d("初始化已完成...");
        adLoadManager.doAdLoad(ad, group, limit);
    }

}
