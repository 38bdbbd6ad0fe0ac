/*
 * Walks the open-by-url path end to end. The shelf's dialog takes a novel site's book address, and
 * the reader is waited on until it starts. Then the reader's add-to-shelf writes a type 0 row that
 * the shelf adapter shows as a transcoded book. Transcoding and reader start-up run in the
 * background, so waitFor polls with Screens.idle() instead of asserting straight away.
 */
package com.evnevan.main.bookshelf.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.dalletia.read.sdk.ReadNovelSdk;
import cn.dalletia.read.sdk.ui.ReadBookActivity;

import com.evnevan.MaJiaActivity;
import com.evnevan.R;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntityDao;
import com.evnevan.main.bookshelf.adapter.BookShelfAdapter;
import com.evnevan.support.event.UpdateBookTransCodeEvent;
import com.evnevan.support.manager.DataCacheManager;
import com.xa.transcode.XATSCodeSDK;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.function.BooleanSupplier;

import robo.ReaderRunner;
import robo.Screens;
import standin.novelsite.NovelSiteServer;

@RunWith(ReaderRunner.class)
public class TransCodeOpenUrlTest {

    /**
     * The shelf's open-URL dialog takes a novel site's book address; the book is transcoded and opens in the
     * reader, and the reader's add-to-shelf puts it on the shelf as a transcoded book.
     */
    @Test
    public void openUrlTranscodesOpensAndShelves() {
        NovelSiteServer.start();
        // The address is built from XATSCodeSDK.siteUrl plus the book path. The same string is
        // later expected as READ_BOOK_URL and as the shelf row's catalog url.
        String url = XATSCodeSDK.siteUrl("https://www.x81zw.com") + "/book/1/";
        // Removes any transcoded copy of this url kept by the SDK, along with the shelf rows, so
        // the run starts with neither.
        ReadNovelSdk.INSTANCE.deleteTransCodeBook(url);
        TransCodeBookShelfEntityDao dao = DataCacheManager.getInstance().getDaoSession().getTransCodeBookShelfEntityDao();
        dao.deleteAll();
        MaJiaActivity activity = Robolectric.buildActivity(MaJiaActivity.class).setup().get();
        Screens.idle();

        // Posting this event is what brings up the open-url dialog checked next.
        EventBus.getDefault().post(new UpdateBookTransCodeEvent());
        Screens.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.trans_url_input)).setText(url);
        dialog.findViewById(R.id.open_url).performClick();
        // A one-element array lets the polling lambda keep the intent it found.
        Intent[] opened = new Intent[1];
        // The intent is read from the application, not the activity, and polled until transcoding
        // finishes.
        waitFor(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(ReadBookActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(url, opened[0].getStringExtra("READ_BOOK_URL"));
        assertTrue(opened[0].getBooleanExtra("READ_BOOK_INTENT_TYPE", false));
        // The dialog closes once the book opens.
        assertFalse(dialog.isShowing());

        ReadBookActivity reader = Robolectric.buildActivity(ReadBookActivity.class, opened[0]).setup().get();
        View addShelf = reader.findViewById(cn.dalletia.read.sdk.R.id.layout_add_shelf);
        // The add-shelf button is only clicked after the reader has finished initializing and
        // shows it.
        waitFor(() -> reader.isInitFinish() && addShelf.getVisibility() == View.VISIBLE);
        addShelf.performClick();
        Screens.idle();
        // After adding, the button hides.
        assertEquals(View.GONE, addShelf.getVisibility());

        List<TransCodeBookShelfEntity> shelf = dao.loadAll();
        assertEquals(1, shelf.size());
        // A transcoded book is stored as type 0, keyed by catalog url, with the title taken from
        // the site's page.
        assertEquals(0, shelf.get(0).getBookType());
        assertEquals(url, shelf.get(0).getCatalogUrl());
        assertEquals("雾港灯塔", shelf.get(0).getBookName());
        RecyclerView list = activity.findViewById(R.id.mRvBookList);
        BookShelfAdapter adapter = (BookShelfAdapter) list.getAdapter();
        assertEquals("雾港灯塔", adapter.getData().get(0).getName());
        assertTrue(adapter.getData().get(0).isTransCodeBook());
    }

    /**
     * Tries the condition up to 200 times with one idle round between tries and no sleep. It fails
     * with "timed out" if the condition never holds.
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Screens.idle();
        }
        throw new AssertionError("timed out");
    }
}
