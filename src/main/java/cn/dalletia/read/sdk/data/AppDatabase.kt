/*
 * Opens the reader SDK's one Room database of books, chapters, chapter texts and replacement
 * rules, and exposes one DAO per table. The database is built from the application context on the
 * first read of appDb, and every later caller shares that instance.
 */
package cn.dalletia.read.sdk.data

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import cn.dalletia.read.sdk.data.dao.BookChapterDao
import cn.dalletia.read.sdk.data.dao.BookDao
import cn.dalletia.read.sdk.data.dao.ChapterContentDao
import cn.dalletia.read.sdk.data.dao.ReplaceContentDao
import cn.dalletia.read.sdk.data.enties.Book
import cn.dalletia.read.sdk.data.enties.BookChapter
import cn.dalletia.read.sdk.data.enties.ChapterContent
import cn.dalletia.read.sdk.data.enties.ReplaceContentEntity
import splitties.init.appCtx

/** The reader SDK's storage; the app's screens query it on the main thread too. */
val appDb: AppDatabase by lazy {
    Room.databaseBuilder(appCtx, AppDatabase::class.java, AppDatabase.DATABASE_NAME)
        .allowMainThreadQueries()
        .build()
}

/**
 * The entity list and version here must match the tables that AppDatabase_Impl creates. No
 * migration is added in the builder above.
 */
@Database(
    entities = [Book::class, BookChapter::class, ChapterContent::class, ReplaceContentEntity::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {

    abstract val bookDao: BookDao
    abstract val bookChapterDao: BookChapterDao
    abstract val chapterContentDao: ChapterContentDao
    abstract val replaceContentDao: ReplaceContentDao

    companion object {
        /**
         * The database file name. Changing it makes Room open a new, empty file and leaves the old
         * one on disk.
         */
        const val DATABASE_NAME = "read_novel_sdk.db"
    }
}
