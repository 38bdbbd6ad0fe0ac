/*
 * Implements the chapter text queries on a RoomDatabase. Each lookup binds its arguments into a
 * pooled RoomSQLiteQuery, reads the cursor, and releases both the cursor and the query in finally.
 * Writes go through an insertion adapter or a shared delete statement, each wrapped in a
 * transaction that commits only if setTransactionSuccessful ran before endTransaction. Every query
 * and write first checks that it is not called inside a suspending transaction, so all of them are
 * blocking calls.
 */
package cn.dalletia.read.sdk.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.dalletia.read.sdk.data.enties.ChapterContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChapterContentDao_Impl implements ChapterContentDao {
  private final RoomDatabase __db;

  // Writes a ChapterContent as one INSERT OR REPLACE row, so a row with the same id is replaced,
  // not duplicated.
  private final EntityInsertionAdapter<ChapterContent> __insertionAdapterOfChapterContent;

  // One compiled delete statement reused across calls; acquire and release must pair so the next
  // delete can take it again.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public ChapterContentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChapterContent = new EntityInsertionAdapter<ChapterContent>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder positions that bind fills, from 1 for id
        // through 6 for index.
        return "INSERT OR REPLACE INTO `chapter_contents` (`id`,`bookUrl`,`title`,`content`,`url`,`index`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChapterContent value) {
        // Positions must match the column list above; swapping two binds would store, for example,
        // the title in the id column.
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getBookUrl());
        stmt.bindString(3, value.getTitle());
        stmt.bindString(4, value.getContent());
        stmt.bindString(5, value.getUrl());
        // index is an Int widened to long, the only integer binding the statement offers.
        stmt.bindLong(6, value.getIndex());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from chapter_contents where url = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ChapterContent chapterContent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The write commits only if the adapter did not throw; otherwise endTransaction in finally
      // rolls it back.
      __insertionAdapterOfChapterContent.insert(chapterContent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<ChapterContent> chapterContents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction: if any insert throws, none of the list is kept.
      __insertionAdapterOfChapterContent.insert(chapterContents);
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
    // A null url binds NULL, and url = NULL is never true in SQL, so nothing is deleted.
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
      // Released after the transaction ends, so the shared statement is free for the next call
      // even if execution failed.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public ChapterContent getChapter(final String chapterUrl) {
    final String _sql = "select * from chapter_contents where id = ?";
    // Takes a pooled query object sized for one argument; queryFirst releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chapterUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chapterUrl);
    }
    return queryFirst(_statement);
  }

  @Override
  public ChapterContent getChapter(final String bookUrl, final int index) {
    final String _sql = "select * from chapter_contents where url = ? and `index` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (bookUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookUrl);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, index);
    // Both getChapter overloads share queryFirst; only the SQL and the bound arguments differ.
    return queryFirst(_statement);
  }

  // Reads at most the first result row into a ChapterContent, or returns null when there is no
  // row. Column positions are looked up by name, and a missing column throws. For the id lookup
  // the primary key allows at most one row; for book and index, any extra matching rows are
  // ignored.
  private ChapterContent queryFirst(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBookUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUrl");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final ChapterContent _result;
      if(_cursor.moveToFirst()) {
        _result = new ChapterContent(_cursor.getString(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfBookUrl), _cursor.getString(_cursorIndexOfTitle),
            _cursor.getString(_cursorIndexOfContent), _cursor.getString(_cursorIndexOfUrl),
            _cursor.getInt(_cursorIndexOfIndex));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed and the query returned to the pool even when reading throws, so the
      // caller must not reuse _statement afterwards.
      _statement.release();
    }
  }

  @Override
  public List<String> getChapterUrlList(final String bookUrl) {
    final String _sql = "select id from chapter_contents where url = ?";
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
      // Capacity is preset to the row count; the result is empty, not null, when the book has no
      // stored chapters.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Integer> getHasChapterContentChapterIndexList(final String bookUrl,
      final List<Integer> indexList) {
    // The IN list is sized at call time: indexList [3, 4, 5] gives "in (?,?,?)", four arguments in
    // all, with the url at position 1 and the indexes at positions 2 to 4.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select `index` from chapter_contents where url = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and `index` in (");
    final int _inputSize = indexList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1 + _inputSize);
    int _argIndex = 1;
    if (bookUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookUrl);
    }
    _argIndex = 2;
    // Each list element takes the next position; a null element binds NULL and matches no row.
    for (Integer _item : indexList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Rows come back in database order, not in indexList order: asking for [5, 3, 4] with text
      // stored for 3 and 5 yields those two indexes in whatever order the query returns them.
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(_cursor.isNull(0) ? null : _cursor.getInt(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, because every column is a String or an Int.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
