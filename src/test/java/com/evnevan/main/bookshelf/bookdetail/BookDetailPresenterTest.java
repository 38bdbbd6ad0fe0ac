package com.evnevan.main.bookshelf.bookdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import com.evnevan.main.bookshelf.data.bean.BookDetailInfo;
import com.evnevan.main.bookshelf.data.bean.UserOtherReadBookBean;

import java.util.List;

import robo.ReaderRunner;
import standin.book.BookServer;

/** R4: a book's details and its "guess you like" page come from the book server. */
@RunWith(ReaderRunner.class)
public class BookDetailPresenterTest {

    @Test
    public void infoAndGuessYouLike() throws Exception {
        BookServer.start();
        BookDetailInfo[] info = new BookDetailInfo[1];
        Object[] others = new Object[1];
        BookDetailPresenter presenter = new BookDetailPresenter();
        presenter.onCreate(new BookDetailContract.View() {
            @Override public void showBookInfo(BookDetailInfo bookDetailInfo) { info[0] = bookDetailInfo; }
            @Override public void refreshUserOtherReadBookLists(List<UserOtherReadBookBean.ListBean> lists, boolean clear, boolean hasNext) { others[0] = lists; }
            @Override public void showMessage(String msg) { }
            @Override public void showLoadingView() { }
            @Override public void dismissLoadingView() { }
        });

        presenter.loadMoreBook("1005", true);
        for (int i = 0; i < 200 && others[0] == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("长安夜行", info[0].getBookDetails().getName());
        assertEquals("顾青崖", info[0].getBookDetails().getPenName());
        assertTrue(!((List<?>) others[0]).isEmpty());
    }
}
