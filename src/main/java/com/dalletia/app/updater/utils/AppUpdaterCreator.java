/*
 * Fluent builder that writes update settings straight into an AppUpgradeSpec and then initializes
 * the update manager. The constructor takes the spec from getCleanInstance or getInstance. Each
 * setter assigns fields on it and returns the builder for chaining, and init hands the application
 * context to AppUpdaterManager. Because the fields are written immediately, each setting lands on
 * the spec as its setter runs, not at init.
 */
package com.dalletia.app.updater.utils;

import android.content.Context;

import com.dalletia.app.updater.bean.DebugModeBean;
import com.dalletia.app.updater.bean.UpgradeTimeIntervalConfig;
import com.dalletia.app.updater.internal.entity.AppUpgradeSpec;
import com.dalletia.app.updater.internal.entity.BaseConfig;
import com.dalletia.app.updater.internal.entity.DownloadConfig;
import com.dalletia.app.updater.listener.UpgradeDialogDealWithCustomCallback;

/**
 * 功能描述：应用升级创建者<br/>
 */
public class AppUpdaterCreator {

    /**
     * Every setter writes into this object; the builder keeps no settings of its own.
     */
    private final AppUpgradeSpec mAppUpgradeSpec;

    /**
     * true takes the spec from getCleanInstance (as AppUpdaterAction.create does); false takes
     * getInstance (as createBuildConfig does).
     */
    public AppUpdaterCreator(boolean isClean) {
        if (isClean) {
            mAppUpgradeSpec = AppUpgradeSpec.getCleanInstance();
        } else {
            mAppUpgradeSpec = AppUpgradeSpec.getInstance();
        }
    }

    public AppUpdaterCreator upgradeDialogDealWithCustomCallback(UpgradeDialogDealWithCustomCallback upgradeDialogDealWithCustomCallback) {
        mAppUpgradeSpec.upgradeDialogDealWithCustomCallback = upgradeDialogDealWithCustomCallback;
        return this;
    }

    public AppUpdaterCreator upgradeDialogThemeRes(int upgradeDialogThemeRes) {
        mAppUpgradeSpec.upgradeDialogThemeRes = upgradeDialogThemeRes;
        return this;
    }

    public AppUpdaterCreator upgradeDialogTopPicture(int upgradeDialogTopPicture) {
        mAppUpgradeSpec.upgradeDialogTopPicture = upgradeDialogTopPicture;
        return this;
    }

    public AppUpdaterCreator upgradeDialogBackground(int upgradeDialogBackground) {
        mAppUpgradeSpec.upgradeDialogBackground = upgradeDialogBackground;
        return this;
    }

    public AppUpdaterCreator upgradeDialogButtonText(CharSequence upgradeDialogPositiveText, CharSequence upgradeDialogFileExistPositiveText, CharSequence upgradeDialogNegativeText) {
        mAppUpgradeSpec.upgradeDialogPositiveText = upgradeDialogPositiveText;
        mAppUpgradeSpec.upgradeDialogFileExistPositiveText = upgradeDialogFileExistPositiveText;
        mAppUpgradeSpec.upgradeDialogNegativeText = upgradeDialogNegativeText;
        return this;
    }

    public AppUpdaterCreator upgradeDialogWindowAttribute(int upgradeDialogWindowWidth, int upgradeDialogWindowHeight, int upgradeDialogWindowGravity) {
        mAppUpgradeSpec.upgradeDialogWindowWidth = upgradeDialogWindowWidth;
        mAppUpgradeSpec.upgradeDialogWindowHeight = upgradeDialogWindowHeight;
        mAppUpgradeSpec.upgradeDialogWindowGravity = upgradeDialogWindowGravity;
        return this;
    }

    public AppUpdaterCreator upgradeDialogCancelAttribute(boolean isCancelForBackWhenUnForcedUpdate, boolean isCancelForOutsideWhenUnForcedUpdate) {
        mAppUpgradeSpec.isCancelForBackWhenUnForcedUpdate = isCancelForBackWhenUnForcedUpdate;
        mAppUpgradeSpec.isCancelForOutsideWhenUnForcedUpdate = isCancelForOutsideWhenUnForcedUpdate;
        return this;
    }

