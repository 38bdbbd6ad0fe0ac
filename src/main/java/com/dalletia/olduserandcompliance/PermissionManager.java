/*
 * Runs runtime permission requests through PermissionUtils, around two lazily built
 * PermissionSubTipDialog instances: one that explains or re-asks, one that leads to this app's
 * settings page. requestPermission builds and starts a request at once; requestPermissionWithTip
 * only builds one into mPermissionUtils, which a request overload then starts, first showing the
 * explain dialog when permissions are missing or a stored flag is unset. Outcomes reach the
 * optional OnResultCallback. The manager listens to both dialogs, so confirming either opens
 * settings until a request overload replaces the explain dialog's listener.
 */
package com.dalletia.olduserandcompliance;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalletia.olduserandcompliance.util.PermissionUtils;
import com.dalletia.olduserandcompliance.util.SPUtils;
import com.dalletia.olduserandcompliance.widget.PermissionSubTipDialog;

import java.util.List;

public class PermissionManager implements PermissionSubTipDialog.OnResultCallback{

    private FragmentActivity mActivity;
    /**
     * Set only by requestPermissionWithTip; both request overloads call it, so that method must
     * run before them.
     */
    private PermissionUtils mPermissionUtils;
    private PermissionSubTipDialog mRequestAgainDialog;
    private PermissionSubTipDialog mGoSettingDialog;
    private OnResultCallback mResultCallback;
    private String mTitle="";
    /**
     * Preference key given to the three-argument request; once a grant stores true under it, that
     * overload skips the tip when permissions are held.
     */
    private String mkey;
    private String mMessage="";
    /**
     * Last permissions passed to a requesting method; the request overloads check them, and they
     * stay null until one has run.
     */
    private String[] mRequestPermissions;
    /**
     * 0 unless the third constructor sets it; handed to each dialog when it is built.
     */
    private int layoutId = 0;

    /**
     * getActivity returns null for a fragment not attached to an activity, and every later call
     * goes through mActivity.
     */
    public PermissionManager(Fragment fragment) {
        this.mActivity = fragment.getActivity();
        init();
    }

    public PermissionManager(FragmentActivity activity) {
        this.mActivity = activity;
        init();
    }

    public PermissionManager(FragmentActivity activity,int layoutId) {
        this.mActivity = activity;
        this.layoutId = layoutId;
        init();
    }

    private void init() {

    }

    /**
     * Creates both dialogs if needed and sets the same title on each; a request overload, or a
     * permanent denial after requestPermissionWithTip, later overwrites it.
     */
    public PermissionManager setDialogTitle(String title) {
        getRequestAgainDialog().setTitle(title);
        getGoSettingDialog().setTitle(title);
        return this;
    }

    public PermissionManager setDialogMessage(String message) {
        getRequestAgainDialog().setMessage(message);
        getGoSettingDialog().setMessage(message);
        return this;
    }

    /**
     * Built on first use with agree and refuse labels and this manager as listener, then reused,
     * so text set on it persists across requests.
     */
    private PermissionSubTipDialog getRequestAgainDialog() {
        if (mRequestAgainDialog == null) {
            mRequestAgainDialog = new PermissionSubTipDialog(mActivity,layoutId);
            mRequestAgainDialog.setConfirmText(mActivity.getResources().getString(R.string.ad_compliance_permission_agree));
            mRequestAgainDialog.setCancelText(mActivity.getResources().getString(R.string.ad_compliance_permission_refuse));
            mRequestAgainDialog.setOnResultCallback(this);
        }
        return mRequestAgainDialog;
    }

    /**
     * Built on first use with go-to-settings and cancel labels; confirming it runs onConfirm
     * below.
     */
    private PermissionSubTipDialog getGoSettingDialog() {
        if (mGoSettingDialog == null) {
            mGoSettingDialog = new PermissionSubTipDialog(mActivity,layoutId);
            mGoSettingDialog.setConfirmText(mActivity.getResources().getString(R.string.ad_compliance_go_setting));
            mGoSettingDialog.setCancelText(mActivity.getResources().getString(R.string.ad_com_tv_cancel));
            mGoSettingDialog.setOnResultCallback(this);
        }
        return mGoSettingDialog;
    }

    public void requestPermission(String... requestPermissions) {
        mRequestPermissions = requestPermissions;
        new PermissionUtils(
                mActivity, mActivity.getSupportFragmentManager())
                .permission(requestPermissions)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        if (mResultCallback != null) {
                            mResultCallback.onGrant(permissionsGranted);
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> permissionsDenied,List<String> permissionsGranted) {
                        // Permanent denial wins: any permission denied forever shows the settings
                        // dialog even if others were only denied; otherwise the re-ask dialog
                        // shows, whose confirm also opens settings while this manager listens.
                        // Both report onDenied; with both lists empty nothing happens.
                        if (deniedForever.size() > 0) {
                            getGoSettingDialog().show();
                            if (mResultCallback != null) {
                                mResultCallback.onDenied();
                            }
                        } else if (permissionsDenied.size() > 0) {
                            getRequestAgainDialog().show();
                            if (mResultCallback != null) {
                                mResultCallback.onDenied();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (mResultCallback != null) {
                            mResultCallback.onFinish();
                        }
                    }
                })
                .request();
    }

