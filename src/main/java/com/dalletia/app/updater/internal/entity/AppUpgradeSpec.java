/*
 * Keeps process-wide upgrade settings in one lazily created instance whose public fields callers
 * set directly. Static getters resolve each dialog setting by returning the configured value, or a
 * bundled resource when the field still holds its unset marker: -1 for resource ids, null for
 * texts and the custom callback. `getCleanInstance` resets that same instance rather than making a
 * new one, so every holder of a reference sees the reset. Strings and the app name are resolved
 * through `ContextKeep`'s context, which must be available when these getters run.
 */
package com.dalletia.app.updater.internal.entity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.StringRes;

import com.dalletia.app.updater.R;
import com.dalletia.app.updater.bean.DebugModeBean;
import com.dalletia.app.updater.bean.UpgradeTimeIntervalConfig;
import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM;
import com.dalletia.app.updater.listener.UpgradeDialogDealWithCustomCallback;
import com.dalletia.app.updater.ui.UpdateVersionActivity;
import com.dalletia.app.updater.utils.AppUpdaterManager;
import com.dalletia.app.updater.utils.base.ContextKeep;
import com.dalletia.app.updater.utils.msconfig.AppUtils;

public class AppUpgradeSpec {

    /**
     * Static and not final, so any code can change these shared ratios for the whole process.
     */
    public static float DEFAULT_WIDTH_RATIO = 0.7866667f;
    public static float DEFAULT_HEIGHT_RATIO = 1.1493334f;
    public static float DEFAULT_DOWNLOAD_COMPLETE_HEIGHT_RATIO = 0.7493333f;

    public int upgradeDialogThemeRes;
    public int upgradeDialogTopPicture;
    public int upgradeDialogBackground;

    public UpgradeDialogDealWithCustomCallback upgradeDialogDealWithCustomCallback;

    public CharSequence upgradeDialogPositiveText;
    public CharSequence upgradeDialogFileExistPositiveText;
    public CharSequence upgradeDialogNegativeText;

    /**
     * `reset` sets these three sizes to -100 as their unset value, which differs from the -1 used
     * for resource ids.
     */
    public int upgradeDialogWindowWidth;
    public int upgradeDialogWindowHeight;
    public int upgradeDialogDownloadCompleteHeight;
    public int upgradeDialogWindowGravity;

    public boolean isCancelForBackWhenUnForcedUpdate;
    public boolean isCancelForOutsideWhenUnForcedUpdate;
    public boolean isUseCacheAppUpdaterBean;
    public boolean isSaveLastUpdaterTimeWhenManually;

    public boolean isRetryWhenBrokenNetwork;
    public int brokenNetworkRetryCount;

    public boolean isRetryWhenFailure;
    public int failureRetryCount;

    public boolean isOverwriteApkFile;

    public UpgradeTimeIntervalConfig upgradeTimeIntervalConfig;

    public DebugModeBean debugModeBean;

    public DownloadConfig downloadConfig;

    /**
     * Read by `HttpClient`'s interceptor on every request for the machine and channel parameters.
     */
    public BaseConfig baseConfig;

    public static AppUpgradeSpec getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * Clears every setting, including the custom callback, on the shared instance in place.
     */
    public static AppUpgradeSpec getCleanInstance() {
        AppUpgradeSpec spec = getInstance();
        spec.reset();
        return spec;
    }

    private AppUpgradeSpec() {
        // Delegates to `reset` so the defaults are defined in one place.
        reset();
    }

    private void reset() {
        upgradeDialogThemeRes = -1;

        upgradeDialogTopPicture = -1;

        upgradeDialogBackground = -1;

        upgradeDialogDealWithCustomCallback = null;

        upgradeDialogPositiveText = null;

        upgradeDialogFileExistPositiveText = null;

        upgradeDialogNegativeText = null;

        upgradeDialogWindowWidth = -100;

        upgradeDialogWindowHeight = -100;

        upgradeDialogDownloadCompleteHeight = -100;

        upgradeDialogWindowGravity = Gravity.CENTER;

        isCancelForBackWhenUnForcedUpdate = false;

        isCancelForOutsideWhenUnForcedUpdate = false;

        isUseCacheAppUpdaterBean = true;

        isSaveLastUpdaterTimeWhenManually = false;

        isRetryWhenBrokenNetwork = true;

        brokenNetworkRetryCount = 3;

        isRetryWhenFailure = false;

        failureRetryCount = 3;

        isOverwriteApkFile = false;

        // New `DownloadConfig` and `BaseConfig` objects are built here, so any custom instances
        // set earlier are dropped.
        upgradeTimeIntervalConfig = UpgradeTimeIntervalConfig.getDefaultConfig();

        debugModeBean = null;

        downloadConfig = new DownloadConfig.Builder().build();

        baseConfig=new BaseConfig.Builder().build();
    }


