/*
 * Builds one unit of work over the database. It copies the master's config for each of the three
 * DAOs, gives each copy an identity scope of the requested type, creates the DAOs on those copies
 * and registers them by entity class. Registration lets the base session's generic methods find
 * the DAO for an entity, and clear empties the three identity caches together.
 */
package com.evnevan.bookshelf.data.bean;

import com.evnevan.bookshelf.data.bean.local.LocalPdfEntity;
import com.evnevan.bookshelf.data.bean.local.LocalPdfEntityDao;
import com.evnevan.download.BookLocalEntity;
import com.evnevan.download.BookLocalEntityDao;
import com.evnevan.download.CataLogueLocalEntity;
import com.evnevan.download.CataLogueLocalEntityDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows the local-import DAOs (pdf pages, cached chapters, catalogues).
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig localPdfEntityDaoConfig;
    private final DaoConfig bookLocalEntityDaoConfig;
    private final DaoConfig cataLogueLocalEntityDaoConfig;

    private final LocalPdfEntityDao localPdfEntityDao;
    private final BookLocalEntityDao bookLocalEntityDao;
    private final CataLogueLocalEntityDao cataLogueLocalEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so this session's identity scope stays apart from the master's map and from other
        // sessions; get returns null, and this line throws, if the master did not register
        // LocalPdfEntityDao.
        localPdfEntityDaoConfig = daoConfigMap.get(LocalPdfEntityDao.class).clone();
        localPdfEntityDaoConfig.initIdentityScope(type);

        bookLocalEntityDaoConfig = daoConfigMap.get(BookLocalEntityDao.class).clone();
        bookLocalEntityDaoConfig.initIdentityScope(type);

        cataLogueLocalEntityDaoConfig = daoConfigMap.get(CataLogueLocalEntityDao.class).clone();
        cataLogueLocalEntityDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, since each DAO takes its
        // config at construction.
        localPdfEntityDao = new LocalPdfEntityDao(localPdfEntityDaoConfig, this);
        bookLocalEntityDao = new BookLocalEntityDao(bookLocalEntityDaoConfig, this);
        cataLogueLocalEntityDao = new CataLogueLocalEntityDao(cataLogueLocalEntityDaoConfig, this);

        registerDao(LocalPdfEntity.class, localPdfEntityDao);
        registerDao(BookLocalEntity.class, bookLocalEntityDao);
        registerDao(CataLogueLocalEntity.class, cataLogueLocalEntityDao);
    }

    /**
     * Empties the cached entities so later loads read fresh rows; the DAOs themselves stay usable.
     */
    public void clear() {
        localPdfEntityDaoConfig.clearIdentityScope();
        bookLocalEntityDaoConfig.clearIdentityScope();
        cataLogueLocalEntityDaoConfig.clearIdentityScope();
    }

    public LocalPdfEntityDao getLocalPdfEntityDao() {
        return localPdfEntityDao;
    }

    public BookLocalEntityDao getBookLocalEntityDao() {
        return bookLocalEntityDao;
    }

    public CataLogueLocalEntityDao getCataLogueLocalEntityDao() {
        return cataLogueLocalEntityDao;
    }

}
