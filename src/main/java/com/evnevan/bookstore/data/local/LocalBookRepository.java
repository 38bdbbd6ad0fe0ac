/*
 * Keeps the on-device bookshelf in a greenDAO table of `TransCodeBookShelfEntity` rows, reached
 * through one DAO taken from `DataCacheManager`. A row is identified by its book type: a book id,
 * a catalog URL or a local file path. `getBookShelfState(String)` and `updateTime` pick the lookup
 * column from the string itself: URL, then PDF/TXT path, then book id. `addToShelf` deletes rows
 * with the same key before inserting, so re-adding a book replaces its row. Reading progress is
 * written back through `updateTime` or `updateShelfBookData`, and each of them changes only the
 * first matching row.
 */
package com.evnevan.bookstore.data.local;

import android.text.TextUtils;

import cn.dalletia.read.sdk.data.enties.Book;
import cn.dalletia.read.sdk.utils.LocalImportUtil;

import com.blankj.utilcode.util.RegexUtils;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntityDao;
import com.evnevan.support.manager.DataCacheManager;
import com.brisafen.support.rxjava.RxObserver;
import com.xa.transcode.bean.XAContent;
import com.xa.transcode.bean.XAContentNavi;

import java.util.ArrayList;
import java.util.List;

public class LocalBookRepository {

    /**
     * Every method shares this single DAO, which is set once in the constructor.
     */
    private final TransCodeBookShelfEntityDao mTransCodeBookShelfEntityDao;

    public LocalBookRepository(){
        // Requires `DataCacheManager`'s DAO session to be available when the repository is built,
        // because the DAO is fetched here and never again.
        mTransCodeBookShelfEntityDao = DataCacheManager.getInstance().getDaoSession().getTransCodeBookShelfEntityDao();
    }

    /**
     * 获取本地书架数据
     */
    public List<TransCodeBookShelfEntity> getShelfBookLists(int page) {
        // Always returns a new list and never null, so callers can iterate the result even for
        // pages past the first.
        List<TransCodeBookShelfEntity> lists = new ArrayList<>();
        //本地书架不分页，只有第一页返回数据
        if(page>1){
            // Any page above 1 (for example page 2) gets the empty list; page 1, and also 0 or
            // negative values, fall through to the query.
            return lists;
        }
        //直接取出数据库中的数据
        List<TransCodeBookShelfEntity> entities = mTransCodeBookShelfEntityDao.queryBuilder()
                .whereOr(TransCodeBookShelfEntityDao.Properties.LocalType.isNull(), TransCodeBookShelfEntityDao.Properties.LocalType.eq("local_import"))
                .list();
        // The query above keeps only rows whose LocalType is null or exactly "local_import", so
        // rows with any other LocalType never appear in this list.
        if(entities != null){
            lists.addAll(entities);
        }

        return lists;
    }

    /**
     * add to shelf
     */
    public void addToShelf(TransCodeBookShelfEntity shelfEntity, RxObserver<String> observer) {
        // The timestamp is set before the insert, so the stored row records the time it was added.
        shelfEntity.setLastReadTime(System.currentTimeMillis());
        // Existing rows for the same book are deleted first, keyed by type: 1 matches BookId, 0
        // matches CatalogUrl and 2 matches LocalPath; any other type deletes nothing and just
        // inserts.
        if(shelfEntity.getBookType() == 1) {
            List<TransCodeBookShelfEntity> data = mTransCodeBookShelfEntityDao.queryBuilder()
                    .where(TransCodeBookShelfEntityDao.Properties.BookId.eq(shelfEntity.getBookId()))
                    .list();
            for (TransCodeBookShelfEntity doc : data) {
                mTransCodeBookShelfEntityDao.delete(doc);
            }
        }

        if(shelfEntity.getBookType() == 0){
            List<TransCodeBookShelfEntity> data = mTransCodeBookShelfEntityDao.queryBuilder()
                    .where(TransCodeBookShelfEntityDao.Properties.CatalogUrl.eq(shelfEntity.getCatalogUrl()))
                    .list();
            for (TransCodeBookShelfEntity doc : data) {
                mTransCodeBookShelfEntityDao.delete(doc);
            }
        }

        if (shelfEntity.getBookType() == 2){
            List<TransCodeBookShelfEntity> data = mTransCodeBookShelfEntityDao.queryBuilder()
                    .where(TransCodeBookShelfEntityDao.Properties.LocalPath.eq(shelfEntity.getLocalPath()))
                    .list();
            for (TransCodeBookShelfEntity doc : data) {
                mTransCodeBookShelfEntityDao.delete(doc);
            }
        }

        // Inserts a new row after any deletions; the observer, if given, is notified with an empty
        // string only after the insert returns.
        mTransCodeBookShelfEntityDao.insert(shelfEntity);
        if (observer != null){
            observer.onNext("");
        }
    }


