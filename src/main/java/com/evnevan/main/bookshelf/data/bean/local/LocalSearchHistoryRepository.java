/*
 * Keeps a local history of search keywords through the DAO taken from DataCacheManager's shared
 * session. Adding a keyword deletes every stored row with the same keyword and then inserts the
 * new one, so a keyword added through this method is kept once. Reads return the query result
 * reversed, and clearing empties the whole table.
 */
package com.evnevan.main.bookshelf.data.bean.local;

import com.evnevan.main.bookshelf.data.bean.SearchHistoryEntity;
import com.evnevan.main.bookshelf.data.bean.SearchHistoryEntityDao;
import com.evnevan.support.manager.DataCacheManager;

import java.util.Collections;
import java.util.List;

public class LocalSearchHistoryRepository {

    private SearchHistoryEntityDao mSearchHistoryEntityDao;

    public LocalSearchHistoryRepository() {
        mSearchHistoryEntityDao = DataCacheManager.getInstance().getDaoSession().getSearchHistoryEntityDao();
    }

    /**
     * Searching "java" twice leaves a single "java" row, the one inserted last.
     */
    public void addSearchHistoryEntity(SearchHistoryEntity newBook) {
        List<SearchHistoryEntity> beans = mSearchHistoryEntityDao.queryBuilder()
                .where(SearchHistoryEntityDao.Properties.KeyWord.eq(newBook.getKeyWord()))
                .list();
        for (SearchHistoryEntity bean : beans) {
            mSearchHistoryEntityDao.delete(bean);
        }
        mSearchHistoryEntityDao.insert(newBook);
    }

    public List<SearchHistoryEntity> getLocalHistoryData() {
        List<SearchHistoryEntity> datas = mSearchHistoryEntityDao.queryBuilder().list();
        Collections.reverse(datas);
        return datas;
    }

    public void deleteLocalHistoryData() {
        mSearchHistoryEntityDao.deleteAll();
    }
}