    public AppUpdaterCreator isOverwriteApkFile(boolean isOverwriteApkFile) {
        mAppUpgradeSpec.isOverwriteApkFile = isOverwriteApkFile;
        return this;
    }

    /**
     * When true, a failed update request falls back to the bean last saved in preferences.
     */
    public AppUpdaterCreator isUseCacheAppUpdaterBean(boolean isUseCacheAppUpdaterBean) {
        mAppUpgradeSpec.isUseCacheAppUpdaterBean = isUseCacheAppUpdaterBean;
        return this;
    }

    /**
     * Manual checks record the last prompt time and count only when this is true; silent checks
     * always record them.
     */
    public AppUpdaterCreator isSaveLastUpdaterTimeWhenManually(boolean isSaveLastUpdaterTimeWhenManually) {
        mAppUpgradeSpec.isSaveLastUpdaterTimeWhenManually = isSaveLastUpdaterTimeWhenManually;
        return this;
    }

    /**
     * The count is used only for silent checks whose last request failed with no network, and only
     * when isRetryWhenFailure is false. There, AppUpdaterManager compares it with its retry
     * counter.
     */
    public AppUpdaterCreator isRetryWhenBrokenNetwork(boolean isRetryWhenBrokenNetwork, int brokenNetworkRetryCount) {
        mAppUpgradeSpec.isRetryWhenBrokenNetwork = isRetryWhenBrokenNetwork;
        mAppUpgradeSpec.brokenNetworkRetryCount = brokenNetworkRetryCount;
        return this;
    }

    /**
     * For silent checks this takes precedence over the broken-network retry; when true,
     * failureRetryCount caps the number of re-requests.
     */
    public AppUpdaterCreator isRetryWhenFailure(boolean isRetryWhenFailure, int failureRetryCount) {
        mAppUpgradeSpec.isRetryWhenFailure = isRetryWhenFailure;
        mAppUpgradeSpec.failureRetryCount = failureRetryCount;
        return this;
    }

    /**
     * null falls back to the default config, so this setter never stores a null interval config.
     */
    public AppUpdaterCreator upgradeTimeIntervalConfig(UpgradeTimeIntervalConfig upgradeTimeIntervalConfig) {
        if (upgradeTimeIntervalConfig == null) {
            upgradeTimeIntervalConfig = UpgradeTimeIntervalConfig.getDefaultConfig();
        }
        mAppUpgradeSpec.upgradeTimeIntervalConfig = upgradeTimeIntervalConfig;
        return this;
    }

    /**
     * A null bean, or one whose debug flag is off, leaves debug mode inactive, because the manager
     * uses the bean only when it is non-null and isDebug() is true.
     */
    public AppUpdaterCreator debug(DebugModeBean debugModeBean) {
        mAppUpgradeSpec.debugModeBean = debugModeBean;
        return this;
    }

    /**
     * Builds a new DebugModeBean from the flag, replacing any bean set earlier.
     */
    public AppUpdaterCreator debug(boolean debug) {
        mAppUpgradeSpec.debugModeBean = new DebugModeBean(debug);
        return this;
    }

    /**
     * null is ignored and the spec keeps the config it already holds; baseConfig follows the same
     * rule.
     */
    public AppUpdaterCreator downloadConfig(DownloadConfig downloadConfig) {
        if (downloadConfig != null) {
            mAppUpgradeSpec.downloadConfig = downloadConfig;
        }
        return this;
    }

    public AppUpdaterCreator baseConfig(BaseConfig baseConfig) {
        if (baseConfig != null) {
            mAppUpgradeSpec.baseConfig = baseConfig;
        }
        return this;
    }

    /**
     * Converts to the application context before handing it over. The manager ignores every call
     * after its first init, so later settings still reach the spec but initialization does not run
     * again.
     */
    public void init(Context context) {
        AppUpdaterManager.getInstance().init(context.getApplicationContext());
    }

}
