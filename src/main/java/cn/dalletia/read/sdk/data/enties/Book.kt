package cn.dalletia.read.sdk.data.enties

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A book on the reader's shelf: a store book (keyed by its id), a transcoded book (keyed by its
 * catalogue url) or an imported file (keyed by its file name, origin [ORIGIN_LOCAL_IMPORT]).
 */
@Entity(tableName = "books")
data class Book(
    @PrimaryKey
    var bookUrl: String = "",
    var name: String = "",
    var origin: String = "",
    var originName: String = "",
    var latestChapterTitle: String? = null,
    var totalChapterNum: Int = 0,
    var durChapterIndex: Int = 0,
    var durChapterPos: Int = 0,
    var durChapterTitle: String? = null,
    var durChapterTime: Long = 0L,
) {
    /** A book keeps no page animation of its own: null, so the reader's setting applies. */
    fun getPageAnim(): Int? = null

    fun isLocalBook(): Boolean = origin == ORIGIN_LOCAL_IMPORT

    fun isLocalPdf(): Boolean = isLocalBook() && bookUrl.endsWith(".pdf", true)

    companion object {
        const val ORIGIN_LOCAL_IMPORT = "local_import"
    }
}
