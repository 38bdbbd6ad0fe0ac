/*
 * Covers ReadHistoryActivity's two tabs. Tab 0 lists the local transcode history, where a row can
 * be added to the shelf, opened in the reader, and cleared. Tab 1 lists browse history from the
 * server, which needs a login and a book opened through ReadNovelSdk, and keeps working after the
 * activity is recreated.
 */
package com.evnevan.main.mine.readhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.dalletia.read.sdk.ReadNovelSdk;
import cn.dalletia.read.sdk.page.child.TextChapter;
import cn.dalletia.read.sdk.ui.ReadBookActivity;
import cn.dalletia.read.sdk.ui.ReadBookManager;

import com.evnevan.R;
import com.evnevan.bookstore.data.local.LocalBookRepository;
import com.evnevan.main.bookshelf.data.bean.TranCodeHistoryEntity;
import com.evnevan.main.bookshelf.data.bean.local.LocalTransCodeHistoryRepository;
import com.evnevan.main.mine.Await;
import com.evnevan.support.manager.DataCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import robo.ReaderRunner;
import robo.Screens;
import standin.book.BookServer;

@RunWith(ReaderRunner.class)
public class ReadHistoryActivityTest {

    /**
     * The transcode history lists what was read in reading mode; a row joins the shelf, a tap
     * opens it, edit mode on the browse tab works, and clearing empties the list.
     */
    @Test
    public void transcodeHistoryRowsJoinShelfOpenAndClear() {
        BookServer.start();
        // The same url serves as the history key, the shelf key and the READ_BOOK_URL extra
        // checked below.
        String url = "http://127.0.0.1:18086/www.x81zw.com/book/1/";
        TranCodeHistoryEntity read = new TranCodeHistoryEntity();
        read.setBookName("雾港灯塔");
        read.setUrl(url);
        read.setCatalogUrl(url);
        read.setDate("2026-12-16");
        // a fresh install's shelf and history
        DataCacheManager.getInstance().getDaoSession().getTransCodeBookShelfEntityDao().deleteAll();
        LocalTransCodeHistoryRepository history = new LocalTransCodeHistoryRepository();
        history.deleteLocalHistoryData();
        history.addTransCodeHistoryEntity(read);

        // A plain host activity calls start(), and its started intent builds the real screen.
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        ReadHistoryActivity.start(mine);
        Intent intent = shadowOf(mine).getNextStartedActivity();
        ReadHistoryActivity activity = Robolectric.buildActivity(ReadHistoryActivity.class, intent).setup().get();
        Screens.idle();

        RecyclerView rows = activity.findViewById(R.id.mRvTranCode);
        // Exact width and at-most height force the RecyclerView to lay out its children;
        // getChildAt(0) is null until then.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 1920);
        View row = rows.getChildAt(0);
        assertEquals("雾港灯塔", ((TextView) row.findViewById(R.id.tv_book_name)).getText().toString());
        TextView addShelf = row.findViewById(R.id.add_shelf);
        assertEquals("加入书架", addShelf.getText().toString());
        addShelf.performClick();
        Screens.idle();
        // The row's button must write the book into the local shelf, keyed by its url and an empty
        // second argument.
        assertTrue(new LocalBookRepository().getBookShelfState(url, ""));
        // Measuring and laying out again shows the rebound row with its new shelf label.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 1920);
        assertEquals("已加书架", ((TextView) rows.getChildAt(0).findViewById(R.id.add_shelf)).getText().toString());

        // Tapping the row opens the reader with the history url as READ_BOOK_URL.
        rows.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("cn.dalletia.read.sdk.ui.ReadBookActivity", opened.getComponent().getClassName());
        assertEquals(url, opened.getStringExtra("READ_BOOK_URL"));

        ((ViewPager) activity.findViewById(R.id.vp)).setCurrentItem(1);
        Screens.idle();
        View edit = activity.findViewById(R.id.bt_edit);
        assertTrue(edit.isShown());
        edit.performClick();
        assertTrue(activity.findViewById(R.id.ll_bottom).isShown());
        // Edit mode opens with nothing selected, so the count reads 0.
        assertEquals("删除(0)", ((TextView) activity.findViewById(R.id.mTvDelete)).getText().toString());
        ((ViewPager) activity.findViewById(R.id.vp)).setCurrentItem(0);
        Screens.idle();

        activity.findViewById(R.id.mTransCodeDelete).performClick();
        Screens.idle();
        // After clearing, the adapter is empty, and the delete button hides with nothing left to
        // delete.
        assertEquals(0, rows.getAdapter().getItemCount());
        assertFalse(activity.findViewById(R.id.mTransCodeDelete).isShown());
    }

    /** A store book read while signed in is listed on the browse tab, from the server's read history. */
    @Test
    public void storeBookReadSignedInIsInBrowseHistory() throws Exception {
        BookServer.start();
        // Browse history is kept per account on the server, so a login comes first.
        Await.loginByPhone("13900000008");
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        ReadNovelSdk.INSTANCE.openBook(store, "1001", 0, false);
        // The reader is built from the intent openBook started; reading the book is what records
        // it in the server history.
        Robolectric.buildActivity(ReadBookActivity.class, shadowOf(store).getNextStartedActivity()).setup();
        // The current chapter belonging to book "1001" shows the reader has loaded the book.
        Await.until("chapter text", () -> {
            TextChapter chapter = ReadBookManager.INSTANCE.getCurTextChapter();
            return chapter != null && "1001".equals(chapter.getBookUrlOrId());
        });

        ReadHistoryActivity.start(store);
        ReadHistoryActivity activity = Robolectric.buildActivity(ReadHistoryActivity.class, shadowOf(store).getNextStartedActivity()).setup().get();
        ((ViewPager) activity.findViewById(R.id.vp)).setCurrentItem(1);
        Screens.idle();
        RecyclerView browsed = activity.findViewById(R.id.mRv);
        // The server's browse history is fetched asynchronously, and the one book opened above
        // should be its only row.
        Await.until("browse history", () -> browsed.getAdapter() != null && browsed.getAdapter().getItemCount() == 1);
    }

    /** Once the screen is recreated (a rotation), the browse tab's edit and select-all act on the restored list. */
    @Test
    public void browseEditAfterRecreate() {
        BookServer.start();
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        ReadHistoryActivity.start(mine);
        ActivityController<ReadHistoryActivity> controller =
                Robolectric.buildActivity(ReadHistoryActivity.class, shadowOf(mine).getNextStartedActivity()).setup();
        Screens.idle();
        // recreate() rebuilds the activity as a rotation would, so the clicks below act on the
        // restored tab and list.
        ReadHistoryActivity activity = controller.recreate().get();
        ((ViewPager) activity.findViewById(R.id.vp)).setCurrentItem(1);
        Screens.idle();

        // Await.click runs the looper after each tap, so the debouncer lets the next tap through;
        // the second edit tap leaves edit mode and hides the bottom bar.
        Await.click(activity.findViewById(R.id.bt_edit));
        assertTrue(activity.findViewById(R.id.ll_bottom).isShown());
        Await.click(activity.findViewById(R.id.tv_all_select));
        Await.click(activity.findViewById(R.id.bt_edit));
        assertFalse(activity.findViewById(R.id.ll_bottom).isShown());
    }
}
