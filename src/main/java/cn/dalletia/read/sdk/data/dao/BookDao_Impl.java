/*
 * Runs BookDao on the books table. The constructor prepares the insert, update and delete
 * statements once, and each write runs in its own transaction. getBook maps the single matching
 * row back to a Book. Insert and update share bindBook, so both write the ten columns in the same
 * order and write the two optional titles as NULL when they are absent.
 */
package cn.dalletia.read.sdk.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.dalletia.read.sdk.data.enties.Book;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookDao_Impl implements BookDao {
  private final RoomDatabase __db;

  // Inserting a book whose bookUrl is already stored replaces the old row. The stored
  // durChapterIndex, durChapterPos, durChapterTitle and durChapterTime then take the values of the
  // object passed in.
  private final EntityInsertionAdapter<Book> __insertionAdapterOfBook;

  // UPDATE OR ABORT matches on the bookUrl key. A book that is not yet stored is not inserted, and
  // nothing changes.
  private final EntityDeletionOrUpdateAdapter<Book> __updateAdapterOfBook;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public BookDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBook = new EntityInsertionAdapter<Book>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `books` (`bookUrl`,`name`,`origin`,`originName`,`latestChapterTitle`,`totalChapterNum`,`durChapterIndex`,`durChapterPos`,`durChapterTitle`,`durChapterTime`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Book value) {
        bindBook(stmt, value);
      }
    };
    this.__updateAdapterOfBook = new EntityDeletionOrUpdateAdapter<Book>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `books` SET `bookUrl` = ?,`name` = ?,`origin` = ?,`originName` = ?,`latestChapterTitle` = ?,`totalChapterNum` = ?,`durChapterIndex` = ?,`durChapterPos` = ?,`durChapterTitle` = ?,`durChapterTime` = ? WHERE `bookUrl` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Book value) {
        bindBook(stmt, value);
        // Parameter 11 is the WHERE key. bindBook also rewrites bookUrl with the same value, so
        // the key stays put.
        stmt.bindString(11, value.getBookUrl());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from books where bookUrl = ?";
        return _query;
      }
    };
  }

  // latestChapterTitle and durChapterTitle are the only nullable columns and are written as NULL
  // when unset. The other four text columns are NOT NULL in the table.
  private static void bindBook(SupportSQLiteStatement stmt, Book value) {
    stmt.bindString(1, value.getBookUrl());
    stmt.bindString(2, value.getName());
    stmt.bindString(3, value.getOrigin());
    stmt.bindString(4, value.getOriginName());
    if (value.getLatestChapterTitle() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getLatestChapterTitle());
    }
    stmt.bindLong(6, value.getTotalChapterNum());
    stmt.bindLong(7, value.getDurChapterIndex());
    stmt.bindLong(8, value.getDurChapterPos());
    if (value.getDurChapterTitle() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getDurChapterTitle());
    }
    // durChapterTime is bound as a long and read back with getLong, so it keeps its full 64-bit
    // value. The other numbers are read back with getInt.
    stmt.bindLong(10, value.getDurChapterTime());
  }

  @Override
  public void insert(final Book book) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each write opens its own transaction. Inside an outer transaction it joins that one and is
      // committed only when the outer transaction commits.
      __insertionAdapterOfBook.insert(book);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Book book) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBook.handle(book);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Uses the same adapter and statement as update.
  @Override
  public void upDate(final Book book) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBook.handle(book);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String bookUrl) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (bookUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bookUrl);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public Book getBook(final String bookUrl) {
    final String _sql = "select * from books where bookUrl = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bookUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookUrl);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor and the pooled statement are both released in the finally block, even when a
    // column lookup throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBookUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUrl");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      final int _cursorIndexOfOriginName = CursorUtil.getColumnIndexOrThrow(_cursor, "originName");
      final int _cursorIndexOfLatestChapterTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "latestChapterTitle");
      final int _cursorIndexOfTotalChapterNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalChapterNum");
      final int _cursorIndexOfDurChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "durChapterIndex");
      final int _cursorIndexOfDurChapterPos = CursorUtil.getColumnIndexOrThrow(_cursor, "durChapterPos");
      final int _cursorIndexOfDurChapterTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "durChapterTitle");
      final int _cursorIndexOfDurChapterTime = CursorUtil.getColumnIndexOrThrow(_cursor, "durChapterTime");
      final Book _result;
      // bookUrl is the primary key, so at most one row matches. No row gives null.
      if(_cursor.moveToFirst()) {
        _result = new Book();
        _result.setBookUrl(_cursor.getString(_cursorIndexOfBookUrl));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setOrigin(_cursor.getString(_cursorIndexOfOrigin));
        _result.setOriginName(_cursor.getString(_cursorIndexOfOriginName));
        // The nullable titles are checked with isNull first, so a stored NULL stays null on the
        // Book.
        if (_cursor.isNull(_cursorIndexOfLatestChapterTitle)) {
          _result.setLatestChapterTitle(null);
        } else {
          _result.setLatestChapterTitle(_cursor.getString(_cursorIndexOfLatestChapterTitle));
        }
        _result.setTotalChapterNum(_cursor.getInt(_cursorIndexOfTotalChapterNum));
        _result.setDurChapterIndex(_cursor.getInt(_cursorIndexOfDurChapterIndex));
        _result.setDurChapterPos(_cursor.getInt(_cursorIndexOfDurChapterPos));
        if (_cursor.isNull(_cursorIndexOfDurChapterTitle)) {
          _result.setDurChapterTitle(null);
        } else {
          _result.setDurChapterTitle(_cursor.getString(_cursorIndexOfDurChapterTitle));
        }
        _result.setDurChapterTime(_cursor.getLong(_cursorIndexOfDurChapterTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
