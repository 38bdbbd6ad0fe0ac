/*
 * Exercises the invite tab, hosted in a bare activity, against the local server. It waits for the
 * invite info to load, checks the counters, copies the code and link to the clipboard, saves the
 * QR image and opens the blind box. Saving goes through a test media store provider, Album,
 * registered under the MediaStore authority, which backs each insert with a temporary file so the
 * saved image can be decoded and checked. Finally the tab is removed, and the network receiver's
 * observer list is read by reflection to confirm the tab unregistered.
 */
package com.evnevan.main.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.content.Context;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brisafen.support.reciver.NetStateChangeReceiver;
import com.evnevan.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import robo.ReaderRunner;
import standin.book.BookServer;

@RunWith(ReaderRunner.class)
public class ShareFragmentTest {

    @BeforeClass
    public static void server() {
        BookServer.start();
    }

    /** The invite tab shows the caller's invite info and rules; code and link copy, the QR image saves to the album. */
    @Test
    public void inviteInfoCopyAndSave() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so saving the picture is not blocked by a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShareFragment fragment = new ShareFragment();
        // commitNow attaches the fragment synchronously, so its views can be found on the host at
        // once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        TextView code = host.findViewById(R.id.tv_invited_code);
        TextView rules = host.findViewById(R.id.tv_rules);
        // Code and rules arrive from the server, so the test waits until both text views are
        // non-empty.
        BookBlindBoxActivityTest.await(() -> code.length() > 0 && rules.length() > 0);
        assertTrue(rules.getText().toString().contains("邀请"));
        // A fresh user has invited nobody yet.
        assertEquals("0", ((TextView) host.findViewById(R.id.tv_invited_human)).getText().toString());
        assertTrue(Integer.parseInt(((TextView) host.findViewById(R.id.tv_book_count)).getText().toString()) > 0);
        assertTrue(host.findViewById(R.id.cl_to_book_box).isEnabled());

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        host.findViewById(R.id.tv_copy_invited_code).performClick();
        // The clipboard's first item must be exactly the code shown.
        assertEquals(code.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        host.findViewById(R.id.tv_copy_invited_link).performClick();
        // The link must end with the invite path followed by the code.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/invite/" + code.getText()));

        // Registered under the media store authority, so the app's album insert lands in this
        // provider.
        Album album = Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        host.findViewById(R.id.tv_save_pic).performClick();
        BookBlindBoxActivityTest.await(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        Bitmap qr = BitmapFactory.decodeFile(album.file.getPath());
        // A QR image is square; a missing or undecodable file would leave qr null and fail here.
        assertEquals(qr.getWidth(), qr.getHeight());

        host.findViewById(R.id.cl_to_book_box).performClick();
        assertEquals(BookBlindBoxActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Opening the blind box leaves the share screen open.
        assertFalse(host.isFinishing());

        // a removed tab no longer reloads when the network comes back
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // INSTANCE is read as a static field, so get(null) returns the receiver object whose
        // mObservers list holds the registered observers.
        Field instance = NetStateChangeReceiver.class.getDeclaredField("INSTANCE");
        Field observers = NetStateChangeReceiver.class.getDeclaredField("mObservers");
        instance.setAccessible(true);
        observers.setAccessible(true);
        // Fails if the removed fragment is still registered.
        assertFalse(((List<?>) observers.get(instance.get(null))).contains(fragment));
    }

    /** The device's media store: each inserted image is a file. */
    public static class Album extends ContentProvider {
        /**
         * Set by insert and used by openFile and delete; only the latest insert's file is kept.
         */
        File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            try {
                // Each insert creates a new temporary PNG file, replacing the one held before.
                file = File.createTempFile("album", ".png");
            } catch (IOException e) {
                // Wrapped as unchecked because insert cannot declare IOException.
                throw new IllegalStateException(e);
            }
            // Every insert returns id 1 appended to the given uri; openFile ignores the id.
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Opens the current file with the mode string parsed into flags, so the app's writes
            // go straight into it.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Returns no cursor for any query.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Reports one row deleted only if the file was actually removed.
            return file.delete() ? 1 : 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
