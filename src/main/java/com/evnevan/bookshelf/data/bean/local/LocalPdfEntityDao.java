/*
 * Maps LocalPdfEntity objects to rows of a SQLite table through greenDAO; each row has an
 * auto-incremented long key plus path, book id and page columns. The AbstractDao base class calls
 * bindValues to fill parameters 1 to 6, readEntity and readKey to pull values back from a cursor,
 * and updateKeyAfterInsert to store the new row id. The column order in createTable, the bind
 * indices, the cursor offsets and the Properties ordinals must stay aligned; changing one alone
 * shifts values into the wrong fields.
 */
package com.evnevan.bookshelf.data.bean.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evnevan.bookshelf.data.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * <b>DAO for table "LOCAL_PDF_ENTITY"</b>.
 */
public class LocalPdfEntityDao extends AbstractDao<LocalPdfEntity, Long> {
    public static final String TABLENAME = "LOCAL_PDF_ENTITY";

    public LocalPdfEntityDao(DaoConfig config) {
        super(config);
    }

    public LocalPdfEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * When ifNotExists is true, the statement succeeds even if the table is already there. The
     * page columns are NOT NULL because they map to primitive ints.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " +
                constraint + "\"LOCAL_PDF_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"FILE_ABSOLUTE_PATH\" TEXT," +
                "\"FILE_PATH\" TEXT," +
                "\"BOOK_ID\" TEXT," +
                "\"CURRENT_PAGE\" INTEGER NOT NULL ," +
                "\"PAGE_COUNGT\" INTEGER NOT NULL );");
    }

    /**
     * Adding IF EXISTS lets a drop of a missing table pass without a SQL error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        if (ifExists) sb.append("IF EXISTS ");
        sb.append("\"LOCAL_PDF_ENTITY\"");
        db.execSQL(sb.toString());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalPdfEntity entity) {
        // Null fields are skipped rather than bound, so clearing first is what makes them NULL
        // instead of keeping a value left on a reused statement.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // A null id leaves parameter 1 as NULL, which lets AUTOINCREMENT assign the row id on
        // insert.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String FileAbsolutePath = entity.getFileAbsolutePath();
        if (FileAbsolutePath != null) {
            stmt.bindString(2, FileAbsolutePath);
        }

        String FilePath = entity.getFilePath();
        if (FilePath != null) {
            stmt.bindString(3, FilePath);
        }

        String BookId = entity.getBookId();
        if (BookId != null) {
            stmt.bindString(4, BookId);
        }
        // The primitive page fields are always bound, which matches the NOT NULL columns.
        stmt.bindLong(5, entity.getCurrentPage());
        stmt.bindLong(6, entity.getPageCoungt());
    }

    /**
     * This must bind the same parameters as the Database variant above, here for the platform
     * SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalPdfEntity entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String FileAbsolutePath = entity.getFileAbsolutePath();
        if (FileAbsolutePath != null) {
            stmt.bindString(2, FileAbsolutePath);
        }

        String FilePath = entity.getFilePath();
        if (FilePath != null) {
            stmt.bindString(3, FilePath);
        }

        String BookId = entity.getBookId();
        if (BookId != null) {
            stmt.bindString(4, BookId);
        }
        stmt.bindLong(5, entity.getCurrentPage());
        stmt.bindLong(6, entity.getPageCoungt());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is added to every index, so this entity's columns can start anywhere in the
        // cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public LocalPdfEntity readEntity(Cursor cursor, int offset) {
        // The nullable columns are checked with isNull so they come back as null rather than 0;
        // the page ints are read directly.
        LocalPdfEntity entity = new LocalPdfEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // FileAbsolutePath
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // FilePath
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // BookId
                cursor.getInt(offset + 4), // CurrentPage
                cursor.getInt(offset + 5) // PageCoungt
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, LocalPdfEntity entity, int offset) {
        // Refills an existing entity in place, using the same offsets and null handling as the
        // constructing variant.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileAbsolutePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFilePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCurrentPage(cursor.getInt(offset + 4));
        entity.setPageCoungt(cursor.getInt(offset + 5));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(LocalPdfEntity entity, long rowId) {
        // Writing the row id back gives the inserted object its key, so a later update or delete
        // can find its row.
        entity.set_id(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(LocalPdfEntity entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(LocalPdfEntity entity) {
        // An entity whose id is null counts as not yet stored.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        /**
         * Each Property holds an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. Queries such as BookId.eq use these values, and the ordinals match the
         * cursor offsets.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property FileAbsolutePath = new Property(1, String.class, "fileAbsolutePath", false, "FILE_ABSOLUTE_PATH");
        public final static Property FilePath = new Property(2, String.class, "filePath", false, "FILE_PATH");
        public final static Property BookId = new Property(3, String.class, "bookId", false, "BOOK_ID");
        public final static Property CurrentPage = new Property(4, int.class, "currentPage", false, "CURRENT_PAGE");
        public final static Property PageCoungt = new Property(5, int.class, "pageCoungt", false, "PAGE_COUNGT");
    }
}
