/*
 * Registers the three local DAO classes at schema version 1 and builds sessions from the shared
 * config map that the base class fills during registration.
 */
package com.evnevan.bookshelf.data.bean;

import com.evnevan.bookshelf.data.bean.local.LocalPdfEntityDao;
import com.evnevan.download.BookLocalEntityDao;
import com.evnevan.download.CataLogueLocalEntityDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows the local-import DAOs. Its tables live in the same
 * database as com.evnevan.bookstore.data.bean.DaoMaster's (DataCacheManager.getLocalDaoSession).
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Creates each table in turn; with ifNotExists true an existing table is left as it is,
        // while with false creating a table that already exists fails.
        LocalPdfEntityDao.createTable(db, ifNotExists);
        BookLocalEntityDao.createTable(db, ifNotExists);
        CataLogueLocalEntityDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(LocalPdfEntityDao.class);
        registerDaoClass(BookLocalEntityDao.class);
        registerDaoClass(CataLogueLocalEntityDao.class);
    }

    /**
     * Uses the Session identity scope, so loading the same row twice in one session gives back the
     * same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
