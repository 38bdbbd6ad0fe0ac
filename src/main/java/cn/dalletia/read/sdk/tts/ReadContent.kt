package cn.dalletia.read.sdk.tts

/**
 * One utterance of read-aloud: the text of lines [startLine]..[endLine] of page [page] of the
 * current chapter.
 */
data class ReadContent(
    val content: String,
    val page: Int,
    val startLine: Int,
    val endLine: Int,
    val utteranceId: String = "$page-$startLine-$endLine"
)
