/*
 * Drives the shelf tab inside MaJiaActivity from stored rows to user actions. Each test fills the
 * shelf table, builds the activity and checks taps, long presses and dialog clicks against started
 * intents, the adapter and the database. Screens.idle() follows each interaction so queued work
 * and view updates land before the asserts. The second test goes through the reader SDK's
 * ReadBookActivity to see how adding a book and leaving the reader change the shelf.
 */
package com.evnevan.main.bookshelf.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.dalletia.read.sdk.ReadNovelSdk;
import cn.dalletia.read.sdk.data.enties.Book;
import cn.dalletia.read.sdk.event.AddShelfEvent;
import cn.dalletia.read.sdk.ui.ReadBookActivity;
import cn.dalletia.read.sdk.ui.ReadBookManager;

import com.evnevan.MaJiaActivity;
import com.evnevan.R;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntityDao;
import com.evnevan.main.bookshelf.adapter.BookShelfAdapter;
import com.evnevan.main.bookshelf.data.bean.BookShelfItem;
import com.evnevan.support.manager.DataCacheManager;

import java.util.ArrayList;
import java.util.List;

import robo.ReaderRunner;
import robo.Screens;
import standin.book.BookServer;

/** The shelf tab lists the local books newest first, opens each by its type, deletes and renames in edit mode. */
@RunWith(ReaderRunner.class)
public class TabBookShelfFragmentTest {

    @BeforeClass
    public static void startServer() {
        // Started once, before any test builds an activity.
        BookServer.start();
    }

    /**
     * Stores the key in the field each type is opened by: catalog url for 0, book id for 1, and
     * local path for 2. Type 2 also gets the import origin, without which the shelf hides it.
     */
    private static void add(TransCodeBookShelfEntityDao dao, String name, int type, String key, long lastRead) {
        TransCodeBookShelfEntity entity = new TransCodeBookShelfEntity();
        entity.setBookName(name);
        entity.setBookType(type);
        entity.setLastReadTime(lastRead);
        if (type == 0) entity.setCatalogUrl(key);
        if (type == 1) entity.setBookId(key);
        if (type == 2) {
            entity.setLocalPath(key);
            entity.setLocalType(Book.ORIGIN_LOCAL_IMPORT);
        }
        dao.insert(entity);
    }

    private static List<String> names(BookShelfAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (BookShelfItem.ListBean bean : adapter.getData()) {
            names.add(bean.getName());
        }
        return names;
    }

    private static void tap(RecyclerView list, int position) {
        // The row must already be laid out, or findViewHolderForAdapterPosition gives no holder.
        // Idling lets the click's work finish.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.idle();
    }

