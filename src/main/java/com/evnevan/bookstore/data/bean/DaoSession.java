/*
 * Creates and holds the greenDAO DAOs for five entity types over one database. The constructor
 * takes each DAO's shared config from the map, clones it and gives the copy an identity scope of
 * the requested type. It then builds the DAO on that copy with this session and registers it under
 * its entity class. clear empties every identity scope, and the getters return the DAOs built
 * here.
 */
package com.evnevan.bookstore.data.bean;

import com.evnevan.main.bookshelf.data.bean.ReadHistoryEntity;
import com.evnevan.main.bookshelf.data.bean.ReadHistoryEntityDao;
import com.evnevan.main.bookshelf.data.bean.SearchHistoryEntity;
import com.evnevan.main.bookshelf.data.bean.SearchHistoryEntityDao;
import com.evnevan.main.bookshelf.data.bean.TranCodeHistoryEntity;
import com.evnevan.main.bookshelf.data.bean.TranCodeHistoryEntityDao;
import com.evnevan.main.mine.data.bean.User;
import com.evnevan.main.mine.data.bean.UserDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * Each DAO is paired with the cloned config it was built with, kept so clear can reach its
     * identity scope.
     */
    private final TransCodeBookShelfEntityDao transCodeBookShelfEntityDao;

    private final DaoConfig transCodeBookShelfEntityDaoConfig;
    private final ReadHistoryEntityDao readHistoryEntityDao;

    private final DaoConfig readHistoryEntityDaoConfig;
    private final SearchHistoryEntityDao searchHistoryEntityDao;

    private final DaoConfig searchHistoryEntityDaoConfig;
    private final TranCodeHistoryEntityDao tranCodeHistoryEntityDao;

    private final DaoConfig tranCodeHistoryEntityDaoConfig;
    private final UserDao userDao;

    private final DaoConfig userDaoConfig;

    /**
     * Every DAO class must have an entry in daoConfigMap; a missing one makes get return null and
     * the clone call throw NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up here inside this session instead of on the
        // shared config in the map.
        transCodeBookShelfEntityDaoConfig = daoConfigMap.get(TransCodeBookShelfEntityDao.class).clone();
        transCodeBookShelfEntityDaoConfig.initIdentityScope(type);

        readHistoryEntityDaoConfig = daoConfigMap.get(ReadHistoryEntityDao.class).clone();
        readHistoryEntityDaoConfig.initIdentityScope(type);

        searchHistoryEntityDaoConfig = daoConfigMap.get(SearchHistoryEntityDao.class).clone();
        searchHistoryEntityDaoConfig.initIdentityScope(type);

        tranCodeHistoryEntityDaoConfig = daoConfigMap.get(TranCodeHistoryEntityDao.class).clone();
        tranCodeHistoryEntityDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        // The configs are prepared first because each DAO is constructed from its config.
        transCodeBookShelfEntityDao = new TransCodeBookShelfEntityDao(transCodeBookShelfEntityDaoConfig, this);
        readHistoryEntityDao = new ReadHistoryEntityDao(readHistoryEntityDaoConfig, this);
        searchHistoryEntityDao = new SearchHistoryEntityDao(searchHistoryEntityDaoConfig, this);
        tranCodeHistoryEntityDao = new TranCodeHistoryEntityDao(tranCodeHistoryEntityDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        // Registering maps each entity class to its DAO so the session's generic entity methods
        // can find it.
        registerDao(TransCodeBookShelfEntity.class, transCodeBookShelfEntityDao);
        registerDao(ReadHistoryEntity.class, readHistoryEntityDao);
        registerDao(SearchHistoryEntity.class, searchHistoryEntityDao);
        registerDao(TranCodeHistoryEntity.class, tranCodeHistoryEntityDao);
        registerDao(User.class, userDao);
    }
    
    /**
     * Empties the cached entities of all five identity scopes; rows in the database are not
     * touched.
     */
    public void clear() {
        transCodeBookShelfEntityDaoConfig.clearIdentityScope();
        readHistoryEntityDaoConfig.clearIdentityScope();
        searchHistoryEntityDaoConfig.clearIdentityScope();
        tranCodeHistoryEntityDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
    }

    public TransCodeBookShelfEntityDao getTransCodeBookShelfEntityDao() {
        return transCodeBookShelfEntityDao;
    }

    public ReadHistoryEntityDao getReadHistoryEntityDao() {
        return readHistoryEntityDao;
    }

    public SearchHistoryEntityDao getSearchHistoryEntityDao() {
        return searchHistoryEntityDao;
    }

    public TranCodeHistoryEntityDao getTranCodeHistoryEntityDao() {
        return tranCodeHistoryEntityDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
