/*
 * Stores PDF page positions by book id in the local greenDAO session. updatePdf replaces any rows
 * for the entity's book id with the given entity. The query methods read the current page or page
 * count from the first matching row and return 0 when there is none.
 */
package com.evnevan.bookshelf.data.bean.local;

import android.text.TextUtils;

import com.evnevan.support.manager.DataCacheManager;

import java.util.List;

public class LocalPdfRepository {
    private LocalPdfEntityDao localPdfEntityDao;

    public LocalPdfRepository() {
        localPdfEntityDao = DataCacheManager.getInstance().getLocalDaoSession().getLocalPdfEntityDao();
    }

    public void updatePdf(LocalPdfEntity localPdfEntity) {
        // Deleting the existing rows first keeps one row per book id; the delete runs as a bulk
        // query without detaching cached entities.
        if (hasPdf(localPdfEntity.getBookId())) {
            localPdfEntityDao.queryBuilder()
                    .where(LocalPdfEntityDao.Properties.BookId.eq(localPdfEntity.getBookId()))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        }
        localPdfEntityDao.insert(localPdfEntity);
    }


    public boolean hasPdf(String bookId) {
        // A null or empty id returns false without querying.
        if (TextUtils.isEmpty(bookId)) return false;
        return localPdfEntityDao.queryBuilder()
                .where(LocalPdfEntityDao.Properties.BookId.eq(bookId)).list().size() > 0;
    }

    public int queryCurrentPdfPage(String bookId) {
        List<LocalPdfEntity> localPdfEntities = localPdfEntityDao.queryBuilder()
                .where(LocalPdfEntityDao.Properties.BookId.eq(bookId)).list();

        return localPdfEntities.size() > 0 ? localPdfEntities.get(0).getCurrentPage() : 0;
    }

    public int querySumPdfPage(String bookId) {
        List<LocalPdfEntity> localPdfEntities = localPdfEntityDao.queryBuilder()
                .where(LocalPdfEntityDao.Properties.BookId.eq(bookId)).list();
        return localPdfEntities.size() > 0 ? localPdfEntities.get(0).getPageCoungt() : 0;
    }
}
