/*
 * Connects the Umeng analytics SDK to the shared platform base. Pre-initialisation reads the app
 * key and channel from the manifest, and full initialisation runs later on a worker thread. Events
 * and page start/end calls go to MobclickAgent, and every on/off decision comes from
 * TrackConstantsConfig.
 */
package com.dalletia.app.track.umeng

import android.content.Context

import com.dalletia.app.track.TrackConstantsConfig
import com.dalletia.app.track.base.BasePlatformInitial
import com.dalletia.app.track.utils.TrackThreadManager
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.utils.UMUtils

class UmengPlatformInitial(context: Context) : BasePlatformInitial(context) {
    override fun onPreInit() {
        UMConfigure.preInit(
                context,
                UMUtils.getAppkeyByXML(context),
                UMUtils.getChannelByXML(context))
    }

    override fun onInit() {
        // Initialisation leaves the calling thread, so events tracked before the worker finishes
        // reach an SDK that is not yet initialised.
        TrackThreadManager.getInstance().runOnWorkThread {
            initUMConfigure()
        }
    }

    /**
     * The log switch is set before UMConfigure.init so it also covers initialisation, and
     * MobclickAgent debug mode follows the same UMENG_DEBUG flag.
     */
    fun initUMConfigure() {
        /**
         * 设置组件化的Log开关
         * 参数: boolean 默认为false，如需查看LOG设置为true
         */
        UMConfigure.setLogEnabled(TrackConstantsConfig.UMENG_DEBUG)

        /**注意: 如果您已经在AndroidManifest.xml中配置过appkey和channel值，可以调用此版本初始化函数。 */
        UMConfigure.init(
                context,
                UMUtils.getAppkeyByXML(context),
                UMUtils.getChannelByXML(context),
                UMConfigure.DEVICE_TYPE_PHONE,
                TrackConstantsConfig.UMENG_MESSAGE_SECRET)
        /**
         * 以友盟的方式自动进行页面统计
         */
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        /**
         * 调试模式时打开debug状态
         */
        MobclickAgent.setDebugMode(TrackConstantsConfig.UMENG_DEBUG)
    }


    override fun getPlatformType(): String {
        return "umeng"
    }

    override fun onTrack(eventId: String, label: String?) {
        //初始友盟后才会有数据
        MobclickAgent.onEvent(
                context,
                eventId)
    }

    /**
     * The star-projected map is cast to the Map<String, Any> that onEventObject takes.
     */
    override fun onTrack(eventId: String, label: String?, attributes: Map<String, *>) {
        //初始友盟后才会有数据
        MobclickAgent.onEventObject(
                context,
                eventId,
                attributes as Map<String, Any>)
    }


    override fun onPageStart(pageName: String) {
        MobclickAgent.onPageStart(pageName)
    }

    override fun onPageEnd(pageName: String) {
        MobclickAgent.onPageEnd(pageName)
    }

    override fun enable(): Boolean {
        return TrackConstantsConfig.ENABLE_UMENG
    }

    override fun enableTrack(): Boolean {
        // With the shown values ENABLE_UMENG is true, so this returns true whatever
        // ENABLE_UMENG_TRACK holds.
        return enable() || TrackConstantsConfig.ENABLE_UMENG_TRACK
    }


    override fun checkInit(): Boolean {
        // The Umeng track flag alone makes this true, even when the base check fails.
        return super.checkInit() || TrackConstantsConfig.ENABLE_UMENG_TRACK
    }


}
