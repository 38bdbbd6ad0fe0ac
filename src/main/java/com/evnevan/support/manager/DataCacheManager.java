/*
 * Process-wide holder of two greenDAO sessions over one SQLite file. init opens the database once
 * and builds the main session. getLocalDaoSession later reuses that same database to create the
 * second schema's tables and session, so init must run before either getter returns anything
 * usable.
 */
package com.evnevan.support.manager;

import android.content.Context;

import com.evnevan.bookstore.data.bean.DaoMaster;
import com.evnevan.bookstore.data.bean.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * 本地数据库: 书架、搜索记录、转码记录、阅读记录和用户表 (greenDAO), 由 App 启动时 init
 */
public class DataCacheManager {

    private static final String DB_NAME = "evnevan_book.db";

    private static final DataCacheManager INSTANCE = new DataCacheManager();

    private DaoSession mDaoSession;
    private com.evnevan.bookshelf.data.bean.DaoSession mLocalDaoSession;

    private DataCacheManager() {
    }

    public static DataCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized and guarded by the null check, so repeated calls keep the first session and
     * open the database only once.
     */
    public synchronized void init(Context context) {
        if (mDaoSession == null) {
            UpdateDbOpenHelper helper = new UpdateDbOpenHelper(context.getApplicationContext(), DB_NAME);
            mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    /**
     * 本地导入 (pdf 页码、缓存章节、目录) 的表, 与上面同库, 首次用到时建表
     */
    public synchronized com.evnevan.bookshelf.data.bean.DaoSession getLocalDaoSession() {
        if (mLocalDaoSession == null) {
            Database db = mDaoSession.getDatabase();
            // The true flag creates only the tables that are missing, so existing rows survive the
            // first call in each process.
            com.evnevan.bookshelf.data.bean.DaoMaster.createAllTables(db, true);
            mLocalDaoSession = new com.evnevan.bookshelf.data.bean.DaoMaster(db).newSession();
        }
        return mLocalDaoSession;
    }
}
