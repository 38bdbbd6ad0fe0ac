/*
 * Maps CataLogueLocalEntity to a four-column SQLite table through greenDAO's AbstractDao, which
 * calls these hooks when it inserts, loads, updates and deletes rows. Column order is shared by
 * every part: the Properties ordinals, the CREATE TABLE columns, the 1-based bind indices and the
 * cursor offsets in readKey and readEntity all follow the order _id, book id, book name, catalogue
 * string. Changing or adding a column means changing all of these together. The key is the SQLite
 * row id, so inserts may leave _id null and updateKeyAfterInsert copies the assigned value back.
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
 * DAO for table "CATA_LOGUE_LOCAL_ENTITY".
*/
public class CataLogueLocalEntityDao extends AbstractDao<CataLogueLocalEntity, Long> {

    /**
     * Must match the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "CATA_LOGUE_LOCAL_ENTITY";

    /**
     * Properties of entity CataLogueLocalEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make _id the primary key; ordinals 0 to 3 give each column's
         * position relative to the cursor offset in readEntity.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        public final static Property BookName = new Property(2, String.class, "bookName", false, "BOOK_NAME");
        public final static Property CatalogueStream = new Property(3, String.class, "catalogueStream", false, "CATALOGUE_STREAM");
    }


    public CataLogueLocalEntityDao(DaoConfig config) {
        super(config);
    }
    
    public CataLogueLocalEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS, creating the table again on a database that already has it does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CATA_LOGUE_LOCAL_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"BOOK_ID\" TEXT," + // 1: bookId
                "\"BOOK_NAME\" TEXT," + // 2: bookName
                "\"CATALOGUE_STREAM\" TEXT);"); // 3: catalogueStream
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATA_LOGUE_LOCAL_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CataLogueLocalEntity entity) {
        // Clearing first matters because a null field is simply left unbound; without this, a
        // reused statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            // Bind indices are 1-based, so column ordinal 0 binds to index 1. A null _id stays
            // unbound, so the column receives NULL and SQLite assigns the next key.
            stmt.bindLong(1, _id);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(3, bookName);
        }
 
        String catalogueStream = entity.getCatalogueStream();
        if (catalogueStream != null) {
            stmt.bindString(4, catalogueStream);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CataLogueLocalEntity entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; the
        // two must stay identical.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(3, bookName);
        }
 
        String catalogueStream = entity.getCatalogueStream();
        if (catalogueStream != null) {
            stmt.bindString(4, catalogueStream);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor row, so the key is read
        // from offset plus 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CataLogueLocalEntity readEntity(Cursor cursor, int offset) {
        // Every column is checked with isNull first so SQL NULL becomes Java null rather than a
        // default value.
        CataLogueLocalEntity entity = new CataLogueLocalEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // catalogueStream
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CataLogueLocalEntity entity, int offset) {
        // Refills an existing object in place with the same column layout as the constructor-based
        // readEntity.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCatalogueStream(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CataLogueLocalEntity entity, long rowId) {
        // Storing the row id lets later update or delete calls find this row; this works because
        // _id is an INTEGER PRIMARY KEY, which SQLite uses as the row id.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CataLogueLocalEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CataLogueLocalEntity entity) {
        // An entity whose _id is null counts as not yet stored.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update to write a changed entity back to its row by key.
        return true;
    }
    
}
