/*
 * MVP contract for the reading screen. The presenter loads chapters, shelf state, coins and unlock
 * results through a repository, then calls back into View methods such as openBook,
 * loadPreChapterSuccess and unLockChapterFailed. Presenter is an abstract class rather than an
 * interface because it has to extend AbstractBasePresenter, which holds the view.
 */
package com.evnevan.bookshelf.reader;

import com.evnevan.bookshelf.data.bean.UserCoins;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.mvp.BaseView;
import com.solvetec.reader.support.bean.Page;

import java.util.List;

/**
 * 内容页面契约类
 *
 */
public interface ReadingContract {

    interface View extends BaseView {
        void openBook(String bookName, String chapterName, int lastChapterProgress);

        void openListenBook(final String bookId,final String chapterId,final int playProgress);

        /**
         * Gets the previous chapter's pages with its saved chapter index; the Page variant below
         * gets the same data, with -1 as the progress.
         */
        void loadPreChapterSuccess(List<Page> tuple, int lastChapterProgress);

        void loadPreChapterSuccessPage(List<Page> tuple, int lastChapterProgress);

        /**
         * ReadingPresenter calls this with -1 once the next chapter's pages have been appended.
         */
        void loadNextChapterSuccess(int nextChapterProgress);

        void showBookAddToShelfState(boolean isAdd);

        void addToShelfSuccess();

        void showUserCoinView(UserCoins userCoins);

        /**
         * 解锁章节成功
         */
        void unLockChapterSuccess();

        /**
         * 章节解锁失败
         */
        void unLockChapterFailed(String wayForUnLockCode);

        String getCurrentChapterId();

        void requestPermission();

        void showExitDialog();

        String getBookName();

        void refreshCatalog(String bookName);
    }

    abstract class Presenter extends AbstractBasePresenter<View> {


        public abstract void getChapterContent(String bookId, String chapterId);

        public abstract void getChapterContent(final String bookId, String chapterId, boolean reset);

        public abstract void getListenChapterContent(String bookId, String chapterId);

        public abstract void getPreChapterContent(String bookId);

        public abstract void getPreChapterContentWithPage(String bookId);

        public abstract void getNextChapterContent(String bookId);

        public abstract void getNextChapterContentWithPage(String bookId);

        public abstract void initConfig();

        public abstract void addToShelf(String bookId, String chapterId);

        public abstract void getUserCoins();

        public abstract void reportReadTime(long readTime);

        public abstract void reportAdClickAndExposeInfo(int adCode, int adType);

        public abstract void unLockChapter(String bookId, String wayForUnLockCode);

        public abstract String getCurrentChapterId();

        /**
         * Seeds the neighbour ids that the previous and next loaders fetch; they are then
         * overwritten by each successful load.
         */
        public abstract void setPreAndNextChapterId(String preChapterId, String nextChapterId);

        public abstract void refreshCurrentChapter(String bookId);

        /**
         * Returns true only when it has shown the exit dialog itself, so the caller knows not to
         * close the screen yet.
         */
        public abstract boolean promptOrNotExitDialog();

        public abstract void setBookName(String bookName, boolean isAdded);

        public abstract void updateReaderRecord(String bookId, String chapterId, String chapterName);

        public abstract String getCatalogUrl();

        public abstract String getReadChapterId();

        public abstract void updateReadHistory();
    }
}
