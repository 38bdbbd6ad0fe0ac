package cn.dalletia.read.sdk.config

/**
 * 需要动态控制UI的配置
 */
open class UiDynamicConfig {

    /**
     * 阅读页顶部的刷新按钮是否显示
     */
    open fun isTopRefreshVisible() = true

    /**
     * 阅读页底部是否强制显示离线的按钮
     */
    open fun isForceShowDownload() = true

    /**
     * 阅读页底部稳定阅读的文案按钮是否显示
     */
    open fun isBumSteadyVisible() = true
}
