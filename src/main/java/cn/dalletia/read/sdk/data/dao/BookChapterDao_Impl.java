/*
 * Runs the BookChapterDao queries against the chapters table. The constructor prepares the insert,
 * update and delete statements once, and each write runs in its own transaction. The two methods
 * that take a list build their SQL on each call, with one placeholder per item. Every query that
 * returns chapters ends in queryChapters, which turns cursor rows into BookChapter objects and
 * releases the cursor and statement in a finally block.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.dalletia.read.sdk.data.enties.BookChapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookChapterDao_Impl implements BookChapterDao {
  private final RoomDatabase __db;

  // INSERT OR REPLACE means a chapter whose url and bookUrl are already stored has its old row
  // deleted and the new values written in its place.
  private final EntityInsertionAdapter<BookChapter> __insertionAdapterOfBookChapter;

  // Updates match on the primary key (url, bookUrl) with OR ABORT. A chapter with no matching row
  // changes nothing.
  private final EntityDeletionOrUpdateAdapter<BookChapter> __updateAdapterOfBookChapter;

  // The compiled delete statement is kept and reused between calls instead of being compiled on
  // each call.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public BookChapterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookChapter = new EntityInsertionAdapter<BookChapter>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `chapters` (`url`,`title`,`bookUrl`,`index`,`isLocal`,`isPay`,`isRead`,`isDownload`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookChapter value) {
        bindChapter(stmt, value);
      }
    };
    this.__updateAdapterOfBookChapter = new EntityDeletionOrUpdateAdapter<BookChapter>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `chapters` SET `url` = ?,`title` = ?,`bookUrl` = ?,`index` = ?,`isLocal` = ?,`isPay` = ?,`isRead` = ?,`isDownload` = ? WHERE `url` = ? AND `bookUrl` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookChapter value) {
        bindChapter(stmt, value);
        // Parameters 9 and 10 fill the WHERE clause after bindChapter has filled the eight SET
        // columns. The key columns are set from the same object, so the key itself never changes.
        stmt.bindString(9, value.getUrl());
        stmt.bindString(10, value.getBookUrl());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from chapters where bookUrl = ?";
        return _query;
      }
    };
  }

  // Binds the eight columns in the order of the INSERT and UPDATE column lists, with booleans
  // written as 1 or 0. Both adapters rely on this order, so a new column must go into both queries
  // and here.
  private static void bindChapter(SupportSQLiteStatement stmt, BookChapter value) {
    stmt.bindString(1, value.getUrl());
    stmt.bindString(2, value.getTitle());
    stmt.bindString(3, value.getBookUrl());
    stmt.bindLong(4, value.getIndex());
    stmt.bindLong(5, value.isLocal() ? 1 : 0);
    stmt.bindLong(6, value.isPay() ? 1 : 0);
    stmt.bindLong(7, value.isRead() ? 1 : 0);
    stmt.bindLong(8, value.isDownload() ? 1 : 0);
  }

  @Override
  public void insert(final List<BookChapter> bookChapters) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction. An exception partway therefore rolls back
      // the chapters already written in this call.
      __insertionAdapterOfBookChapter.insert(bookChapters);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upDate(final BookChapter bookChapter) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBookChapter.handle(bookChapter);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upDateList(final List<BookChapter> bookChapters) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each chapter is updated in turn inside this single transaction.
      __updateAdapterOfBookChapter.handleMultiple(bookChapters);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String bookUrl) {
    __db.assertNotSuspendingTransaction();
    // A null bookUrl binds NULL, and bookUrl = NULL is never true, so nothing would be deleted.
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
      // The shared statement goes back only after the transaction has ended, so no other call
      // reuses it while it is still bound to this book.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void updatePayDownloadStatus(final String bookUrl, final boolean isPay,
      final boolean isDownload, final List<String> chapterUrls) {
    __db.assertNotSuspendingTransaction();
    // The IN list is built here because its length is known only at call time. For three URLs the
    // SQL ends in url in (?,?,?); isPay, isDownload and bookUrl take parameters 1 to 3, and the
    // URLs take 4, 5 and 6.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update chapters set isPay = ");
    _stringBuilder.append("?");
    _stringBuilder.append(", isDownload = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" where bookUrl = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and url in (");
    // With an empty list no placeholder is added, and SQLite takes the resulting in () as an empty
    // set that matches no row.
    final int _inputSize = chapterUrls.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The SQL differs per call, so the statement is compiled fresh and closed afterwards instead
    // of being returned to a shared pool.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, isPay ? 1 : 0);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, isDownload ? 1 : 0);
    _argIndex = 3;
    if (bookUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bookUrl);
    }
    _argIndex = 4;
    for (String _item : chapterUrls) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      try {
        // close is declared through Closeable to throw IOException. Any such error is dropped once
        // the update has already committed or rolled back.
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  @Override
  public BookChapter getChapter(final String bookUrl, final int index) {
    final String _sql = "select * from chapters where bookUrl = ? and `index` = ?";
    // Takes a pooled query object sized for two arguments. queryChapters releases it back to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (bookUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookUrl);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, index);
    final List<BookChapter> _result = queryChapters(_statement);
    // Nothing in the key stops two chapters of one book from sharing an index. If they do, the
    // first row the cursor returns wins, and no row gives null.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public int getChapterCount(final String bookUrl) {
    final String _sql = "select count(url) from chapters where bookUrl = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bookUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookUrl);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // A COUNT query returns one row. The 0 fallback covers only an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BookChapter> getChapterList(final String bookUrl) {
    final String _sql = "select * from chapters where bookUrl = ? order by `index`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bookUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookUrl);
    }
    return queryChapters(_statement);
  }

  @Override
  public List<BookChapter> getChapterList(final String bookUrl, final List<Integer> indexList) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from chapters where bookUrl = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and `index` in (");
    final int _inputSize = indexList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") order by `index`");
    final String _sql = _stringBuilder.toString();
    // One argument for bookUrl plus one per index. For indexList [3, 5, 8] that is 4 arguments,
    // with the indexes bound to parameters 2, 3 and 4.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (bookUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookUrl);
    }
    _argIndex = 2;
    for (Integer _item : indexList) {
      // A null entry binds NULL, which matches no chapter inside IN.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Rows come back sorted by index, not in the order of indexList, and an index with no chapter
    // is simply absent from the result.
    return queryChapters(_statement);
  }

  private List<BookChapter> queryChapters(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the mapping does not depend on the column order of
      // select *. A column missing from the cursor makes the lookup throw.
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBookUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUrl");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfIsLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocal");
      final int _cursorIndexOfIsPay = CursorUtil.getColumnIndexOrThrow(_cursor, "isPay");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfIsDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownload");
      final List<BookChapter> _result = new ArrayList<BookChapter>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookChapter _item = new BookChapter();
        _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setBookUrl(_cursor.getString(_cursorIndexOfBookUrl));
        _item.setIndex(_cursor.getInt(_cursorIndexOfIndex));
        // Any non-zero stored value reads back as true.
        _item.setLocal(_cursor.getInt(_cursorIndexOfIsLocal) != 0);
        _item.setPay(_cursor.getInt(_cursorIndexOfIsPay) != 0);
        _item.setRead(_cursor.getInt(_cursorIndexOfIsRead) != 0);
        _item.setDownload(_cursor.getInt(_cursorIndexOfIsDownload) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // BookChapter's fields are strings, ints and booleans, which need no converter, so the list is
  // empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