    /**
     * 根据源链接或者是正文链接判断是否在本地书架
     */
    public boolean getBookShelfState(String bookCatalogUrl, String currentChapterUrl) {
        // The count starts at 0, so an empty catalog URL goes straight to the chapter lookup.
        long count = 0;
        if (!TextUtils.isEmpty(bookCatalogUrl)) {
            count = mTransCodeBookShelfEntityDao.queryBuilder()
                    .where(TransCodeBookShelfEntityDao.Properties.CatalogUrl.eq(bookCatalogUrl))
                    .count();
        }
        // The chapter URL is only a fallback: if the catalog URL is set but not stored and the
        // chapter URL is stored, the result is still true; if both are empty the result is false.
        if (count == 0 && !TextUtils.isEmpty(currentChapterUrl)) {
            count = mTransCodeBookShelfEntityDao.queryBuilder()
                    .where(TransCodeBookShelfEntityDao.Properties.CurrentChapterUrl.eq(currentChapterUrl))
                    .count();
        }

        return count > 0;
    }

    /**
     * @param url 可能是书源的链接,也可能是书的bookId或本地文件路径
     */
    public boolean getBookShelfState(String url) {
        long count;
        // Order matters: a URL is matched against CatalogUrl, otherwise a PDF or TXT path is
        // matched against LocalPath, and any other string is treated as a BookId.
        if (RegexUtils.isURL(url)) {
            count = mTransCodeBookShelfEntityDao.queryBuilder()
                    .where(TransCodeBookShelfEntityDao.Properties.CatalogUrl.eq(url))
                    .count();
        } else {
            if (LocalImportUtil.INSTANCE.isPdf(url) || LocalImportUtil.INSTANCE.isTxt(url)){
                //是本地的资源
                count = mTransCodeBookShelfEntityDao.queryBuilder()
                        .where(TransCodeBookShelfEntityDao.Properties.LocalPath.eq(url))
                        .count();
            }else{
                count = mTransCodeBookShelfEntityDao.queryBuilder()
                        .where(TransCodeBookShelfEntityDao.Properties.BookId.eq(url))
                        .count();
            }


        }
        return count > 0;
    }


    //Book 中的 bookurl 如果是 catalog 就定义为  TransCodeBookShelfEntity 过来的
    public void updateTime(Book book) {
        List<TransCodeBookShelfEntity> lists;
        // Uses the same three-way dispatch as `getBookShelfState(String)`, applied to
        // `book.getBookUrl()`; the book must not be null.
        if (RegexUtils.isURL(book.getBookUrl())) {
            lists = mTransCodeBookShelfEntityDao.queryBuilder()
                    .where(TransCodeBookShelfEntityDao.Properties.CatalogUrl.eq(book.getBookUrl()))
                    .list();
        } else {

            if (LocalImportUtil.INSTANCE.isPdf(book.getBookUrl()) || LocalImportUtil.INSTANCE.isTxt(book.getBookUrl())){
                //是本地的资源
                lists = mTransCodeBookShelfEntityDao.queryBuilder()
                        .where(TransCodeBookShelfEntityDao.Properties.LocalPath.eq(book.getBookUrl()))
                        .list();
            }else{
                lists = mTransCodeBookShelfEntityDao.queryBuilder()
                        .where(TransCodeBookShelfEntityDao.Properties.BookId.eq(book.getBookUrl()))
                        .list();
            }

        }


        // Only the first matching row is updated, even if several match; with no match nothing is
        // written.
        if (lists != null && lists.size() > 0) {
            TransCodeBookShelfEntity entity = lists.get(0);
            entity.setChapterName(book.getDurChapterTitle());
            entity.setLastReadTime(System.currentTimeMillis());
            mTransCodeBookShelfEntityDao.update(entity);
        }
    }

