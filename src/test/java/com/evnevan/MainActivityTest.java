package com.evnevan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.evnevan.main.mine.Await;
import com.evnevan.support.widget.dialog.TransCodeFailedDialog;
import com.evnevan.util.SchemeUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import robo.ReaderRunner;

/**
 * The older home screen: a handed-over txt import and a transcode request. Only created: its older tab fragments
 * (attached on the first layout) do not start here.
 */
@RunWith(ReaderRunner.class)
public class MainActivityTest {

    /** A txt path handed to the screen is imported under a progress dialog the user sees. */
    @Test
    public void handedTxtShowsImportProgress() throws Exception {
        File txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "main-" + System.nanoTime() + ".txt");
        Files.write(txt.toPath(), "第一章 雾起\n雾港的清晨。\n".getBytes(StandardCharsets.UTF_8));
        Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(SchemeUtil.SCHEME_PATH, txt.getAbsolutePath())).create();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog instanceof ProgressDialog).findFirst().orElseThrow(AssertionError::new);
        // the import ends within this test and closes its dialog
        Await.until("import done", () -> !progress.isShowing());
    }

    /** A transcode request that fails after the user has left the screen shows no failure dialog, only its toast. */
    @Test
    public void transcodeFailureAfterLeavingShowsNoDialog() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        Method start = MainActivity.class.getDeclaredMethod("startTranCode", String.class);
        start.setAccessible(true);
        start.invoke(activity, "http://127.0.0.1:1/book/1/");
        activity.finish();
        Await.until("transcode failure", () -> "进入阅读模式失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof TransCodeFailedDialog).count());
    }
}
