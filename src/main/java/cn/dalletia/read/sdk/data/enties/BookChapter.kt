package cn.dalletia.read.sdk.data.enties

import androidx.room.Entity

/**
 * A chapter of a book's catalogue. url is the chapter's id on the book server, its page for a
 * transcoded book, or an id made from the file name for an imported book.
 */
@Entity(tableName = "chapters", primaryKeys = ["url", "bookUrl"])
data class BookChapter(
    var url: String = "",
    var title: String = "",
    var bookUrl: String = "",
    var index: Int = 0,
    var isLocal: Boolean = false,
    var isPay: Boolean = false,
    var isRead: Boolean = false,
    var isDownload: Boolean = false,
) {
    /** The same flag as [isDownload], under the name the catalogue code sets. */
    var download: Boolean
        get() = isDownload
        @JvmName("setDownloadFlag")
        set(value) {
            isDownload = value
        }

    /** The same flag as [isRead], under the name the chapter list sets. */
    var read: Boolean
        get() = isRead
        @JvmName("setReadFlag")
        set(value) {
            isRead = value
        }

    /** The same flag as [isPay], under the name the catalogue code sets. */
    var pay: Boolean
        get() = isPay
        @JvmName("setPayFlag")
        set(value) {
            isPay = value
        }
}