    /**
     * 指定新增的权限请求
     */
    public void requestPermissionWithTip(String... requestPermissions) {
        // Only configures the request with permissionSingle and stores it; nothing is asked until
        // one of the request overloads runs.
        mRequestPermissions = requestPermissions;
        mPermissionUtils = new PermissionUtils(
                mActivity, mActivity.getSupportFragmentManager())
                .permissionSingle(requestPermissions)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        if (mResultCallback != null) {
                            mResultCallback.onGrant(permissionsGranted);
                        }
                        // Marks the key so the three-argument request goes straight to the system
                        // request next time permissions are held.
                        if(mkey!=null) {
                            SPUtils.putBoolean(mkey,true);
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> permissionsDenied,List<String> permissionsGranted) {
                        // Permanent denial shows the settings dialog with the title and message
                        // saved by the last request call and reports nothing; any other denial
                        // only reports onDenied.
                        if (deniedForever.size() > 0) {
                            getGoSettingDialog().setTitle(mTitle);
                            getGoSettingDialog().setMessage(mMessage);
                            getGoSettingDialog().show();
                        } else{
                            if (mResultCallback != null) {
                                mResultCallback.onDenied();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (mResultCallback != null) {
                            mResultCallback.onFinish();
                        }
                    }
                });
    }

    public void request(String title,String message){
        this.mTitle = title;
        this.mMessage = message;
        // Any missing permission shows the explain dialog first; when all are held the stored
        // request runs directly.
        if (!isHavePermission(mRequestPermissions)) {
            getRequestAgainDialog().setTitle(title);
            getRequestAgainDialog().setMessage(message);
            getRequestAgainDialog().show();
            // Replaces this manager as the dialog's listener for good, so afterwards its confirm
            // starts the stored request instead of opening settings.
            getRequestAgainDialog().setOnResultCallback(new PermissionSubTipDialog.OnResultCallback() {
                @Override
                public void onConfirm() {
                    mPermissionUtils.request();
                }
                @Override
                public void onCancel() {
                    if (mResultCallback != null) {
                        mResultCallback.onCancel();
                    }
                }
            });
        } else {
            mPermissionUtils.request();
        }
    }

    public void request(String key,String title,String message){
        this.mTitle = title;
        this.mkey = key;
        this.mMessage = message;
        if (!isHavePermission(mRequestPermissions)) {
            getRequestAgainDialog().setTitle(title);
            getRequestAgainDialog().setMessage(message);
            getRequestAgainDialog().show();
            getRequestAgainDialog().setOnResultCallback(new PermissionSubTipDialog.OnResultCallback() {
                @Override
                public void onConfirm() {
                    mPermissionUtils.request();
                }
                @Override
                public void onCancel() {
                    if (mResultCallback != null) {
                        mResultCallback.onCancel();
                    }
                }
            });
        } else if(!SPUtils.getBoolean(mkey,false)) {
            getRequestAgainDialog().setTitle(title);
            getRequestAgainDialog().setMessage(message);
            getRequestAgainDialog().setConfirmText(mActivity.getResources().getString(R.string.ad_compliance_permission_agree));
            getRequestAgainDialog().show();
            getRequestAgainDialog().setOnResultCallback(new PermissionSubTipDialog.OnResultCallback() {
                @Override
                public void onConfirm() {
                    mPermissionUtils.request();
                }
                @Override
                public void onCancel() {
                    if (mResultCallback != null) {
                        mResultCallback.onCancel();
                    }
                }
            });
        }else {
            mPermissionUtils.request();
        }
    }

    public PermissionManager setResultCallback(OnResultCallback resultCallback) {
        this.mResultCallback = resultCallback;
        return this;
    }

    /**
     * Runs when either dialog is confirmed while this manager is its listener: opens the settings
     * page, then reports onJumpToSetting.
     */
    @Override
    public void onConfirm() {
        jumpToSettingActivity();
        if (mResultCallback != null) {
            mResultCallback.onJumpToSetting();
        }
    }

    @Override
    public void onCancel() {
        if (mResultCallback != null) {
            mResultCallback.onCancel();
        }
    }

    private void jumpToSettingActivity() {
        try {
            // The package: URI points the details screen at this app; any failure to start it is
            // printed and swallowed so no exception leaves the listener.
            Uri uri = Uri.parse("package:" + mActivity.getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
            mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否有权限
     */
    public boolean isHavePermission(String... permission){
        // Stops at the first PERMISSION_DENIED; an empty list returns true, while a null array, as
        // mRequestPermissions is before any request, throws NullPointerException.
        for (int i = 0; i < permission.length; i++) {
            if (ActivityCompat.checkSelfPermission(mActivity, permission[i]) == PackageManager.PERMISSION_DENIED){
                return false;
            }
        }
        return true;
    }

    public static boolean isHavePermission(Activity activity,String... permission){
        for (int i = 0; i < permission.length; i++) {
            if (ActivityCompat.checkSelfPermission(activity, permission[i]) == PackageManager.PERMISSION_DENIED){
                return false;
            }
        }
        return true;
    }

    /**
     * onDenied carries no lists, onCancel comes from a cancelled dialog, and onFinish is forwarded
     * from PermissionUtils as is.
     */
    public interface OnResultCallback {

        void onGrant(List<String> permissionsGranted);

        void onJumpToSetting();

        void onDenied();

        void onFinish();

        void onCancel();

    }
}
