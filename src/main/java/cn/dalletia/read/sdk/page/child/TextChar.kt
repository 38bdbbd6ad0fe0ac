package cn.dalletia.read.sdk.page.child

/**
 * One laid-out character: its text and its left and right x on the line. An image char stands for
 * an ad drawn across the line.
 */
data class TextChar(
    val charData: String,
    var start: Float,
    var end: Float,
    val isImage: Boolean = false
) {
    var selected: Boolean = false
    var isSearchResult: Boolean = false
}
