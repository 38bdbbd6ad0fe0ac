/*
 * Exercises the feedback SDK end to end under Robolectric against FeedbackServer, which records
 * submitted entries, and OssServer, which stores uploaded objects; both start once per class.
 * Before each test the SDK is initialised with a fresh session, and its unread-count callback
 * writes into the unread field. Screens are opened the way a host opens them, through
 * startFeedBack on a plain activity, and then built from the intent it starts. Results arrive
 * asynchronously, so the tests step the main looper with idle and waitFor, polling in real time.
 */
package cn.dalletia.android.feedback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import cn.dalletia.android.feedback.http.HttpHelper;
import cn.dalletia.android.feedback.http.ICallBack;
import cn.dalletia.android.feedback.http.IHttpProcessor;
import cn.dalletia.android.feedback.oss.ImageUploadHelper;
import cn.dalletia.android.feedback.support.FeedBackConfig;
import cn.dalletia.android.feedback.ui.FeedBackHomeActivity;
import cn.dalletia.android.feedback.ui.FeedHistoryActivity;
import robo.ReaderRunner;
import standin.feedback.FeedbackServer;
import standin.oss.OssServer;

@RunWith(ReaderRunner.class)
public class FeedBackSdkTest {

    /**
     * Starts at -1, so a wait for 0 or 1 can only pass after the SDK has reported a count. Each
     * report overwrites the value.
     */
    private final AtomicInteger unread = new AtomicInteger(-1);
    private String session;

    @BeforeClass
    public static void servers() {
        FeedbackServer.start();
        OssServer.start();
    }

    @Before
    public void initSdk() {
        // as the reader's App does: one init with the user's session, the Mine tab listens for the count
        session = "session-" + System.nanoTime();
        FeedBackSdk.instance().init(RuntimeEnvironment.getApplication(),
                new FeedBackConfig.Builder().appId("reader").machine("m1").session(session).build());
        FeedBackSdk.instance().setCallback(unread::set);
    }

