package com.evnevan.main.classify.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import com.evnevan.bookstore.booklist.BookListContract;
import com.evnevan.bookstore.data.bean.BookWithAdBean;
import com.evnevan.bookstore.data.bean.ClassifyListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import robo.ReaderRunner;
import standin.book.BookServer;

/** R2: the store's categories come from the book server, and a category's books page in. */
@RunWith(ReaderRunner.class)
public class ClassifyPresenterTest {

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    @Test
    public void categoriesThenBooksWithLoadMore() throws Exception {
        BookServer.start();
        RecordingView view = new RecordingView();
        ClassifyPresenter presenter = new ClassifyPresenter();
        presenter.onCreate(view);

        presenter.getAllClassifyList2();
        await(() -> view.classify != null);
        assertEquals("玄幻", view.classify.get(0).getClassify().getName());

        presenter.setClassifyId(view.classify.get(0).getClassify().getId());
        presenter.refresh();
        await(() -> view.books != null);
        List<String> names = new ArrayList<>();
        for (BookWithAdBean bean : view.books) {
            names.add(bean.getItem().getName());
        }
        assertEquals(List.of("灯塔守夜人", "星河远行记", "剑起东荒"), names);

        // the category has no second page: load-more ends
        presenter.loadMore();
        await(() -> view.noMore);
        assertEquals(3, presenter.getBookDataList().size());
    }

    static class RecordingView implements BookListContract.View {
        List<ClassifyListBean> classify;
        List<BookWithAdBean> books;
        boolean noMore;

        @Override public void refreshSuccess(List<BookWithAdBean> bookList) { books = new ArrayList<>(bookList); }
        @Override public void loadMoreSuccess(List<BookWithAdBean> bookList) { books = new ArrayList<>(bookList); }
        @Override public void refreshFail() { }
        @Override public void loadMoreFail() { }
        @Override public void loadMoreComplete() { noMore = true; }
        @Override public void loadClassifyComplete(List<ClassifyListBean> classifyList) { classify = classifyList; }
        @Override public void errorAllClassify() { }
        @Override public void showMessage(String msg) { }
        @Override public void showLoadingView() { }
        @Override public void dismissLoadingView() { }
    }
}
