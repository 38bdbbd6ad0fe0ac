/*
 * Holds the paging state shared by the book list presenters. refresh resets to page 1 with load
 * type 0, and loadMore keeps the current page with type 1. Each subclass's getBookList fetches
 * page mCurPage and uses mLoadType to decide whether to replace or append to mBookList. mBookList
 * is created in onCreate, so getBookDataList returns null before then.
 */
package com.evnevan.bookstore.booklist;

import com.evnevan.bookstore.data.bean.BookWithAdBean;
import com.evnevan.bookstore.data.factory.BookRepositoryFactory;
import com.evnevan.bookstore.data.template.IBookRepository;
import com.brisafen.support.mvp.AbstractBasePresenter;

import java.util.ArrayList;
import java.util.List;

public abstract class BookListPresenter extends AbstractBasePresenter<BookListContract.View>
        implements BookListContract.Presenter {

    protected IBookRepository mBookRepository;
    /**
     * Next page to request, starting at 1; subclasses advance it only after a page succeeds.
     */
    protected int mCurPage;
    protected List<BookWithAdBean> mBookList;
    // 0: refresh, 1: load more
    protected int mLoadType;

    public BookListPresenter() {
        mBookRepository = BookRepositoryFactory.newInstance();
        mCurPage = 1;
    }

    @Override
    public void onCreate(BookListContract.View view) {
        super.onCreate(view);
        mBookList = new ArrayList<>();
    }

    @Override
    public void loadMore() {
        mLoadType = 1;
        getBookList();
    }

    @Override
    public void refresh() {
        mLoadType = 0;
        // The page is reset before the fetch, so refresh always asks for page 1.
        mCurPage = 1;
        getBookList();
    }

    @Override
    public void refreshByDialog() {
        mLoadType = 0;
        mCurPage = 1;
        getBookListByDialog();
    }

    public void getBookListByDialog(){
        return;
    }

    public abstract void getBookList();

    @Override
    public List<BookWithAdBean> getBookDataList() {
        return mBookList;
    }

    public abstract void setClassifyId(int classifyId);

    public abstract void getAllClassifyList2();
}