    /** Text and a picture go up, the reply shows in history, the badge follows the unread count. */
    @Test
    public void feedbackWithPictureThenHistoryAndBadge() throws Exception {
        FeedBackHomeActivity home = openHome();
        waitFor(() -> unread.get() == 0);
        assertEquals(View.GONE, home.findViewById(cn.dalletia.android.feedback.R.id.tv_feed_status).getVisibility());
        idle(800); // the screen fetches its upload credentials meanwhile

        File picture = File.createTempFile("shot", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        RecyclerView pics = home.findViewById(cn.dalletia.android.feedback.R.id.rv_pic);
        // Robolectric draws no frames, so the list is measured and laid out by hand. Without this,
        // findViewHolderForAdapterPosition returns null. Tapping cell 0 and then the dialog's
        // first item starts the ACTION_PICK request checked below.
        pics.measure(0, 0);
        pics.layout(0, 0, 1000, 200);
        pics.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked file's Uri comes back as the result. After a short idle the adapter holds 2
        // items, where it held 1 before the pick.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle(50);
        assertEquals(2, pics.getAdapter().getItemCount());

        ((EditText) home.findViewById(cn.dalletia.android.feedback.R.id.et_content)).setText("阅读时闪退");
        home.findViewById(cn.dalletia.android.feedback.R.id.tv_submit).performClick();
        // The screen finishing marks a completed submission. waitFor polls because the upload and
        // the post complete asynchronously.
        waitFor(home::isFinishing);
        assertEquals("反馈成功，感谢您的意见", ShadowToast.getTextOfLatestToast());

        FeedbackServer.Entry entry = last();
        // The entry's pictures field holds the object name with .jpg. Stripping the suffix and
        // rebuilding the key under feedback/ checks that OssServer holds the exact bytes of the
        // temp file.
        String key = entry.pictures.replace(".jpg", "");
        assertArrayEquals(new byte[]{1, 2, 3, 4}, OssServer.object("feedback/" + key + ".jpg"));

        FeedBackHomeActivity again = openHome();
        // After the submission the count is expected to become 1, so reopening the home screen
        // shows the status view.
        waitFor(() -> unread.get() == 1);
        assertEquals(View.VISIBLE, again.findViewById(cn.dalletia.android.feedback.R.id.tv_feed_status).getVisibility());

        again.findViewById(cn.dalletia.android.feedback.R.id.tv_feed_history).performClick();
        Intent historyIntent = shadowOf(again).getNextStartedActivity();
        FeedHistoryActivity history = Robolectric.buildActivity(FeedHistoryActivity.class, historyIntent).setup().get();
        RecyclerView list = history.findViewById(cn.dalletia.android.feedback.R.id.rv_feed);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("阅读时闪退", ((TextView) row.findViewById(cn.dalletia.android.feedback.R.id.tv_title)).getText().toString());
        assertTrue(((TextView) row.findViewById(cn.dalletia.android.feedback.R.id.tv_reply)).getText().length() > 0);

        // A final reopen after the reply has been shown in history expects the count to return to
        // 0.
        openHome();
        waitFor(() -> unread.get() == 0);
    }

    /** Empty text is refused on the screen; text the server refuses shows its message and allows a retry. */
    @Test
    public void refusedFeedback() {
        FeedBackHomeActivity home = openHome();
        int before = FeedbackServer.entries().size();
        home.findViewById(cn.dalletia.android.feedback.R.id.tv_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) home.findViewById(cn.dalletia.android.feedback.R.id.et_content)).setText("   ");
        home.findViewById(cn.dalletia.android.feedback.R.id.tv_submit).performClick();
        waitFor(() -> "description is empty".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(home.isFinishing());
        assertEquals(before, FeedbackServer.entries().size());
    }

    /** A picture sent while the screen has no upload credentials (as right after the app starts) still goes up with the text. */
    @Test
    public void pictureSentBeforeCredentialsIsUploaded() throws Exception {
        FeedBackHomeActivity home = openHome();
        idle(800);
        File picture = File.createTempFile("shot", ".jpg");
        Files.write(picture.toPath(), new byte[]{5, 6, 7});
        pick(home, picture);
        // resetOss runs after the credentials fetched while the screen opened, and after the pick.
        // The submission therefore starts with no upload client configured.
        ImageUploadHelper.resetOss();

        ((EditText) home.findViewById(cn.dalletia.android.feedback.R.id.et_content)).setText("封面不显示");
        home.findViewById(cn.dalletia.android.feedback.R.id.tv_submit).performClick();
        waitFor(home::isFinishing);
        String key = last().pictures.replace(".jpg", "");
        assertArrayEquals(new byte[]{5, 6, 7}, OssServer.object("feedback/" + key + ".jpg"));
    }

    /** A history refresh that fails (no network) still finishes the pull-to-refresh spinner. */
    @Test
    public void failedHistoryRefreshFinishesSpinner() throws Exception {
        FeedHistoryActivity history = Robolectric.buildActivity(FeedHistoryActivity.class).setup().get();
        idle(300);
        SmartRefreshLayout layout = history.findViewById(cn.dalletia.android.feedback.R.id.smart_fresh_layout);
        // HttpHelper's static iHttpProcessor is swapped by reflection for a proxy that fails every
        // call. It invokes onFailed("offline") on the last argument, cast to ICallBack, and
        // returns null.
        Field processor = HttpHelper.class.getDeclaredField("iHttpProcessor");
        processor.setAccessible(true);
        Object online = processor.get(null);
        processor.set(null, Proxy.newProxyInstance(IHttpProcessor.class.getClassLoader(), new Class<?>[]{IHttpProcessor.class},
                (proxy, method, args) -> {
                    ((ICallBack) args[args.length - 1]).onFailed("offline");
                    return null;
                }));
        try {
            // Both assertions run right after autoRefresh with no idling, so the failing callback
            // must already have stopped the refresh.
            assertTrue(layout.autoRefresh());
            assertFalse(layout.isRefreshing());
        } finally {
            // The field is static, so the original processor is restored in finally; otherwise the
            // failing proxy would leak into later tests.
            processor.set(null, online);
        }
    }

    private static void pick(FeedBackHomeActivity home, File picture) {
        RecyclerView pics = home.findViewById(cn.dalletia.android.feedback.R.id.rv_pic);
        pics.measure(0, 0);
        pics.layout(0, 0, 1000, 200);
        pics.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle(50);
        assertEquals(2, pics.getAdapter().getItemCount());
    }

    /**
     * A plain activity plays the host screen. The intent that startFeedBack records on it builds
     * the real home activity through setup.
     */
    private FeedBackHomeActivity openHome() {
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        FeedBackSdk.instance().startFeedBack(mine);
        Intent intent = shadowOf(mine).getNextStartedActivity();
        return Robolectric.buildActivity(FeedBackHomeActivity.class, intent).setup().get();
    }

    private FeedbackServer.Entry last() {
        List<FeedbackServer.Entry> entries = FeedbackServer.entries();
        return entries.get(entries.size() - 1);
    }

    /**
     * Works in wall-clock time: every 10 ms it runs the tasks already due on the main looper,
     * giving background work real time to post its results. For example, idle(50) makes about five
     * passes.
     */
    private static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void waitFor(BooleanSupplier condition) {
        // The condition is checked before each 20 ms idle, so a condition that is already true
        // returns without running the looper. The assertion fails once 20 seconds of real time
        // have passed.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(20);
        }
    }
}