    @Test
    public void listOpenDeleteRename() {
        TransCodeBookShelfEntityDao dao = DataCacheManager.getInstance().getDaoSession().getTransCodeBookShelfEntityDao();
        dao.deleteAll();
        // The read times 100, 300 and 200 give the expected order 灯塔守夜人, notes, 网文.
        add(dao, "网文", 0, "http://127.0.0.1:18086/book/1/", 100L);
        add(dao, "灯塔守夜人", 1, "1001", 300L);
        add(dao, "notes", 2, "notes.txt", 200L);
        MaJiaActivity activity = Robolectric.buildActivity(MaJiaActivity.class).setup().get();
        Screens.idle();
        RecyclerView list = activity.findViewById(R.id.mRvBookList);
        BookShelfAdapter adapter = (BookShelfAdapter) list.getAdapter();
        assertEquals(List.of("灯塔守夜人", "notes", "网文"), names(adapter));

        // Outside edit mode a tap opens the book. The type 1 row starts ReadBookActivity with its
        // book id as READ_BOOK_URL.
        tap(list, 0);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("cn.dalletia.read.sdk.ui.ReadBookActivity", store.getComponent().getClassName());
        assertEquals("1001", store.getStringExtra("READ_BOOK_URL"));
        tap(list, 1);
        assertEquals("notes.txt", shadowOf(activity).getNextStartedActivity().getStringExtra("READ_BOOK_URL"));
        // The type 0 row passes its catalog url and also sets READ_BOOK_INTENT_TYPE to true.
        tap(list, 2);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1:18086/book/1/", web.getStringExtra("READ_BOOK_URL"));
        assertTrue(web.getBooleanExtra("READ_BOOK_INTENT_TYPE", false));

        // edit mode: long press, select two, delete
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // The long press enters edit mode, so the following taps select rows instead of opening
        // them.
        Screens.idle();
        // Rows 0 and 2 are 灯塔守夜人 and 网文, which leaves notes.
        tap(list, 0);
        tap(list, 2);
        activity.findViewById(R.id.mTvDelete).performClick();
        Screens.idle();
        assertEquals(List.of("notes"), names(adapter));
        assertEquals(1, dao.count());

        // rename the one selected book
        tap(list, 0);
        // With exactly one row selected, the rename entry opens a dialog with a text field.
        activity.findViewById(R.id.layout_edit_book_name).performClick();
        Screens.idle();
        // The shadow is taken before confirming, so the dismissal can still be checked afterwards.
        ShadowDialog dialog = shadowOf(ShadowDialog.getLatestDialog());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_content)).setText("笔记");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Screens.idle();
        assertTrue(dialog.hasBeenDismissed());
        // The rename reaches both the stored row and the adapter.
        assertEquals("笔记", dao.loadAll().get(0).getBookName());
        assertEquals(List.of("笔记"), names(adapter));
    }

    /** The reader menu's add-to-shelf puts a store book on the shelf; leaving the reader stamps its read time. */
    @Test
    public void readerAddsToShelfAndStampsReadTime() {
        TransCodeBookShelfEntityDao dao = DataCacheManager.getInstance().getDaoSession().getTransCodeBookShelfEntityDao();
        dao.deleteAll();
        // The shelf starts with one web book, read at time 100.
        add(dao, "网文", 0, "http://127.0.0.1:18086/book/1/", 100L);
        MaJiaActivity activity = Robolectric.buildActivity(MaJiaActivity.class).setup().get();
        // openBook only records an intent on the activity. The reader is built from that intent by
        // hand on the next line.
        ReadNovelSdk.INSTANCE.openBook(activity, "1001", 0, false);
        ActivityController<ReadBookActivity> reader =
                Robolectric.buildActivity(ReadBookActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // Idles up to 40 rounds until the reader has loaded book 1001.
        for (int i = 0; i < 40 && ReadBookManager.INSTANCE.getBook() == null; i++) {
            Screens.idle();
        }
        reader.get().findViewById(cn.dalletia.read.sdk.R.id.layout_add_shelf).performClick();
        Screens.idle();
        assertEquals(Boolean.TRUE, AddShelfEvent.INSTANCE.getAddShelfStatus().getValue());
        TransCodeBookShelfEntity added = dao.queryBuilder()
                .where(TransCodeBookShelfEntityDao.Properties.BookId.eq("1001")).unique();
        assertEquals(1, (int) added.getBookType());
        RecyclerView list = activity.findViewById(R.id.mRvBookList);
        // 网文 now sits at index 1, so the new book is listed above it.
        assertEquals("网文", names((BookShelfAdapter) list.getAdapter()).get(1));

        // Its read time is pushed below 网文's 100, so only a fresh stamp can pass the later check.
        added.setLastReadTime(50L);
        dao.update(added);
        // Destroying the reader is what stamps the read time. Afterwards the book is newer than 网文
        // and stays first.
        reader.pause().stop().destroy();
        Screens.idle();
        assertTrue(dao.load(added.getId()).getLastReadTime() > 100L);
        assertEquals("网文", names((BookShelfAdapter) list.getAdapter()).get(1));
    }
}
