/*
 * Pairs the chapter-list screen's view callbacks with its presenter: the presenter loads,
 * refreshes, pages, re-sorts and downloads chapters for a book, and reports back through the View
 * methods with chapter lists, sort results, counts and messages.
 */
package com.evnevan.bookshelf.chapterlist;

import com.evnevan.bookshelf.data.bean.BookListBean;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

public interface BookChapterListContract {

  interface View extends BaseView {

    void changeChapterSortSuccess(boolean isSortSuccess);

    void loadMoreChapterLists(List<BookListBean> chapterList);

    void refreshChapterLists(List<BookListBean> chapterList, int position);

    void refreshView(String ReadingChapterId);

    void showChapterCounts(boolean state, int size);

    void showDownMessage(String msg);

  }

  /**
   * Presenter is bound to a View through the base presenter's type parameter.
   */
  abstract class Presenter extends AbstractBasePresenter<View> {

    public abstract void loadChapterLists(String bookId, String currentChapterId);

    public abstract void refresh();

    public abstract void loadMore();

    public abstract void onChangeChapterSort();

    public abstract void netRefreshChapterLists(String bookId, String currentChapterId);

    public abstract void onDownload(String bookId, int number);
  }
}