    /**
     * 转码书阅读到的章节写回书架: 与 getBookShelfState(catalogUrl, chapterUrl) 一样先按目录链接, 再按当前章节链接找
     */
    public void updateShelfBookData(XAContent content) {
        // `content` must not be null, but `navi` may be, so the catalog URL and the navigation
        // links are read defensively.
        XAContentNavi navi = content.getNavi();
        String catalogUrl = navi != null ? navi.getCatalogUrl() : null;
        // Falls back to the catalog object's URL when there is no navi or its catalog URL is
        // empty.
        if (TextUtils.isEmpty(catalogUrl) && content.getXACatalog() != null) {
            catalogUrl = content.getXACatalog().getUrl();
        }
        // Starts as an empty list, so the `isEmpty` checks below work even when the catalog lookup
        // is skipped.
        List<TransCodeBookShelfEntity> lists = new ArrayList<>();
        if (!TextUtils.isEmpty(catalogUrl)) {
            lists = mTransCodeBookShelfEntityDao.queryBuilder()
                    .where(TransCodeBookShelfEntityDao.Properties.CatalogUrl.eq(catalogUrl)).list();
        }
        if (lists.isEmpty() && !TextUtils.isEmpty(content.getChapterUrl())) {
            lists = mTransCodeBookShelfEntityDao.queryBuilder()
                    .where(TransCodeBookShelfEntityDao.Properties.CurrentChapterUrl.eq(content.getChapterUrl())).list();
        }
        if (lists.isEmpty()) {
            return;
        }
        TransCodeBookShelfEntity entity = lists.get(0);
        entity.setCurrentChapterUrl(content.getChapterUrl());
        entity.setChapterName(content.getChapterName());
        // Without navi, the stored previous and next URLs are kept, while the chapter URL and
        // chapter name are still overwritten from `content`.
        if (navi != null) {
            entity.setPreUrl(navi.getPreUrl());
            entity.setNextUrl(navi.getNextUrl());
        }
        entity.setLastReadTime(System.currentTimeMillis());
        mTransCodeBookShelfEntityDao.update(entity);
    }

    public void updateBookName(long id,String bookName) {
        // Queries by the primary key Id, so at most one row matches; an unknown id leaves the
        // table unchanged.
        List<TransCodeBookShelfEntity> lists = mTransCodeBookShelfEntityDao.queryBuilder()
                .where(TransCodeBookShelfEntityDao.Properties.Id.eq(id))
                .list();
        if (lists != null && lists.size() > 0) {
            TransCodeBookShelfEntity entity = lists.get(0);
            entity.setBookName(bookName);
            mTransCodeBookShelfEntityDao.update(entity);
        }
    }


    /**
     * 根据ids删除数据
     */
    public void deleteShelfBookByIds(List<Long> ids){
        // Deletes all listed ids in one statement; greenDAO's
        // `executeDeleteWithoutDetachingEntities` does not remove already loaded entities from the
        // DAO's identity scope.
        mTransCodeBookShelfEntityDao.queryBuilder().where(TransCodeBookShelfEntityDao.Properties.Id.in(ids))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }
}
