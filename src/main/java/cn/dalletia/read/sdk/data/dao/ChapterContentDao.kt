/*
 * Room maps each method here to SQL on the chapter_contents table, where stored chapter text is
 * looked up by its own id or by book and position, listed, saved or deleted per book. Every book
 * filter here matches the url column, not the bookUrl column.
 */
package cn.dalletia.read.sdk.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.dalletia.read.sdk.data.enties.ChapterContent

@Dao
interface ChapterContentDao {

    @Query("select * from chapter_contents where id = :chapterUrl")
    fun getChapter(chapterUrl: String): ChapterContent?

    @Query("select * from chapter_contents where url = :bookUrl and `index` = :index")
    fun getChapter(bookUrl: String, index: Int): ChapterContent?

    @Query("select id from chapter_contents where url = :bookUrl")
    fun getChapterUrlList(bookUrl: String): List<String>

    /**
     * Returns only those of the given indexes that already have a stored row, so a caller can tell
     * which chapters still need their text.
     */
    @Query("select `index` from chapter_contents where url = :bookUrl and `index` in (:indexList)")
    fun getHasChapterContentChapterIndexList(bookUrl: String, indexList: List<Int>): List<Int>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(chapterContent: ChapterContent)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(chapterContents: List<ChapterContent>)

    @Query("delete from chapter_contents where url = :bookUrl")
    fun delete(bookUrl: String)
}
