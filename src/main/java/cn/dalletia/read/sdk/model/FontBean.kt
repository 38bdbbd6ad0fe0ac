package cn.dalletia.read.sdk.model

/**
 * A font of the font dialog: its preference value, file name in the cache, label, download status
 * (0 not downloaded, 1 downloading, 2 downloaded, 3 failed) and whether it is chosen.
 */
data class FontBean(
    val type: String,
    val path: String,
    val fontName: String,
    var status: Int,
    var isSelect: Boolean
)
