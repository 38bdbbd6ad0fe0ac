/*
 * Local store of reading history, keyed by book id, in the main greenDAO session. Each write
 * deletes the book's existing rows before inserting, so lookups normally see one row and return
 * the first match.
 */
package com.evnevan.bookshelf.data.bean.local;

import com.evnevan.main.bookshelf.data.bean.ReadHistoryEntity;
import com.evnevan.main.bookshelf.data.bean.ReadHistoryEntityDao;
import com.evnevan.support.manager.DataCacheManager;

import java.util.List;

/**
 * 书籍阅读记录 本地操作数据
 */
public class LocalReadHistoryRepository {

    private ReadHistoryEntityDao mReadHistoryEntityDao;

    public LocalReadHistoryRepository() {
        mReadHistoryEntityDao = DataCacheManager.getInstance().getDaoSession().getReadHistoryEntityDao();
    }

    public void upDateReadHistory(ReadHistoryEntity history) {
        // A history without a book id is dropped and not stored.
        if (history.getBookId() == null) return;
        List<ReadHistoryEntity> delete = mReadHistoryEntityDao.queryBuilder().where(ReadHistoryEntityDao.Properties.BookId.eq(history.getBookId())).list();
        // Matching rows are deleted one at a time before the insert, so the book keeps only the
        // new entry.
        for (ReadHistoryEntity entity : delete) {
            mReadHistoryEntityDao.delete(entity);
        }
        mReadHistoryEntityDao.insert(history);
    }

    public ReadHistoryEntity getReadHistoryIndex(String bookId, String chapterId) {
        if (bookId == null) return null;
        List<ReadHistoryEntity> result = mReadHistoryEntityDao.queryBuilder().where(ReadHistoryEntityDao.Properties.BookId.eq(bookId)).list();
        if (result != null && result.size() > 0) {
            return result.get(0);
        } else {
            return null;
        }
    }

    public String searchBookCurrentChapterName(String bookId) {
        List<ReadHistoryEntity> result = mReadHistoryEntityDao.queryBuilder().where(ReadHistoryEntityDao.Properties.BookId.eq(bookId)).list();
        if (result != null && result.size() > 0) {
            return result.get(0).getChapterName();
        } else {
            // When the book has no history, the result is an empty string and not null.
            return "";
        }
    }

    public List<ReadHistoryEntity> getAll() {
        // Returns every stored row, unfiltered and with no ordering applied.
        return mReadHistoryEntityDao.queryBuilder().list();
    }
}
