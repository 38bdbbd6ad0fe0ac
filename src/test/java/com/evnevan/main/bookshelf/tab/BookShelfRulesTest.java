/*
 * Checks the shelf's data rules directly against the TransCodeBookShelfEntity table, with no
 * screen involved. Each test starts from an empty table and inserts rows through row() or
 * App.addToShelf. Listing goes through LocalBookRepository. Ordering and deletion go through
 * TabBookShelfPresenter, whose output is caught by RecordingView.
 */
package com.evnevan.main.bookshelf.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import com.evnevan.App;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntityDao;
import com.evnevan.bookstore.data.local.LocalBookRepository;
import com.evnevan.main.bookshelf.data.bean.BookShelfItem;
import com.evnevan.main.mine.data.bean.LetterDetailsBean;
import com.evnevan.main.mine.data.bean.LetterShowBean;
import com.evnevan.support.manager.DataCacheManager;

import java.util.ArrayList;
import java.util.List;

import cn.dalletia.read.sdk.data.enties.Book;
import robo.ReaderRunner;

/** The rules the shelf rests on: which rows it lists, in which order, and what edit mode removes. */
@RunWith(ReaderRunner.class)
public class BookShelfRulesTest {
    /**
     * The DAO is shared by the helpers and both tests, and is reset before each one.
     */
    private TransCodeBookShelfEntityDao dao;

    @Before
    public void setUp() {
        dao = DataCacheManager.getInstance().getDaoSession().getTransCodeBookShelfEntityDao();
        // Emptying the table means sizes, dao.count() and the read order depend only on rows
        // inserted in the test.
        dao.deleteAll();
    }

    /**
     * Inserts a row at once, keyed by the field its type uses. Type 1 uses the book id (here the
     * name), type 0 uses a catalog url on the local address, and other types get neither.
     */
    private TransCodeBookShelfEntity row(String name, int type, String localType, long lastRead) {
        TransCodeBookShelfEntity entity = new TransCodeBookShelfEntity();
        entity.setBookName(name);
        entity.setBookType(type);
        entity.setLocalType(localType);
        entity.setBookId(type == 1 ? name : null);
        entity.setCatalogUrl(type == 0 ? "http://127.0.0.1:18086/" + name : null);
        entity.setLastReadTime(lastRead);
        dao.insert(entity);
        return entity;
    }

    private static List<String> names(List<BookShelfItem.ListBean> list) {
        List<String> names = new ArrayList<>();
        for (BookShelfItem.ListBean bean : list) {
            names.add(bean.getName());
        }
        return names;
    }

    /** App.addToShelf stores an imported book as a local row the shelf lists; other LocalTypes stay hidden. */
    @Test
    public void importedBookIsListedOtherLocalTypesHidden() {
        Book book = new Book();
        book.setBookUrl("notes.txt");
        book.setName("notes");
        book.setOrigin(Book.ORIGIN_LOCAL_IMPORT);
        ((App) RuntimeEnvironment.getApplication()).addToShelf(book);
        // A type 2 row whose localType is not the import origin, which the shelf must leave out.
        row("scanned", 2, "scan", 1L);

        // Of the two rows stored, only the import is expected on page 1.
        List<TransCodeBookShelfEntity> shelf = new LocalBookRepository().getShelfBookLists(1);
        assertEquals(1, shelf.size());
        assertEquals(2, shelf.get(0).getBookType());
        // The import keeps the book's url as its local path, and getBookShelfState finds the book
        // by that path.
        assertEquals("notes.txt", shelf.get(0).getLocalPath());
        assertTrue(new LocalBookRepository().getBookShelfState("notes.txt"));
        // the local shelf has no second page
        assertTrue(new LocalBookRepository().getShelfBookLists(2).isEmpty());
    }

    /** Newest read first; deleting the selected rows drops them from the database and the list. */
    @Test
    public void newestReadFirstAndDeleteSelected() {
        // The read times 100, 300 and 200 are inserted out of order and across types 0, 1 and 2.
        // Sorting by read time, newest first, gives newest, middle, old.
        row("old", 0, null, 100L);
        row("newest", 1, null, 300L);
        row("middle", 2, Book.ORIGIN_LOCAL_IMPORT, 200L);
        RecordingView view = new RecordingView();
        TabBookShelfPresenter presenter = new TabBookShelfPresenter();
        // The view is attached before loading, so the list the presenter pushes is recorded.
        presenter.onCreate(view);

        presenter.loadBookLists();
        assertEquals(List.of("newest", "middle", "old"), names(view.list));

        // Selection is set on the beans the presenter handed to the view. getDeleteNum counting 2
        // shows it reads those same flags.
        view.list.get(0).setSelected(true);
        view.list.get(2).setSelected(true);
        assertEquals(2, presenter.getDeleteNum());
        // Rows 0 and 2 (newest and old) are selected. Afterwards, both the view's list and the
        // table hold only middle.
        presenter.onDeleteSelect(false);
        assertEquals(List.of("middle"), names(view.list));
        assertEquals(1, dao.count());
        assertEquals("middle", dao.loadAll().get(0).getBookName());
    }

    /**
     * Records only the list callbacks. refreshBookLists replaces the held list and
     * showMoreBookLists appends to it; every other callback does nothing.
     */
    static class RecordingView implements TabBookShelfContract.View {
        List<BookShelfItem.ListBean> list = new ArrayList<>();

        @Override public void showLetterShowInfo(LetterShowBean letterShowBean) { }
        @Override public void showLetterDetail(LetterDetailsBean letterDetailsBean) { }
        @Override public void showDeleteNum(int num) { }
        @Override public void deleteBookSuccess() { }
        @Override public void loadHotWordSuc(String hotWordStr) { }
        @Override public void refreshBookLists() { }
        @Override public void refreshBookLists(List<BookShelfItem.ListBean> list) { this.list = list; }
        @Override public void showMoreBookLists(List<BookShelfItem.ListBean> list) { this.list.addAll(list); }
        @Override public void showMessage(String msg) { }
        @Override public void showLoadingView() { }
        @Override public void dismissLoadingView() { }
    }
}
