/*
 * Keeps a local history of transcoded pages keyed by URL, using the DAO from DataCacheManager's
 * shared session. Adding an entry first deletes stored rows with the same URL and then inserts the
 * new one. Reading returns all rows in reverse query order, and clearing deletes the whole table.
 */
package com.evnevan.main.bookshelf.data.bean.local;

import com.evnevan.main.bookshelf.data.bean.TranCodeHistoryEntity;
import com.evnevan.main.bookshelf.data.bean.TranCodeHistoryEntityDao;
import com.evnevan.support.manager.DataCacheManager;

import java.util.Collections;
import java.util.List;

public class LocalTransCodeHistoryRepository {
    private TranCodeHistoryEntityDao mTransCodeHistoryEntityDao;

    public LocalTransCodeHistoryRepository() {
        mTransCodeHistoryEntityDao = DataCacheManager.getInstance().getDaoSession().getTranCodeHistoryEntityDao();
    }

    public void addTransCodeHistoryEntity(TranCodeHistoryEntity newBook) {
        List<TranCodeHistoryEntity> beans = mTransCodeHistoryEntityDao.queryBuilder()
                .where(TranCodeHistoryEntityDao.Properties.Url.eq(newBook.getUrl()))
                .list();
        for (TranCodeHistoryEntity bean : beans) {
            // A queried row is kept only when its URL is non-null and differs from the new entry's
            // URL; a row with a null or equal URL is deleted.
            if (bean.getUrl() != null && !bean.getUrl().equals(newBook.getUrl())) {
                continue;
            }
            mTransCodeHistoryEntityDao.delete(bean);
        }
        mTransCodeHistoryEntityDao.insert(newBook);
    }

    public List<TranCodeHistoryEntity> getLocalHistoryData() {
        List<TranCodeHistoryEntity> datas = mTransCodeHistoryEntityDao.queryBuilder().list();
        Collections.reverse(datas);
        return datas;
    }

    public void deleteLocalHistoryData() {
        mTransCodeHistoryEntityDao.deleteAll();
    }
}
