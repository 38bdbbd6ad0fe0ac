package cn.dalletia.read.sdk.page.child

/**
 * One line of a page. Tops and bottoms are y on the view, lineStart/lineEnd the x span of its chars.
 */
data class TextLine(
    var text: String = "",
    val textChars: ArrayList<TextChar> = arrayListOf(),
    var lineTop: Float = 0f,
    var lineBase: Float = 0f,
    var lineBottom: Float = 0f,
    val isTitle: Boolean = false,
    /** The line ends its paragraph. */
    var isParagraphEnd: Boolean = false,
    var isReadAloud: Boolean = false
) {
    val charSize: Int get() = textChars.size

    val lineStart: Float get() = textChars.firstOrNull()?.start ?: 0f

    val lineEnd: Float get() = textChars.lastOrNull()?.end ?: 0f

    fun addTextChar(charData: String, start: Float, end: Float) {
        textChars.add(TextChar(charData, start, end))
    }
}
