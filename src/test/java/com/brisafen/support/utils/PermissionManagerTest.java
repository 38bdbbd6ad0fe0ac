/*
 * Checks PermissionManager on a real AppCompatActivity: granted counts result callbacks, and
 * ShadowDialog shows whether a dialog appeared. An already granted permission calls back at once.
 * A missing one goes through a fragment tagged "PermissionManager", and the test feeds that
 * fragment's permission results by hand.
 */
package com.brisafen.support.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import robo.ReaderRunner;

@RunWith(ReaderRunner.class)
public class PermissionManagerTest {

    private AppCompatActivity activity;
    private int granted;

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup because AppCompatActivity needs an AppCompat theme to
        // build its views and the AlertDialog.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        activity = controller.setup().get();
    }

    /**
     * A new manager per request, with the settings dialog enabled; its callback only increments
     * granted.
     */
    private PermissionManager manager() {
        return new PermissionManager(activity).setIsShowSettingDialog(true)
                .setDialogTitle("需要相机权限").setDialogMessage("请在设置中打开")
                .setResultCallback(() -> granted++);
    }

    @Test
    public void grantedPermissionsCallBackAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        manager().requestPermission(Manifest.permission.CAMERA);
        assertEquals(1, granted);
        // No dialog of any kind was shown for a permission that is already held.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void deniedPermissionShowsTheSettingDialogAndGrantCallsBack() {
        manager().requestPermission(Manifest.permission.CAMERA);
        assertEquals(0, granted);
        // The system prompt is not answered in tests, so the fragment the manager added is looked
        // up by its tag and called directly.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("PermissionManager");
        String[] asked = {Manifest.permission.CAMERA};

        // The same request code is used for both results below; a denial leaves granted at 0.
        fragment.onRequestPermissionsResult(0x11, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(0, granted);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A later grant with that request code triggers the callback exactly once.
        fragment.onRequestPermissionsResult(0x11, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, granted);
    }
}