    /**
     * Holder idiom: `INSTANCE` is created on the first `getInstance` call, and the JVM's class
     * initialisation makes that thread-safe without locking.
     */
    private static final class InstanceHolder {
        private static final AppUpgradeSpec INSTANCE = new AppUpgradeSpec();
    }


    public static String getAppName() {
        return AppUtils.getAppName(getContext());
    }


    /**
     * Only -1 counts as unset. For example, the default -1 yields the bundled top drawable, while
     * any other value, including 0, is returned as given.
     */
    public static int getUpgradeDialogTopPicture() {
        AppUpgradeSpec spec = getInstance();
        int def = R.drawable.app_updater_shape_white_corner_top_20dp;
        if (spec.upgradeDialogTopPicture != -1) {
            def = spec.upgradeDialogTopPicture;
        }
        return def;
    }


    public static int getUpgradeDialogBackground() {
        AppUpgradeSpec spec = getInstance();
        int def = R.drawable.app_updater_shape_white_corner_20dp;
        if (spec.upgradeDialogBackground != -1) {
            def = spec.upgradeDialogBackground;
        }
        return def;
    }


    /**
     * When a custom callback is set, the layout always comes from it, even if it returns a value
     * the default dialog would not use.
     */
    public static int getUpgradeDialogLayoutRes() {
        AppUpgradeSpec spec = getInstance();
        int def = R.layout.app_updater_dialog_upgrade_version;
        if (spec.upgradeDialogDealWithCustomCallback != null) {
            def = spec.upgradeDialogDealWithCustomCallback.dealWithCustomLayoutRes();
        }
        return def;
    }


    /**
     * `true` means `dealWithCustomShowFragment` was invoked; `false` means no callback is set.
     */
    public static boolean showUpgradeDialogWhenCustom(UpdateVersionActivity activity) {
        AppUpgradeSpec spec = getInstance();
        boolean flag = false;
        if (spec.upgradeDialogDealWithCustomCallback != null) {
            spec.upgradeDialogDealWithCustomCallback.dealWithCustomShowFragment(activity);
            flag = true;
        }
        return flag;
    }


    /**
     * Null when no callback is set; the callback may also return null itself.
     */
    public static BaseUpgradeVersionVM showUpgradeDialogVMWhenCustom(UpdateVersionActivity activity) {
        AppUpgradeSpec spec = getInstance();
        if (spec.upgradeDialogDealWithCustomCallback != null) {
            return spec.upgradeDialogDealWithCustomCallback.dealWithCustomCreateViewModel(activity);
        }
        return null;
    }


    public static int getUpgradeDialogThemeRes() {
        AppUpgradeSpec spec = getInstance();
        int def = R.style.app_updater_theme_custom_dialog;
        if (spec.upgradeDialogThemeRes != -1) {
            def = spec.upgradeDialogThemeRes;
        }
        return def;
    }


    /**
     * Hands the callback the `AppUpdaterBean` currently held by `AppUpdaterManager`; does nothing
     * when no callback is set.
     */
    public static void notifyUpgradeDialogDealWithCustomCallback(View itemView) {
        AppUpgradeSpec spec = getInstance();
        if (spec.upgradeDialogDealWithCustomCallback != null) {
            spec.upgradeDialogDealWithCustomCallback.dealWithCustomViewCreate(itemView, AppUpdaterManager.getInstance().getAppUpdaterBean());
        }
    }


    /**
     * `prepareUpdate` chooses between the file-exists text and the normal text, and each falls
     * back to its own string resource. For example, with `prepareUpdate` true and
     * `upgradeDialogFileExistPositiveText` null, the confirm-install string is returned even if
     * `upgradeDialogPositiveText` is set.
     */
    public static CharSequence getUpgradeDialogPositiveText(boolean prepareUpdate) {
        AppUpgradeSpec spec = getInstance();
        CharSequence def = null;
        if (prepareUpdate) {
            if (spec.upgradeDialogFileExistPositiveText == null) {
                def = getString(R.string.app_updater_upgrade_dialog_confirm_install_the);
            } else {
                def = spec.upgradeDialogFileExistPositiveText;
            }
        } else {
            if (spec.upgradeDialogPositiveText == null) {
                def = getString(R.string.app_updater_upgrade_dialog_confirm_update_now);
            } else {
                def = spec.upgradeDialogPositiveText;
            }
        }
        return def;
    }


    public static CharSequence getUpgradeDialogNegativeText() {
        AppUpgradeSpec spec = getInstance();
        CharSequence def = null;
        if (spec.upgradeDialogNegativeText == null) {
            def = getString(R.string.app_updater_upgrade_dialog_cancel_next_say);
        } else {
            def = spec.upgradeDialogNegativeText;
        }
        return def;
    }

    private static String getString(@StringRes int resId) {
        return getContext().getString(resId);
    }

    /**
     * Every resource lookup and the app name go through this context.
     */
    private static Context getContext() {
        return ContextKeep.getContext();
    }

}
