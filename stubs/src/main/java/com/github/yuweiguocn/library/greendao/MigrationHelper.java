// Stand-in for GreenDaoUpgradeHelper's MigrationHelper (not served by Maven): keeps the rows of the
// given tables across a greenDAO schema upgrade by copying them aside, recreating all tables and
// copying the shared columns back.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MigrationHelper {

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            if (columns(db, table).isEmpty()) {
                continue;
            }
            db.execSQL("DROP TABLE IF EXISTS \"" + table + "_MIGRATION\"");
            // This stub copies into an ordinary table suffixed _MIGRATION, where the library makes
            // a TEMPORARY table suffixed _TEMP.
            db.execSQL("CREATE TABLE \"" + table + "_MIGRATION\" AS SELECT * FROM \"" + table + "\"");
            tables.add(table);
        }
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (String table : tables) {
            Map<String, Boolean> oldColumns = columns(db, table + "_MIGRATION");
            StringBuilder names = new StringBuilder();
            StringBuilder values = new StringBuilder();
            for (Map.Entry<String, Boolean> column : columns(db, table).entrySet()) {
                String value;
                if (oldColumns.containsKey(column.getKey())) {
                    value = "\"" + column.getKey() + "\"";
                } else if (column.getValue()) {
                    // A new NOT NULL column gets 0 in this stub, where the library uses its
                    // declared default or an empty string.
                    value = "0";
                } else {
                    continue;
                }
                names.append(names.length() == 0 ? "" : ",").append('"').append(column.getKey()).append('"');
                values.append(values.length() == 0 ? "" : ",").append(value);
            }
            // This stub keeps the first of clashing rows, unlike the library's REPLACE INTO.
            db.execSQL("INSERT OR IGNORE INTO \"" + table + "\" (" + names + ") SELECT " + values
                    + " FROM \"" + table + "_MIGRATION\"");
            db.execSQL("DROP TABLE \"" + table + "_MIGRATION\"");
        }
    }

    /** Column name to NOT NULL flag, in table order; empty when the table does not exist. */
    private static Map<String, Boolean> columns(Database db, String table) {
        Map<String, Boolean> columns = new LinkedHashMap<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            while (cursor.moveToNext()) {
                columns.put(cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getInt(cursor.getColumnIndex("notnull")) != 0);
            }
        }
        return columns;
    }
}
