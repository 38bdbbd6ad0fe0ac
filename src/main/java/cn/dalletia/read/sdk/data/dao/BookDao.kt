/*
 * Declares the Room operations on the books table, where each book is keyed by its URL: fetch one,
 * insert or replace, update by key, and delete by URL. update and upDate run the same update
 * statement.
 */
package cn.dalletia.read.sdk.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cn.dalletia.read.sdk.data.enties.Book

@Dao
interface BookDao {

    @Query("select * from books where bookUrl = :bookUrl")
    fun getBook(bookUrl: String): Book?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(book: Book)

    @Update
    fun update(book: Book)

    @Update
    fun upDate(book: Book)

    @Query("delete from books where bookUrl = :bookUrl")
    fun delete(bookUrl: String)
}
