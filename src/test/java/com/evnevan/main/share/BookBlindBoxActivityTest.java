/*
 * Tests the book blind box screen, which loads books from the local server into a list whose first
 * row is a header, followed by one row per book. One test joins a book to the shelf and opens it
 * in the reader. The other seeds the global shelf list and checks which books load as joined, and
 * how a join event from the reader updates them. The await helper is public and is reused by the
 * other tests in this package.
 */
package com.evnevan.main.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnevan.R;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import com.evnevan.bookstore.data.local.LocalBookRepository;
import com.evnevan.main.share.adapter.BookBlindBoxAdapter;
import com.evnevan.main.share.dtos.BookBlindBoxItemDto;

import com.evnevan.global.GlobalDataRecording;
import com.evnevan.main.bookshelf.data.bean.BookShelfItem;
import com.evnevan.support.event.GenuineBookJoinShelfEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import cn.dalletia.read.sdk.data.enties.Book;

import robo.ReaderRunner;
import standin.book.BookServer;

@RunWith(ReaderRunner.class)
public class BookBlindBoxActivityTest {

    /**
     * Starting the server once per class serves both tests.
     */
    @BeforeClass
    public static void server() {
        BookServer.start();
    }

    /**
     * Polls up to 200 rounds of 25 ms, about five seconds, idling the main looper each round so
     * callbacks posted there run; fails with "timed out" if the condition never holds.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The blind box lists the server's books; one joins the shelf as a store book and opens in the reader. */
    @Test
    public void booksJoinShelfAndOpen() throws Exception {
        BookBlindBoxActivity activity = Robolectric.buildActivity(BookBlindBoxActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_book_box);
        BookBlindBoxAdapter adapter = (BookBlindBoxAdapter) list.getAdapter();
        await(() -> !adapter.getData().isEmpty());
        // Lays out a full 1080 by 1920 screen so rows near the top exist for findViewByPosition.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Layout position 0 is the header row holding the book count.
        TextView count = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_book_count);
        assertTrue(count.getText().toString(), count.getText().toString().matches("共 \\d+ 本书"));

        // Adapter item 0 is the first book, drawn at layout position 1 because the header sits
        // above it.
        BookBlindBoxItemDto first = adapter.getItem(0);
        assertFalse(first.isJoinBookshelf());
        View row = list.getLayoutManager().findViewByPosition(1);
        row.findViewById(R.id.tv_join_book_shelf).performClick();
        // Idling lets the click's main-thread work finish before the flag and the shelf are
        // checked.
        ShadowLooper.idleMainLooper();

        assertTrue(first.isJoinBookshelf());
        boolean onShelf = false;
        // A match needs both the same id and book type 1; |= keeps any earlier match across the
        // loop.
        for (TransCodeBookShelfEntity book : new LocalBookRepository().getShelfBookLists(1)) {
            onShelf |= first.getId().equals(book.getBookId()) && book.getBookType() == 1;
        }
        assertTrue("not on the shelf", onShelf);

        // Laid out again so the row reflects the changed item before it is clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getLayoutManager().findViewByPosition(1).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The reader is opened by the book's id and told the book is already on the shelf.
        assertEquals(first.getId(), open.getStringExtra("READ_BOOK_URL"));
        assertTrue(open.getBooleanExtra("READ_BOOK_INTENT_IS_ADD_SHELF", false));
    }

    /** Books already on the shelf show as joined when the box loads; a store book joined from the reader is marked too. */
    @Test
    public void shelfBooksShowJoined() throws Exception {
        // Only the non-transcoded entry, 1002, should count as on the shelf; the transcoded entry
        // 1003 should not.
        BookShelfItem.ListBean onShelf = new BookShelfItem.ListBean();
        onShelf.setIsTransCodeBook(false);
        onShelf.setBookId("1002");
        BookShelfItem.ListBean transcoded = new BookShelfItem.ListBean();
        transcoded.setIsTransCodeBook(true);
        transcoded.setBookId("1003");
        GlobalDataRecording.INSTANCE.changeBookList(Arrays.asList(onShelf, transcoded));

        BookBlindBoxActivity activity = Robolectric.buildActivity(BookBlindBoxActivity.class).setup().get();
        BookBlindBoxAdapter adapter = (BookBlindBoxAdapter) ((RecyclerView) activity.findViewById(R.id.rv_book_box)).getAdapter();
        await(() -> !adapter.getData().isEmpty());
        for (BookBlindBoxItemDto item : adapter.getData()) {
            // The id is the failure message, so a wrong row is named; each book is expected joined
            // exactly when its id is 1002.
            assertEquals(item.getId(), "1002".equals(item.getId()), item.isJoinBookshelf());
        }

        Book book = new Book();
        book.setBookUrl("1003");
        // Checked right after the post with no looper idle, so the mark must be applied during the
        // post itself.
        EventBus.getDefault().post(new GenuineBookJoinShelfEvent(book));
        for (BookBlindBoxItemDto item : adapter.getData()) {
            assertEquals(item.getId(), "1002".equals(item.getId()) || "1003".equals(item.getId()), item.isJoinBookshelf());
        }
    }
}
