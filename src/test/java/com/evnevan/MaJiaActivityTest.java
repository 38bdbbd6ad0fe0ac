/*
 * Tests three start-up paths of the main activity against the app's local database and the local
 * book server. A txt file picked through the import flow, or handed over by an ACTION_VIEW intent,
 * must become one shelf row whose local path is the file name and must open in the reader. The
 * third test binds a device that fetched a friend's invite page and checks that only that device
 * sees the invite success dialog. Imports, chapter loading and server answers finish off the test
 * thread, so the tests poll with Screens.idle or the main looper, and they reset singletons by
 * reflection to start from a known state.
 */
package com.evnevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.dalletia.read.sdk.page.child.TextChapter;
import cn.dalletia.read.sdk.ui.ReadBookActivity;
import cn.dalletia.read.sdk.ui.ReadBookManager;

import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import com.evnevan.bookstore.data.local.LocalBookRepository;
import com.evnevan.main.bookshelf.adapter.BookShelfAdapter;
import com.evnevan.main.mine.Await;
import com.evnevan.support.config.SpConfig;
import com.evnevan.support.control.AdController;
import com.evnevan.support.event.EventLocalImport;
import com.evnevan.support.manager.DataCacheManager;
import com.evnevan.support.manager.UserManager;
import com.evnevan.support.widget.dialog.InvitedSuccessDialog;
import com.blankj.utilcode.util.SPUtils;
import com.brisafen.support.utils.MachineManager;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import robo.ReaderRunner;
import robo.Screens;
import standin.book.BookServer;

@RunWith(ReaderRunner.class)
public class MaJiaActivityTest {

    /** Mine's import asks MaJiaActivity to pick a file; the picked txt becomes a shelf row that opens in the reader. */
    @Test
    public void localImportBecomesShelfBook() throws Exception {
        // Emptying the shelf table makes the single-row assertions count only this import.
        DataCacheManager.getInstance().getDaoSession().getTransCodeBookShelfEntityDao().deleteAll();
        // nanoTime keeps the name unique across runs, and the shelf stores the file name as the
        // local path.
        File txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "import-" + System.nanoTime() + ".txt");
        Files.write(txt.toPath(), "第一章 雾起\n雾港的清晨。\n第二章 无名信\n信纸上只有一行字。\n".getBytes(StandardCharsets.UTF_8));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MaJiaActivity activity = Robolectric.buildActivity(MaJiaActivity.class).setup().get();

        // Posting EventLocalImport on the default bus is how Mine asks for an import; the activity
        // answers by starting a picker for a result.
        EventBus.getDefault().post(new EventLocalImport());
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Feeds the picker result back with the file's URI, as if the user had chosen it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(txt)));
        List<TransCodeBookShelfEntity> shelf = new LocalBookRepository().getShelfBookLists(1);
        // The import finishes asynchronously, so the shelf is read again up to 100 times, 100 ms
        // apart, with the screens idled in between.
        for (int i = 0; i < 100 && shelf.isEmpty(); i++) {
            Thread.sleep(100);
            Screens.idle();
            shelf = new LocalBookRepository().getShelfBookLists(1);
        }
        assertEquals(1, shelf.size());
        assertEquals(txt.getName(), shelf.get(0).getLocalPath());
        // Idled again so the shelf list shows the new row before its adapter is read.
        Screens.idle();

