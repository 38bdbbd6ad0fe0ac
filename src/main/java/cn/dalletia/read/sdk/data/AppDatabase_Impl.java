/*
 * Implements AppDatabase for Room. It creates the four tables on first open and checks on each
 * later open that they exist. It also builds each DAO once, on first request. createOpenHelper
 * plugs a RoomOpenHelper delegate into the SQLite open helper that the builder configured. The
 * TABLES array drives the existence check, the drop, the clear and the change tracking. A new
 * table therefore needs an entry there as well as its own CREATE statement.
 */
package cn.dalletia.read.sdk.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import cn.dalletia.read.sdk.data.dao.BookChapterDao;
import cn.dalletia.read.sdk.data.dao.BookChapterDao_Impl;
import cn.dalletia.read.sdk.data.dao.BookDao;
import cn.dalletia.read.sdk.data.dao.BookDao_Impl;
import cn.dalletia.read.sdk.data.dao.ChapterContentDao;
import cn.dalletia.read.sdk.data.dao.ChapterContentDao_Impl;
import cn.dalletia.read.sdk.data.dao.ReplaceContentDao;
import cn.dalletia.read.sdk.data.dao.ReplaceContentDao_Impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each name must match a CREATE TABLE statement below, because validation, dropping, clearing
  // and invalidation tracking all loop over this array.
  private static final String[] TABLES = {"books", "chapters", "chapter_contents", "replace_content_entity"};

  // This field and the three DAO fields below are volatile so that the unlocked first check in
  // each getter sees a fully built DAO that another thread published.
  private volatile BookDao _bookDao;

  private volatile BookChapterDao _bookChapterDao;

  private volatile ChapterContentDao _chapterContentDao;

  private volatile ReplaceContentDao _replaceContentDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 1 must equal the @Database version. The first string after the
    // delegate must equal the hash written into room_master_table in createAllTables, so that an
    // existing file is recognised as this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // bookUrl is the only key of books. An insert that reuses a URL therefore replaces the
        // whole row, reading position included.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `books` (`bookUrl` TEXT NOT NULL, `name` TEXT NOT NULL, `origin` TEXT NOT NULL, `originName` TEXT NOT NULL, `latestChapterTitle` TEXT, `totalChapterNum` INTEGER NOT NULL, `durChapterIndex` INTEGER NOT NULL, `durChapterPos` INTEGER NOT NULL, `durChapterTitle` TEXT, `durChapterTime` INTEGER NOT NULL, PRIMARY KEY(`bookUrl`))");
        // A chapter is keyed by url together with bookUrl, so the same chapter URL can be stored
        // under two books. Booleans are stored as 0/1 integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chapters` (`url` TEXT NOT NULL, `title` TEXT NOT NULL, `bookUrl` TEXT NOT NULL, `index` INTEGER NOT NULL, `isLocal` INTEGER NOT NULL, `isPay` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `isDownload` INTEGER NOT NULL, PRIMARY KEY(`url`, `bookUrl`))");
        // chapter_contents is keyed by id alone, independent of bookUrl and index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chapter_contents` (`id` TEXT NOT NULL, `bookUrl` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `url` TEXT NOT NULL, `index` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // AUTOINCREMENT makes SQLite never reuse the id of a deleted replacement rule.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `replace_content_entity` (`original_content` TEXT NOT NULL, `replace_content` TEXT NOT NULL, `update_time` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        // Writes the schema hash that RoomOpenHelper compares on later opens. It must stay equal
        // to the first hash passed to the helper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f1c0b9e3a5d4c2e8b7a9f0d1e2c3b4a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        for (String _table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
        // The null check allows for a builder that registered no callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open connection is stored and the invalidation tracker is set up before any callback
        // runs, so callbacks and later DAO calls find a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // A table counts as present when TableInfo.read finds at least one column for it. If a
        // table has none, opening fails with a message that names the first missing table.
        for (String _table : TABLES) {
          final TableInfo _existing = TableInfo.read(_db, _table);
          if (_existing.columns.isEmpty()) {
            return new RoomOpenHelper.ValidationResult(false, _table + ": table is missing");
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6f1c0b9e3a5d4c2e8b7a9f0d1e2c3b4a", "a4b3c2e1d0f9a7b8e2c4d5a3e9b0c1f6");
    // The callback is handed to the builder's SQLite open helper factory under the builder's
    // database name, which is DATABASE_NAME for appDb.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps stay empty and the tracker watches
    // only the four tables in TABLES.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All four deletes run in one transaction, so a failure partway leaves every table as it was.
    try {
      super.beginTransaction();
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction has ended, a full WAL checkpoint moves the deletions into the main
      // file and VACUUM then shrinks it. VACUUM is skipped while an outer transaction is still
      // open, because SQLite refuses to vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // None of the DAOs needs a type converter, so each entry maps to an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BookDao.class, BookDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BookChapterDao.class, BookChapterDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChapterContentDao.class, ChapterContentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReplaceContentDao.class, ReplaceContentDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Double-checked locking. The unlocked read is the fast path, and the second check inside
  // synchronized(this) stops two threads from each building a BookDao_Impl. The other three
  // getters follow the same pattern.
  @Override
  public BookDao getBookDao() {
    if (_bookDao != null) {
      return _bookDao;
    } else {
      synchronized(this) {
        if(_bookDao == null) {
          _bookDao = new BookDao_Impl(this);
        }
        return _bookDao;
      }
    }
  }

  @Override
  public BookChapterDao getBookChapterDao() {
    if (_bookChapterDao != null) {
      return _bookChapterDao;
    } else {
      synchronized(this) {
        if(_bookChapterDao == null) {
          _bookChapterDao = new BookChapterDao_Impl(this);
        }
        return _bookChapterDao;
      }
    }
  }

  @Override
  public ChapterContentDao getChapterContentDao() {
    if (_chapterContentDao != null) {
      return _chapterContentDao;
    } else {
      synchronized(this) {
        if(_chapterContentDao == null) {
          _chapterContentDao = new ChapterContentDao_Impl(this);
        }
        return _chapterContentDao;
      }
    }
  }

  @Override
  public ReplaceContentDao getReplaceContentDao() {
    if (_replaceContentDao != null) {
      return _replaceContentDao;
    } else {
      synchronized(this) {
        if(_replaceContentDao == null) {
          _replaceContentDao = new ReplaceContentDao_Impl(this);
        }
        return _replaceContentDao;
      }
    }
  }
}
