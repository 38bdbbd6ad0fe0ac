/*
 * Requests runtime permissions and reports when all are granted. Callers configure it with the
 * chained setters, then call requestPermission; permissions already held are filtered out, and if
 * nothing remains the callback runs at once. Otherwise a headless PermissionFragment added to the
 * activity makes the request and returns the results to onResult, which calls the callback only
 * when every result is granted, and on any denial may show a dialog leading to the app's settings
 * page. destroy drops the activity and callback.
 */
package com.brisafen.support.utils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请运行时权限: 已全部授予时直接回调; 否则经一个无界面 Fragment 申请, 全部授予后回调,
 * 有被拒绝的且设置了 setIsShowSettingDialog(true) 时弹框引导去设置页
 */
public class PermissionManager {

    private static final String TAG = "PermissionManager";
    /**
     * Lets the fragment ignore results of permission requests it did not make with this code.
     */
    private static final int REQUEST_CODE = 0x11;

    public interface OnPermissionResultCallback {
        /**
         * Called only when every requested permission is granted; a denial produces no callback.
         */
        void onGranted();
    }

    private FragmentActivity mActivity;
    private boolean isShowSettingDialog;
    private String mDialogTitle;
    private String mDialogMessage;
    private OnPermissionResultCallback mResultCallback;

    public PermissionManager(FragmentActivity activity) {
        mActivity = activity;
    }

    public PermissionManager setIsShowSettingDialog(boolean isShowSettingDialog) {
        this.isShowSettingDialog = isShowSettingDialog;
        return this;
    }

    public PermissionManager setDialogTitle(String dialogTitle) {
        mDialogTitle = dialogTitle;
        return this;
    }

    public PermissionManager setDialogMessage(String dialogMessage) {
        mDialogMessage = dialogMessage;
        return this;
    }

    public PermissionManager setResultCallback(OnPermissionResultCallback resultCallback) {
        mResultCallback = resultCallback;
        return this;
    }

    public void requestPermission(String... permissions) {
        // After destroy the activity is null and requests do nothing.
        if (mActivity == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            // Runs synchronously inside requestPermission when every permission is already held.
            onGranted();
            return;
        }
        FragmentManager fm = mActivity.getSupportFragmentManager();
        PermissionFragment fragment = (PermissionFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            // commitNow attaches the fragment immediately, so it can request permissions on the
            // next line.
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        // The shared fragment reports to the most recent manager, so with two managers on one
        // activity only the latest gets results.
        fragment.mManager = this;
        // Only the permissions still missing are requested.
        fragment.requestPermissions(denied.toArray(new String[0]), REQUEST_CODE);
    }

    void onResult(int[] grantResults) {
        // An empty result array means the request was interrupted; neither callback nor dialog
        // follows.
        if (grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                // One denial is enough to stop; the callback is not invoked for a partial grant.
                onDenied();
                return;
            }
        }
        onGranted();
    }

    private void onGranted() {
        if (mResultCallback != null) {
            mResultCallback.onGranted();
        }
    }

    private void onDenied() {
        // The dialog appears only when enabled and the activity is still alive; otherwise a denial
        // is silent.
        if (!isShowSettingDialog || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setTitle(mDialogTitle)
                .setMessage(mDialogMessage)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> {
                    // The package Uri opens this app's own details page in system settings.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", mActivity.getPackageName(), null));
                    mActivity.startActivity(intent);
                })
                .show();
    }

    /**
     * Clears both references, so any result arriving later finds no callback and no activity and
     * does nothing.
     */
    public void destroy() {
        mResultCallback = null;
        mActivity = null;
    }

    public static class PermissionFragment extends Fragment {
        PermissionManager mManager;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            if (requestCode == REQUEST_CODE && mManager != null) {
                mManager.onResult(grantResults);
            }
        }
    }
}
