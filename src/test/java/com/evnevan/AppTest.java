/*
 * Integration tests of the app wired to its feedback and reading libraries, against local book and
 * feedback servers started once for the class. One test sends feedback, clears the machine id and
 * user to act as a second phone, sends again, and expects only the second message in the history
 * list. The others open store book 1002 through ReadNovelSdk.openBook and wait until
 * ReadBookManager's current chapter belongs to that book. They then check that the reader's paid
 * unlock, ad-free and switch-source actions start the app's recharge, advanced-features and search
 * screens.
 */
package com.evnevan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisafen.support.utils.MachineManager;
import com.evnevan.main.bookshelf.search.SearchActivity;
import com.evnevan.main.mine.Await;
import com.evnevan.main.mine.advanced.AdvancesFeaturesActivity;
import com.evnevan.main.mine.recharge.IngotsRechargeActivity;
import com.evnevan.support.manager.UserManager;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.dalletia.android.feedback.FeedBackSdk;
import cn.dalletia.android.feedback.ui.FeedBackHomeActivity;
import cn.dalletia.android.feedback.ui.FeedHistoryActivity;
import cn.dalletia.read.sdk.ReadNovelSdk;
import cn.dalletia.read.sdk.page.child.TextChapter;
import cn.dalletia.read.sdk.ui.ReadBookActivity;
import cn.dalletia.read.sdk.ui.ReadBookManager;
import robo.ReaderRunner;
import standin.book.BookServer;
import standin.feedback.FeedbackServer;

/** App as it joins the libraries: feedback per device, the reading screen's requests to the app's screens. */
@RunWith(ReaderRunner.class)
public class AppTest {

    @BeforeClass
    public static void servers() {
        // Started once per class, because every test talks to these servers.
        BookServer.start();
        FeedbackServer.start();
    }

    @After
    public void release() {
        // ReadBookManager.INSTANCE is one object for the whole process; releasing it after each
        // test means the next read() waits on a chapter from its own open.
        ReadBookManager.INSTANCE.release();
    }

    /** Feedback sent from one phone is not in another phone's history. */
    @Test
    public void feedbackHistoriesOfTwoDevicesStayApart() throws Exception {
        sendFeedback("第一台手机：书架不刷新");
        // a second phone: a fresh install, with no machine id yet; App sets feedback up again at sign-out
        Field machine = MachineManager.class.getDeclaredField("mMachine");
        machine.setAccessible(true);
        // Clearing the cached machine id and the "machine" preferences gives the next send the
        // state of a fresh install.
        machine.set(MachineManager.instance(), null);
        RuntimeEnvironment.getApplication().getSharedPreferences("machine", Context.MODE_PRIVATE).edit().clear().commit();
        // Per the note above, resetting the user sets feedback up again, so the second send
        // belongs to the new device.
        UserManager.getInstance().resetUser();
        sendFeedback("第二台手机：字体太小");

        RecyclerView list = Robolectric.buildActivity(FeedHistoryActivity.class).setup().get()
                .findViewById(cn.dalletia.android.feedback.R.id.rv_feed);
        // The list fills asynchronously from the server; wait for any rows, then require exactly
        // one, which must be the second phone's.
        Await.until("history", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // A RecyclerView creates no view holders without a measure and layout pass, and
        // findViewHolderForAdapterPosition would then return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView title = list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(cn.dalletia.android.feedback.R.id.tv_title);
        assertEquals("第二台手机：字体太小", title.getText().toString());
    }

    /** The reading screen of store book 1002, 山城旧事 (its second chapter on paid), opened as the app opens it. */
    private static ReadBookActivity read() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the book as the app does, through the SDK; the reader activity is then built from
        // the intent that this call starts.
        ReadNovelSdk.INSTANCE.openBook(host, "1002", 0, false);
        ReadBookActivity reader = Robolectric.buildActivity(ReadBookActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The wait also checks the book id, so a current chapter from another book does not end
        // it.
        Await.until("the first chapter", () -> {
            TextChapter chapter = ReadBookManager.INSTANCE.getCurTextChapter();
            return chapter != null && "1002".equals(chapter.getBookUrlOrId());
        });
        return reader;
    }

    /** Unlocking a paid chapter without the coins for it opens the recharge screen. */
    @Test
    public void failedUnlockOpensRecharge() throws Exception {
        ReadBookActivity reader = read();
        // Index 1 is the second chapter, the paid one.
        reader.openChapter(1);
        Await.until("the paid chapter", () -> ReadBookManager.INSTANCE.getCurTextChapter() != null
                && ReadBookManager.INSTANCE.getCurTextChapter().isPay());
        // The user lacks the coins for the chapter, so the unlock fails and the reader should
        // start recharge.
        ReadBookManager.INSTANCE.unLockContent(ReadBookManager.INSTANCE.getCurTextChapter(), reader);
        // peekNextStartedActivity leaves the intent queued, so the assertion below can still take
        // it.
        Await.until("recharge", () -> shadowOf(reader).peekNextStartedActivity() != null);
        assertEquals(IngotsRechargeActivity.class.getName(),
                shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    }

    /** The menu's ad-free button opens the advanced-features page. */
    @Test
    public void adFreeButtonOpensAdvancedFeatures() throws Exception {
        ReadBookActivity reader = read();
        // The click starts the screen synchronously, so no wait is needed before the check.
        reader.findViewById(cn.dalletia.read.sdk.R.id.iv_free_ad).performClick();
        assertEquals(AdvancesFeaturesActivity.class.getName(),
                shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    }

    /** 换源 searches the book's title, as the book detail's 搜索阅读 does. */
    @Test
    public void switchSourceSearchesTheTitle() throws Exception {
        ReadBookActivity reader = read();
        reader.findViewById(cn.dalletia.read.sdk.R.id.tv_switch_source).performClick();
        Intent search = shadowOf(reader).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The query extra carries the book's title, the same word the book detail searches.
        assertEquals("山城旧事", search.getStringExtra(SearchActivity.EXTRA_KEY_SEARCH_QUERY_WORD));
    }

    /**
     * Opens feedback from a bare host activity, types the text and submits; the home activity
     * finishing is the sign that the send completed.
     */
    private static void sendFeedback(String text) throws Exception {
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        FeedBackSdk.instance().startFeedBack(mine);
        FeedBackHomeActivity home = Robolectric.buildActivity(FeedBackHomeActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        ((EditText) home.findViewById(cn.dalletia.android.feedback.R.id.et_content)).setText(text);
        home.findViewById(cn.dalletia.android.feedback.R.id.tv_submit).performClick();
        // Waits until the home activity finishes, which is what follows a completed submit.
        Await.until("feedback sent", home::isFinishing);
    }
}
