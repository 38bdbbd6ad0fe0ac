/*
 * Declares the Room queries on the chapters table. Rows are keyed by book URL and chapter URL, and
 * reads are ordered by the chapter's index. Reads return a whole book, one chapter by index, or a
 * chosen set of indexes. Writes replace lists, update rows by key, set the pay and download flags
 * of chosen chapters, or delete every chapter of a book.
 */
package cn.dalletia.read.sdk.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cn.dalletia.read.sdk.data.enties.BookChapter

@Dao
interface BookChapterDao {

    /**
     * index is quoted with backticks because INDEX is an SQL keyword.
     */
    @Query("select * from chapters where bookUrl = :bookUrl and `index` = :index")
    fun getChapter(bookUrl: String, index: Int): BookChapter?

    @Query("select count(url) from chapters where bookUrl = :bookUrl")
    fun getChapterCount(bookUrl: String): Int

    @Query("select * from chapters where bookUrl = :bookUrl order by `index`")
    fun getChapterList(bookUrl: String): List<BookChapter>

    @Query("select * from chapters where bookUrl = :bookUrl and `index` in (:indexList) order by `index`")
    fun getChapterList(bookUrl: String, indexList: List<Int>): List<BookChapter>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bookChapters: List<BookChapter>)

    @Update
    fun upDate(bookChapter: BookChapter)

    @Update
    fun upDateList(bookChapters: List<BookChapter>)

    @Query("update chapters set isPay = :isPay, isDownload = :isDownload where bookUrl = :bookUrl and url in (:chapterUrls)")
    fun updatePayDownloadStatus(bookUrl: String, isPay: Boolean, isDownload: Boolean, chapterUrls: List<String>)

    @Query("delete from chapters where bookUrl = :bookUrl")
    fun delete(bookUrl: String)
}
