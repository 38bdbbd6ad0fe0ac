package cn.dalletia.read.sdk.data.enties

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The text of one chapter kept on the device: id is the chapter's url, [url] the url of its book.
 * The second field holds the book's name as the source gave it (for an imported book its file
 * name, which is also its url).
 */
@Entity(tableName = "chapter_contents")
data class ChapterContent(
    @PrimaryKey
    var id: String = "",
    var bookUrl: String = "",
    var title: String = "",
    var content: String = "",
    var url: String = "",
    var index: Int = 0,
) {
    val bookName: String
        get() = bookUrl

    val chapterUrl: String
        get() = id
}
