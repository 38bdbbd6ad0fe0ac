package cn.dalletia.read.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.provider.DocumentsContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import robo.ReaderRunner;

@RunWith(ReaderRunner.class)
public class PathUtilTest {
    private static final String AUTHORITY = "com.android.externalstorage.documents";

    /** The storage documents provider, as a phone has it. */
    @Before
    public void provider() {
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.packageName = app.getPackageName();
        info.name = "ExternalStorageProvider";
        shadowOf(app.getPackageManager()).addOrUpdateProvider(info);
        shadowOf(app.getPackageManager()).addIntentFilterForProvider(new ComponentName(info.packageName, info.name),
                new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
    }

    /** A document on a removable card resolves under that card's volume, not under primary storage. */
    @Test
    public void cardDocumentResolvesOnItsVolume() {
        Uri uri = DocumentsContract.buildDocumentUri(AUTHORITY, "1A2B-3C4D:Books/a.txt");

        assertEquals("/storage/1A2B-3C4D/Books/a.txt", PathUtil.getFilePath(uri).getPath());
    }

    /** A document in a folder is named by its file name alone, the name the import copies it under. */
    @Test
    public void folderDocumentIsNamedByItsFileName() {
        Uri uri = DocumentsContract.buildDocumentUri(AUTHORITY, "primary:Download/雾港.txt");

        assertEquals("雾港.txt", PathUtil.getFilePath(uri).getName());
    }
}
