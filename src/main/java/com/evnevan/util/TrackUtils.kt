/*
 * Sends analytics events through TrackHelper.track, each with a single "type" parameter. The
 * search-result and transcode events map an integer source to a label with the same when block.
 * The search-page and reader events pass the caller's string through unchanged. The recommend-tab
 * event turns a Chinese category name into its pinyin label.
 */
package com.evnevan.util

import com.brisafen.support.track.TrackHelper

/**
 * @Des 埋点工具类
 */
object TrackUtils {

    @JvmStatic
    fun trackSearchOpenType(type: String?) {
        // A null type is put into the map unchanged.
        TrackHelper.track("Search_page_unfold", mapOf(Pair("type", type)))
    }

    /**
     * 搜索结果展示 2=本地倒排，1=js倒排，0=后台倒排
     */
    @JvmStatic
    fun trackSearchResultDisplay(source: Int) {
        // This initial value covers sources outside 0..2, so source 5 is reported as "houtai", the
        // same as 0.
        var type = "houtai"
        when (source) {
            0 -> {
                type = "houtai"
            }
            1 -> {
                type = "js"
            }
            2 -> {
                type = "bendi"
            }
        }
        TrackHelper.track("Search_results_display", mapOf(Pair("type", type)))
    }

    /**
     * 搜索结果点击 2=本地倒排，1=js倒排，0=后台倒排
     */
    @JvmStatic
    fun trackSearchResultClick(source: Int) {
        // Same source mapping and "houtai" fallback as trackSearchResultDisplay; only the event
        // name differs.
        var type = "houtai"
        when (source) {
            0 -> {
                type = "houtai"
            }
            1 -> {
                type = "js"
            }
            2 -> {
                type = "bendi"
            }
        }
        TrackHelper.track("Search_results_click", mapOf(Pair("type", type)))
    }

    /**
     * 点击搜索结果转码成功
     */
    @JvmStatic
    fun trackSearchClickTranscodeSuccess(source: Int) {
        // Same mapping as above, reported under the transcode-success event.
        var type = "houtai"
        when (source) {
            0 -> {
                type = "houtai"
            }
            1 -> {
                type = "js"
            }
            2 -> {
                type = "bendi"
            }
        }
        TrackHelper.track("Transcode_success_times", mapOf(Pair("type", type)))
    }

    /**
     * 点击搜索结果转码中断
     */
    @JvmStatic
    fun trackSearchClickTranscodeBreak(source: Int) {
        // Same mapping as above, reported under the transcode-break event.
        var type = "houtai"
        when (source) {
            0 -> {
                type = "houtai"
            }
            1 -> {
                type = "js"
            }
            2 -> {
                type = "bendi"
            }
        }
        TrackHelper.track("Transcode_break_times", mapOf(Pair("type", type)))
    }

    /**
     * 点击搜索结果转码失败
     */
    @JvmStatic
    fun trackSearchClickTranscodeFailed(source: Int) {
        // Same mapping as above, reported under the transcode-failure event.
        var type = "houtai"
        when (source) {
            0 -> {
                type = "houtai"
            }
            1 -> {
                type = "js"
            }
            2 -> {
                type = "bendi"
            }
        }
        TrackHelper.track("Transcode_fail_times", mapOf(Pair("type", type)))
    }

    /**
     * 阅读页打开源
     */
    @JvmStatic
    fun trackReaderOpenSource(source: String?) {
        // The source is forwarded as the type without mapping, so null passes through as well.
        TrackHelper.track("Reader_open_source", mapOf(Pair("type", source)))
    }

    /**
     * 推荐tab点击 (仙侠 = xianxia, 体育 = tiyu, 军事 = junshi, 全部 = quanbu, 历史 = lishi, 奇幻 = qihuan, 悬疑 = xuanyi, 武侠 = wuxia, 游戏 = youxi, 玄幻 = xuanhuan, 现实 = xianshi, 科幻 = kehuan, 都市 = dushi, 轻小说 = qingxiaoshuo, 其他qita)
     */
    @JvmStatic
    fun trackRecommendClick(name: String?) {
        // Matches exact names only. Null, unknown names and variants such as ones with extra
        // spaces all fall to "qita".
        val type = when (name) {
            "仙侠" -> "xianxia"
            "体育" -> "tiyu"
            "军事" -> "junshi"
            "全部" -> "quanbu"
            "历史" -> "lishi"
            "奇幻" -> "qihuan"
            "悬疑" -> "xuanyi"
            "武侠" -> "wuxia"
            "游戏" -> "youxi"
            "现实" -> "xianshi"
            "玄幻" -> "xuanhuan"
            "轻小说" -> "qingxiaoshuo"
            "科幻" -> "kehuan"
            "都市" -> "dushi"
            else -> {
                "qita"
            }
        }
        TrackHelper.track("Recommended_click", mapOf(Pair("type", type)))
    }
}
