/*
 * Keeps one process-wide greenDAO session over the "weather.db" database. The first call to
 * initDatabase creates the session, and getDaoSession hands it out.
 */
package cn.rentafen.database;

import android.content.Context;

import cn.rentafen.database.tableBean.DaoMaster;
import cn.rentafen.database.tableBean.DaoSession;

/**
 * Opens the app's greenDAO database and holds its session.
 */
public class DBRepository {

    private static final String DB_NAME = "weather.db";

    private static DaoSession sDaoSession;

    /**
     * The method is synchronized and checks for null, so concurrent first calls build only one
     * session and later calls keep the first one.
     */
    public static synchronized void initDatabase(Context context) {
        if (sDaoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
            sDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
    }

    /**
     * Returns null until initDatabase has run.
     */
    public static DaoSession getDaoSession() {
        return sDaoSession;
    }
}
