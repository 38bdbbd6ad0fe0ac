/*
 * Maps LocalCity objects to the LOCAL_CITY table and back. Each Property carries an ordinal that
 * is the column's position; the insert binders use ordinal + 1 as the 1-based SQL parameter index
 * and the readers use offset + ordinal as the cursor column. Write paths go through bindValues and
 * then updateKeyAfterInsert, while reads go through readKey and readEntity. Any column added must
 * be changed in the Properties list, the CREATE statement, both binders and both readers alike.
 */
package cn.rentafen.database.tableBean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_CITY".
 */
public class LocalCityDao extends AbstractDao<LocalCity, Long> {

    public static final String TABLENAME = "LOCAL_CITY";

    /**
     * Properties of entity LocalCity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal (0 to 7) is both the cursor column offset and, plus one, the statement
         * parameter index, so reordering these breaks reading and binding together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CityId = new Property(1, String.class, "cityId", false, "CITY_ID");
        public final static Property District = new Property(2, String.class, "district", false, "DISTRICT");
        public final static Property City = new Property(3, String.class, "city", false, "CITY");
        public final static Property Province = new Property(4, String.class, "province", false, "PROVINCE");
        public final static Property Country = new Property(5, String.class, "country", false, "COUNTRY");
        public final static Property IsLocal = new Property(6, boolean.class, "isLocal", false, "IS_LOCAL");
        public final static Property SortNumber = new Property(7, int.class, "sortNumber", false, "SORT_NUMBER");
    }

    public LocalCityDao(DaoConfig config) {
        super(config);
    }

    public LocalCityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and is harmless
        // on an existing table; with false it fails when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so SQLite treats it as the row id and assigns one when it is
        // bound as NULL; the last two columns are NOT NULL because they come from primitive
        // fields.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_CITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CITY_ID\" TEXT," + // 1: cityId
                "\"DISTRICT\" TEXT," + // 2: district
                "\"CITY\" TEXT," + // 3: city
                "\"PROVINCE\" TEXT," + // 4: province
                "\"COUNTRY\" TEXT," + // 5: country
                "\"IS_LOCAL\" INTEGER NOT NULL ," + // 6: isLocal
                "\"SORT_NUMBER\" INTEGER NOT NULL );"); // 7: sortNumber
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_CITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalCity entity) {
        // Clearing first matters because null fields are skipped below; without it a reused
        // statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(2, cityId);
        }
        String district = entity.getDistrict();
        if (district != null) {
            stmt.bindString(3, district);
        }
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(4, city);
        }
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(5, province);
        }
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(6, country);
        }
        // The boolean is written as 1 or 0 to match the INTEGER column; readers turn any non-zero
        // value back into true.
        stmt.bindLong(7, entity.getIsLocal() ? 1L : 0L);
        stmt.bindLong(8, entity.getSortNumber());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalCity entity) {
        // Twin of the method above for the platform statement type; both must bind the same
        // indexes in the same way.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(2, cityId);
        }
        String district = entity.getDistrict();
        if (district != null) {
            stmt.bindString(3, district);
        }
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(4, city);
        }
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(5, province);
        }
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(6, country);
        }
        stmt.bindLong(7, entity.getIsLocal() ? 1L : 0L);
        stmt.bindLong(8, entity.getSortNumber());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalCity readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus their ordinal; with offset 0 the row's column 6 becomes
        // isLocal, and with offset 8, as when this table follows another in a joined row, the same
        // field comes from column 14.
        LocalCity entity = new LocalCity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cityId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // district
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // city
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // province
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // country
                cursor.getShort(offset + 6) != 0, // isLocal
                cursor.getInt(offset + 7) // sortNumber
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalCity entity, int offset) {
        // Overwrites every field of an existing object in place, so values set earlier are
        // replaced, including with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCityId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDistrict(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCity(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProvince(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCountry(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsLocal(cursor.getShort(offset + 6) != 0);
        entity.setSortNumber(cursor.getInt(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalCity entity, long rowId) {
        // Copies the row id SQLite assigned into the entity; inserting a city with a null id that
        // receives row id 3 leaves its id set to 3.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalCity entity) {
        // Null-tolerant, returning null for a missing entity as well as for an unsaved one.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalCity entity) {
        // Unlike getKey, this dereferences the entity, so its argument must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update and refresh work on LocalCity rows.
        return true;
    }
}
