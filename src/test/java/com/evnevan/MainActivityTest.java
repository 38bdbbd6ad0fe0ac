package com.evnevan;

import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.Intent;

import com.evnevan.util.SchemeUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import robo.ReaderRunner;

/**
 * The older home screen: a handed-over txt import. Only created: its older tab fragments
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
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof ProgressDialog));
    }
}
