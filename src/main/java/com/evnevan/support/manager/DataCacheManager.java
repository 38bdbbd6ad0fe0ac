package com.evnevan.support.manager;

import android.content.Context;

import com.evnevan.bookstore.data.bean.DaoMaster;
import com.evnevan.bookstore.data.bean.DaoSession;

/**
 * 本地数据库: 书架、搜索记录、转码记录、阅读记录和用户表 (greenDAO), 由 App 启动时 init
 */
public class DataCacheManager {

    private static final String DB_NAME = "evnevan_book.db";

    private static final DataCacheManager INSTANCE = new DataCacheManager();

    private DaoSession mDaoSession;

    private DataCacheManager() {
    }

    public static DataCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (mDaoSession == null) {
            UpdateDbOpenHelper helper = new UpdateDbOpenHelper(context.getApplicationContext(), DB_NAME);
            mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
