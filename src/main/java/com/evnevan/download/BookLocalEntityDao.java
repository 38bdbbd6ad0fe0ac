/*
 * Maps BookLocalEntity objects to rows of the BOOK_LOCAL_ENTITY table for greenDAO. Properties,
 * the CREATE TABLE statement, both bindValues methods and both readEntity methods all use the same
 * fourteen-column order, from ordinal 0 for _id to 13 for absolutePath. Adding or moving a column
 * therefore means changing all of them together. Binding copies entity getters into 1-based
 * statement slots, reading copies cursor columns back through the constructor or the setters, and
 * the row id from an insert is written back into the entity.
 */
package com.evnevan.download;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evnevan.bookshelf.data.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Long, so an entity whose _id is null has no key yet.
 */
public class BookLocalEntityDao extends AbstractDao<BookLocalEntity, Long> {

    public static final String TABLENAME = "BOOK_LOCAL_ENTITY";

    /**
     * Properties of entity BookLocalEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. Only _id is flagged as the key. The ordinal must equal the column's
         * position in CREATE TABLE and its cursor offset.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property BooId = new Property(1, String.class, "booId", false, "BOO_ID");
        public final static Property BookName = new Property(2, String.class, "bookName", false, "BOOK_NAME");
        public final static Property ChapterName = new Property(3, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property ChapterId = new Property(4, String.class, "chapterId", false, "CHAPTER_ID");
        public final static Property ChapterContent = new Property(5, String.class, "chapterContent", false, "CHAPTER_CONTENT");
        public final static Property ChapterURL = new Property(6, String.class, "chapterURL", false, "CHAPTER_URL");
        public final static Property CatalogueURL = new Property(7, String.class, "catalogueURL", false, "CATALOGUE_URL");
        public final static Property ChapterPreURL = new Property(8, String.class, "chapterPreURL", false, "CHAPTER_PRE_URL");
        public final static Property ChapterNextURL = new Property(9, String.class, "chapterNextURL", false, "CHAPTER_NEXT_URL");
        /**
         * Declared as primitive boolean, matching the NOT NULL integer column that stores 1 or 0.
         */
        public final static Property IsTransCode = new Property(10, boolean.class, "isTransCode", false, "IS_TRANS_CODE");
        public final static Property BookEndType = new Property(11, String.class, "bookEndType", false, "BOOK_END_TYPE");
        /**
         * Path and AbsolutePath take ordinals 12 and 13, the last two columns, so they bind to
         * slots 13 and 14.
         */
        public final static Property Path = new Property(12, String.class,"path",false,"PATH");
        public final static Property AbsolutePath = new Property(13,String.class,"absolutePath",false,"ABSOLUTE_PATH");

    }


    public BookLocalEntityDao(DaoConfig config) {
        super(config);
    }

    public BookLocalEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement leaves an existing table untouched. A table that already
        // exists without some of these columns keeps lacking them after this call.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column names are quoted identifiers. AUTOINCREMENT on _id lets SQLite assign increasing
        // keys when _id is left NULL on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_LOCAL_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"BOO_ID\" TEXT," + // 1: booId
                "\"BOOK_NAME\" TEXT," + // 2: bookName
                "\"CHAPTER_NAME\" TEXT," + // 3: chapterName
                "\"CHAPTER_ID\" TEXT," + // 4: chapterId
                "\"CHAPTER_CONTENT\" TEXT," + // 5: chapterContent
                "\"CHAPTER_URL\" TEXT," + // 6: chapterURL
                "\"CATALOGUE_URL\" TEXT," + // 7: catalogueURL
                "\"CHAPTER_PRE_URL\" TEXT," + // 8: chapterPreURL
                "\"CHAPTER_NEXT_URL\" TEXT," + // 9: chapterNextURL
                "\"IS_TRANS_CODE\" INTEGER NOT NULL ," + // 10: isTransCode
                "\"BOOK_END_TYPE\" TEXT," + // 11: bookEndType
                "\"PATH\" TEXT," + // 12  path
                "\"ABSOLUTE_PATH\" TEXT);"); // 13  absolutePath
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists the statement does not fail when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_LOCAL_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookLocalEntity entity) {
        // Clearing first matters because the statement is reused. Without it, any field skipped
        // below as null would keep the previous entity's value instead of binding SQL NULL.
        stmt.clearBindings();

        // Slots are 1-based, so each slot is the property ordinal plus one; for example booId,
        // ordinal 1, binds to slot 2. A null _id stays unbound, which is NULL, and SQLite then
        // picks the key.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String booId = entity.getBooId();
        if (booId != null) {
            stmt.bindString(2, booId);
        }

        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(3, bookName);
        }
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(4, chapterName);
        }

        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(5, chapterId);
        }

        String chapterContent = entity.getChapterContent();
        if (chapterContent != null) {
            stmt.bindString(6, chapterContent);
        }

        String chapterURL = entity.getChapterURL();
        if (chapterURL != null) {
            stmt.bindString(7, chapterURL);
        }

        String catalogueURL = entity.getCatalogueURL();
        if (catalogueURL != null) {
            stmt.bindString(8, catalogueURL);
        }

        String chapterPreURL = entity.getChapterPreURL();
        if (chapterPreURL != null) {
            stmt.bindString(9, chapterPreURL);
        }

        String chapterNextURL = entity.getChapterNextURL();
        if (chapterNextURL != null) {
            stmt.bindString(10, chapterNextURL);
        }
        // The flag is bound on every call, as 1 or 0, because IS_TRANS_CODE is NOT NULL.
        stmt.bindLong(11, entity.getIsTransCode() ? 1L : 0L);

        String bookEndType = entity.getBookEndType();
        if (bookEndType != null) {
            stmt.bindString(12, bookEndType);
        }
        //path
        String path = entity.getPath();
        if (path != null){
            stmt.bindString(13,path);
        }
        //absolutePath
        String absolutePath = entity.getAbsolutePath();
        if (absolutePath != null){
            stmt.bindString(14,absolutePath);
        }
    }

    /**
     * Does the same work as the method above for Android's own SQLiteStatement. greenDAO may use
     * either one, so both must bind the same values to the same slots.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookLocalEntity entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String booId = entity.getBooId();
        if (booId != null) {
            stmt.bindString(2, booId);
        }

        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(3, bookName);
        }
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(4, chapterName);
        }

        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(5, chapterId);
        }

        String chapterContent = entity.getChapterContent();
        if (chapterContent != null) {
            stmt.bindString(6, chapterContent);
        }

        String chapterURL = entity.getChapterURL();
        if (chapterURL != null) {
            stmt.bindString(7, chapterURL);
        }

        String catalogueURL = entity.getCatalogueURL();
        if (catalogueURL != null) {
            stmt.bindString(8, catalogueURL);
        }

        String chapterPreURL = entity.getChapterPreURL();
        if (chapterPreURL != null) {
            stmt.bindString(9, chapterPreURL);
        }

        String chapterNextURL = entity.getChapterNextURL();
        if (chapterNextURL != null) {
            stmt.bindString(10, chapterNextURL);
        }
        stmt.bindLong(11, entity.getIsTransCode() ? 1L : 0L);
        String bookEndType = entity.getBookEndType();
        if (bookEndType != null) {
            stmt.bindString(12, bookEndType);
        }
        //path
        String path = entity.getPath();
        if (path != null){
            stmt.bindString(13,path);
        }
        //absolutePath
        String absolutePath = entity.getAbsolutePath();
        if (absolutePath != null){
            stmt.bindString(14,absolutePath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so it is read at offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BookLocalEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, for example 0 for a plain
        // query. Column offset+k holds ordinal k. String columns are null-checked so that SQL NULL
        // becomes a Java null. isTransCode has no null check because its column is NOT NULL, and
        // any non-zero value reads as true.
        BookLocalEntity entity = new BookLocalEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // booId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chapterName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chapterId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // chapterContent
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // chapterURL
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // CatalogueURL
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // chapterPreURL
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // chapterNextURL
                cursor.getShort(offset + 10) != 0, // isTransCode
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // bookEndType
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),//path
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13)//absolutePath

        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookLocalEntity entity, int offset) {
        // Refreshes an existing instance from the same column layout, overwriting every field
        // including _id.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBooId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapterName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChapterId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChapterContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChapterURL(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCatalogueURL(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChapterPreURL(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setChapterNextURL(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Any non-zero value reads as true, matching the 1 or 0 written by bindValues.
        entity.setIsTransCode(cursor.getShort(offset + 10) != 0);
        entity.setBookEndType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAbsolutePath(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(BookLocalEntity entity, long rowId) {
        // Copies the SQLite row id into the entity so that later updates or deletes on the same
        // object find its row. The returned value becomes the key.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BookLocalEntity entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookLocalEntity entity) {
        // Unlike getKey this needs a non-null entity. A null _id means the entity has not been
        // inserted or given a key yet.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
