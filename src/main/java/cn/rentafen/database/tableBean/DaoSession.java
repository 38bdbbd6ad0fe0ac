/*
 * Builds the per-session DAO: it copies the shared LocalCityDao configuration from the master's
 * map, gives the copy an identity scope of the chosen type, and registers the resulting DAO for
 * the LocalCity entity.
 */
package cn.rentafen.database.tableBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig localCityDaoConfig;

    private final LocalCityDao localCityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps each session's identity scope separate, so clearing or filling one
        // session's cache leaves other sessions untouched.
        localCityDaoConfig = daoConfigMap.get(LocalCityDao.class).clone();
        localCityDaoConfig.initIdentityScope(type);

        localCityDao = new LocalCityDao(localCityDaoConfig, this);

        registerDao(LocalCity.class, localCityDao);
    }

    public void clear() {
        // Empties only the cached entities of this session; rows in the table stay as they are.
        localCityDaoConfig.clearIdentityScope();
    }

    public LocalCityDao getLocalCityDao() {
        return localCityDao;
    }
}
