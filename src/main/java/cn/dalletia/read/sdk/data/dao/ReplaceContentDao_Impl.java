/*
 * Stores and reads text-replacement rows in the SQLite table replace_content_entity through Room,
 * where each row pairs an original_content string with a replace_content string, two times and an
 * id. The constructor builds one insertion adapter and four shared update/delete statements, and
 * the write methods reuse them. Each write binds its arguments, runs inside a
 * beginTransaction/endTransaction pair on __db and, for the shared statements, hands the statement
 * back with release afterwards. The two queries instead take a one-off RoomSQLiteQuery, walk the
 * cursor and map every row to a ReplaceContentEntity. insertOrUpdate wraps the interface's own
 * default logic in a transaction on this same object.
 */
package cn.dalletia.read.sdk.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.dalletia.read.sdk.data.enties.ReplaceContentEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ReplaceContentDao_Impl implements ReplaceContentDao {
  /**
   * Every statement, query and transaction in this class runs against this one database handle.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole entities with INSERT OR REPLACE, binding each field into the statement built in
   * the constructor.
   */
  private final EntityInsertionAdapter<ReplaceContentEntity> __insertionAdapterOfReplaceContentEntity;

  /**
   * Compiled once and handed out by acquire; every acquire below is paired with release in a
   * finally block so the statement returns to its shared slot even when execution throws.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateByOriginContent;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByOriginContent;

  public ReplaceContentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReplaceContentEntity = new EntityInsertionAdapter<ReplaceContentEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes below: 1 original_content, 2
        // replace_content, 3 update_time, 4 create_time, 5 id. A row that clashes with an existing
        // key or unique constraint is replaced rather than rejected.
        return "INSERT OR REPLACE INTO `replace_content_entity` (`original_content`,`replace_content`,`update_time`,`create_time`,`id`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReplaceContentEntity value) {
        // The string fields may be null, so a null is bound as SQL NULL with bindNull instead of
        // going through bindString.
        if (value.getOriginalContent() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOriginalContent());
        }
        if (value.getReplaceContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getReplaceContent());
        }
        // The two times are primitive longs and are bound as they are, with no null case.
        stmt.bindLong(3, value.getUpdateTime());
        stmt.bindLong(4, value.getCreateTime());
        // The id is a boxed Long and may be null, in which case NULL is written to the id column.
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getId());
        }
      }
    };
    this.__preparedStmtOfUpdateById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite works out update_time itself when the statement runs, as whole seconds since the
        // Unix epoch, not milliseconds; create_time is left unchanged.
        final String _query = "update replace_content_entity set original_content = ?, replace_content = ?, update_time = strftime('%s', 'now') where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateByOriginContent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes every row whose original_content equals the third argument, so several rows can
        // change at once. Since NULL = NULL is not true in SQL, binding null for that argument
        // changes no rows.
        final String _query = "update replace_content_entity set original_content = ?, replace_content = ?, update_time = strftime('%s', 'now') where original_content = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the row or rows whose id equals the bound value; an id with no row deletes
        // nothing.
        final String _query = "delete from replace_content_entity where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByOriginContent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // As with the update above, a null argument matches no row, because original_content =
        // NULL is never true.
        final String _query = "delete from replace_content_entity where original_content = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOne(final ReplaceContentEntity replaceContentEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds the entity's fields and executes the insert; setTransactionSuccessful is
      // reached only if that call does not throw, so a failure rolls the write back.
      __insertionAdapterOfReplaceContentEntity.insert(replaceContentEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final ReplaceContentEntity replaceContentEntity) {
    // Unlike the other writes, this method skips assertNotSuspendingTransaction. It passes this to
    // the default logic so that logic can call back into this DAO. Any transactions those calls
    // open nest inside this one, so an exception anywhere rolls back the whole operation.
    __db.beginTransaction();
    try {
      ReplaceContentDao.DefaultImpls.insertOrUpdate(this, replaceContentEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateById(final String originContent, final String replaceContent, final long id) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts; only the execution runs
    // inside it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateById.acquire();
    int _argIndex = 1;
    if (originContent == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, originContent);
    }
    _argIndex = 2;
    if (replaceContent == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, replaceContent);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // The count of changed rows that executeUpdateDelete returns is dropped, so an id that
      // matches no row passes without notice.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, inside the finally block, so the shared statement is
      // handed back even when the update throws.
      __preparedStmtOfUpdateById.release(_stmt);
    }
  }

  @Override
  public void updateByOriginContent(final String newOriginContent, final String replaceContent,
      final String oldOriginContent) {
    __db.assertNotSuspendingTransaction();
    // Arguments 1 and 2 are the new values and argument 3 is the old original_content that picks
    // the rows to change, in that order.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateByOriginContent.acquire();
    int _argIndex = 1;
    if (newOriginContent == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newOriginContent);
    }
    _argIndex = 2;
    if (replaceContent == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, replaceContent);
    }
    _argIndex = 3;
    if (oldOriginContent == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oldOriginContent);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateByOriginContent.release(_stmt);
    }
  }

  @Override
  public void deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // As in the updates, the count of deleted rows is dropped.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteByOriginContent(final String originalContent) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByOriginContent.acquire();
    int _argIndex = 1;
    if (originalContent == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, originalContent);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByOriginContent.release(_stmt);
    }
  }

  @Override
  public List<ReplaceContentEntity> queryAll() {
    final String _sql = "select * from replace_content_entity";
    // A pooled query with zero bind arguments; it goes back to the pool through release in the
    // finally block once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false and null: the cursor is not copied into memory first, and no cancellation signal is
    // passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once, before the loop; a column missing from the
      // result throws here rather than while mapping a row.
      final int _cursorIndexOfOriginalContent = CursorUtil.getColumnIndexOrThrow(_cursor, "original_content");
      final int _cursorIndexOfReplaceContent = CursorUtil.getColumnIndexOrThrow(_cursor, "replace_content");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The list is sized from the row count, so an empty table yields an empty list, never null.
      final List<ReplaceContentEntity> _result = new ArrayList<ReplaceContentEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ReplaceContentEntity _item;
        final String _tmpOriginalContent;
        if (_cursor.isNull(_cursorIndexOfOriginalContent)) {
          _tmpOriginalContent = null;
        } else {
          _tmpOriginalContent = _cursor.getString(_cursorIndexOfOriginalContent);
        }
        final String _tmpReplaceContent;
        if (_cursor.isNull(_cursorIndexOfReplaceContent)) {
          _tmpReplaceContent = null;
        } else {
          _tmpReplaceContent = _cursor.getString(_cursorIndexOfReplaceContent);
        }
        final long _tmpUpdateTime;
        // The time columns map to primitive longs, so they are read without an isNull check.
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final Long _tmpId;
        // The id maps to a nullable Long, so a NULL in that column gives a null id instead of a
        // number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        // The argument order must match the entity constructor: original, replacement, update
        // time, create time, id.
        _item = new ReplaceContentEntity(_tmpOriginalContent,_tmpReplaceContent,_tmpUpdateTime,_tmpCreateTime,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ReplaceContentEntity> queryByOriginContent(final String originContent) {
    final String _sql = "select * from replace_content_entity where original_content = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // When originContent is null, NULL is bound and original_content = NULL matches nothing, so
    // the method returns an empty list.
    if (originContent == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, originContent);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOriginalContent = CursorUtil.getColumnIndexOrThrow(_cursor, "original_content");
      final int _cursorIndexOfReplaceContent = CursorUtil.getColumnIndexOrThrow(_cursor, "replace_content");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<ReplaceContentEntity> _result = new ArrayList<ReplaceContentEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ReplaceContentEntity _item;
        final String _tmpOriginalContent;
        if (_cursor.isNull(_cursorIndexOfOriginalContent)) {
          _tmpOriginalContent = null;
        } else {
          _tmpOriginalContent = _cursor.getString(_cursorIndexOfOriginalContent);
        }
        final String _tmpReplaceContent;
        if (_cursor.isNull(_cursorIndexOfReplaceContent)) {
          _tmpReplaceContent = null;
        } else {
          _tmpReplaceContent = _cursor.getString(_cursorIndexOfReplaceContent);
        }
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item = new ReplaceContentEntity(_tmpOriginalContent,_tmpReplaceContent,_tmpUpdateTime,_tmpCreateTime,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list: every column maps straight to a String or a long, so no type converters
   * are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