        RecyclerView list = activity.findViewById(R.id.mRvBookList);
        assertEquals(1, ((BookShelfAdapter) list.getAdapter()).getData().size());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row's click starts the reader with the file name as READ_BOOK_URL.
        assertEquals(txt.getName(), shadowOf(activity).getNextStartedActivity().getStringExtra("READ_BOOK_URL"));
    }

    /** A txt another app hands over ("open with") is imported as a picked one and opens at its first chapter. */
    @Test
    public void handedFileIsImportedAndOpens() throws Exception {
        DataCacheManager.getInstance().getDaoSession().getTransCodeBookShelfEntityDao().deleteAll();
        File txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "handed-" + System.nanoTime() + ".txt");
        Files.write(txt.toPath(), "第一章 雾起\n雾港的清晨。\n第二章 无名信\n信纸上只有一行字。\n第三章 归航\n船在午后靠岸。\n"
                .getBytes(StandardCharsets.UTF_8));
        // EmptyStartActivity receives the open-with intent and starts MaJiaActivity; that started
        // intent is replayed to build it.
        Activity empty = Robolectric.buildActivity(EmptyStartActivity.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(txt), "text/plain")).setup().get();
        MaJiaActivity activity = Robolectric.buildActivity(MaJiaActivity.class, shadowOf(empty).getNextStartedActivity()).setup().get();
        // The activity imports the file and opens the reader on its own, so the test polls for
        // that start for up to 100 idles.
        Intent reader = shadowOf(activity).getNextStartedActivity();
        for (int i = 0; i < 100 && reader == null; i++) {
            Screens.idle();
            reader = shadowOf(activity).getNextStartedActivity();
        }
        List<TransCodeBookShelfEntity> shelf = new LocalBookRepository().getShelfBookLists(1);
        assertEquals(1, shelf.size());
        assertEquals(txt.getName(), shelf.get(0).getLocalPath());

        Robolectric.buildActivity(ReadBookActivity.class, reader).setup();
        // Chapter loading is asynchronous; this allows up to 100 idles for a current chapter to
        // appear.
        for (int i = 0; i < 100 && ReadBookManager.INSTANCE.getCurTextChapter() == null; i++) {
            Screens.idle();
        }
        TextChapter chapter = ReadBookManager.INSTANCE.getCurTextChapter();
        assertEquals(txt.getName(), chapter.getBookUrlOrId());
        // trim because the stored title may keep surrounding whitespace from the text line.
        assertEquals("第一章 雾起", chapter.getTitle().trim());
        assertTrue(chapter.getPage(0).getText().contains("雾港的清晨"));
    }

    /** What the book server answers a phone whose machine id is {@code machine}. */
    private static String get(String url, String machine) throws Exception {
        // The machine header is what the book server uses to tell phones apart.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("machine", machine);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static long inviteSuccessDialogs() {
        // ShadowDialog keeps every dialog shown in the process, so the count adds up across the
        // activities built in this test.
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof InvitedSuccessDialog).count();
    }

    /**
     * A new device whose owner opened a friend's invite page is bound to the friend when the app starts and shows
     * the invite success dialog; a new device that came through no invite page shows none.
     */
    @Test
    public void startBindsOnlyADeviceThatCameThroughAnInvitePage() throws Exception {
        BookServer.start();
        UserManager.getInstance().resetUser();
        // the share-tab variant, on a controller of its own: A/B answers still on their way from App's start reach the old one
        Field controller = AdController.class.getDeclaredField("instance");
        controller.setAccessible(true);
        // Nulling the static instance makes the getInstance call below build a new controller,
        // whose share-tab field is then set to SHARE_TAB_SHOW.
        controller.set(null, null);
        Field shareTab = AdController.class.getDeclaredField("shareIsShowTab");
        shareTab.setAccessible(true);
        shareTab.set(AdController.getInstance(), AdController.SHARE_TAB_SHOW);
        Field machine = MachineManager.class.getDeclaredField("mMachine");
        machine.setAccessible(true);
        // Kept so the finally block can restore the device's own machine id.
        Object before = machine.get(MachineManager.instance());
        try {
            String friend = "friend-" + System.nanoTime();
            // The friend asks for invite info, and sharePageUrl in the JSON answer is that
            // friend's invite page.
            Matcher page = Pattern.compile("\"sharePageUrl\":\"([^\"]+)\"").matcher(get("http://127.0.0.1:" + BookServer.PORT + "/invite/info", friend));
            assertTrue(page.find());
            // The new device gets a fresh machine id before the invite page is fetched with a
            // "browser" machine header.
            machine.set(MachineManager.instance(), "invited-" + System.nanoTime());
            get(page.group(1), "browser");
            // Starting the activity with the invited machine id should bind it to the friend and
            // show the success dialog.
            Robolectric.buildActivity(MaJiaActivity.class).setup();
            Await.until("invite success", () -> inviteSuccessDialogs() == 1);
            // The friend's invite count is now 1.
            assertTrue(get("http://127.0.0.1:" + BookServer.PORT + "/invite/info", friend).contains("\"inviteNumber\":1"));

            machine.set(MachineManager.instance(), "uninvited-" + System.nanoTime());
            Robolectric.buildActivity(MaJiaActivity.class).setup();
            // There is nothing to wait for here, so the looper is idled for about a second to give
            // a wrong dialog time to appear.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            // The count stays 1: the device that visited no invite page showed no dialog.
            assertEquals(1, inviteSuccessDialogs());
        } finally {
            // Restores the machine id, drops the changed controller and removes the invited-bind
            // flag so later tests start unbound.
            machine.set(MachineManager.instance(), before);
            controller.set(null, null);
            SPUtils.getInstance().remove(SpConfig.INSTANCE.getKEY_IS_INVITED_BIND_SUCCESS());
        }
    }
}
