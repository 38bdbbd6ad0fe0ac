/*
 * Holds fixed switches for tracking: which analytics platforms are enabled, their debug logging,
 * and the Umeng message secret.
 */
package com.dalletia.app.track

object TrackConstantsConfig {

    /**友盟message*/
    val UMENG_MESSAGE_SECRET: String = ""

    val ENABLE_UMENG = true

    val ENABLE_BAIDU = false

    /**
     *开启友盟统计
     * */
    val ENABLE_UMENG_TRACK = false

    /**
     * 开启后输出日志logcat |grep MobclickRT 确保点击事件和页面跳转正确
     */
    val UMENG_DEBUG = false

    val BAIDU_DEBUG = false
}
