/*
 * Drives the whole update check as a single shared instance. init runs once to set up context,
 * preferences, storage, network monitoring and the HTTP client, then requests the server's update
 * info when a Retrofit instance is observed. checkUpdate and pushCheckUpdate decide whether to
 * prompt: a check that arrives before the request finishes is remembered and replayed from the
 * request's onFinish, and failed silent checks may re-request up to configured limits.
 * isRepeatDisplay throttles prompts using the saved time and count, and executeUpgrade opens the
 * update screen. isCheckUpdating stays true from launch until onDestroy, blocking further prompts.
 */
package com.dalletia.app.updater.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import androidx.lifecycle.Observer;

import com.dalletia.app.updater.R;
import com.dalletia.app.updater.bean.DebugModeBean;
import com.dalletia.app.updater.bean.UpgradeTimeIntervalConfig;
import com.dalletia.app.updater.broadcast.NetworkStateReceiver;
import com.dalletia.app.updater.http.HttpClient;
import com.dalletia.app.updater.http.HttpTask;
import com.dalletia.app.updater.http.bean.AppUpdaterBean;
import com.dalletia.app.updater.http.bean.ResponseThrowable;
import com.dalletia.app.updater.internal.entity.AppUpgradeSpec;
import com.dalletia.app.updater.listener.OnCheckUpdateCallback;
import com.dalletia.app.updater.listener.ResponseCallback;
import com.dalletia.app.updater.ui.UpdateVersionActivity;
import com.dalletia.app.updater.utils.base.ContextKeep;
import com.dalletia.app.updater.utils.base.LogUtils;
import com.dalletia.app.updater.utils.download.FileUtil;
import com.dalletia.app.updater.utils.impl.SPUtilsImpl;
import com.dalletia.app.updater.utils.msconfig.ThreadManager;
import com.dalletia.app.updater.utils.storage.SPUtils;
import com.dalletia.app.updater.utils.view.ToastUtil;

import retrofit2.Retrofit;

/**
 * 功能描述：应用升级操作管理<br/>
 */
public class AppUpdaterManager {

    private static AppUpdaterManager instance;
    private Context context;
    /**
     * pushUpdateBean holds an update delivered by push and takes precedence over appUpdaterBean,
     * the one fetched from the server. Whether it is set also selects the push counters in
     * preferences.
     */
    private AppUpdaterBean pushUpdateBean, appUpdaterBean;
    /**
     * isManually is shared between deferred checks, isRepeatDisplay and resetCheckUpdating, so it
     * reflects the most recent check that set it.
     */
    private boolean isInit, isManually, isLatestVersion;
    /**
     * isCheckUpdating means an upgrade screen has been launched and not yet torn down;
     * isCheckUpdateRequestCompleted means the latest server request has reached onFinish.
     */
    private boolean isCheckUpdating, isCheckUpdateRequestCompleted;
    /**
     * Set when a check must wait for the in-flight request; onFinish runs that check and clears
     * the flag.
     */
    private boolean isCheckUpdateRequestCompletedToCheckUpdate;
    private OnCheckUpdateCallback requestCompletedToCheckUpdateCallback;
    /**
     * Counts silent retries. It is private and only ever incremented, so the configured count caps
     * retries for the instance's lifetime.
     */
    private int currentRequestRetryCount;
    /**
     * Network state captured at the end of a request that left no bean; it decides whether a
     * broken-network retry applies.
     */
    private boolean isRequestFailureNoneNetwork;

    public AppUpdaterManager() {
        isCheckUpdating = false;
        isCheckUpdateRequestCompleted = false;
        isRequestFailureNoneNetwork = false;
        currentRequestRetryCount = 0;
    }

    public static AppUpdaterManager getInstance() {
        if (instance == null) {
            synchronized (AppUpdaterManager.class) {
                if (instance == null) {
                    instance = new AppUpdaterManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only the first call does any work; keeping the application context means later activity
     * starts do not hold on to an activity.
     */
    protected void init(Context context) {
        if (isInit) {
            return;
        }
        this.isInit = true;
        this.context = context.getApplicationContext();
        ContextKeep.init(this.context);

        // 初始化SharedPreferences
        SPUtils.init();

        // 初始化磁盘文件
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                FileUtil.init();
            }
        });

        // 注册网络状态监听
        // 初始化Http请求配置
        ThreadManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                requestNetworkState();

                HttpClient.getInstance().init(ContextKeep.getContext());
                // Each Retrofit value delivered to this observer starts a new server request with
                // no callback of its own.
                HttpClient.getInstance().observerRetrofit(new Observer<Retrofit>() {
                    @Override
                    public void onChanged(Retrofit retrofit) {
                        // 请求版本更新信息
                        requestCheckUpdate(null);
                    }
                });
            }
        });
    }

    protected synchronized void pushCheckUpdate(AppUpdaterBean pushUpdateBean) {
        // Ignored while a prompt is already open.
        if (isCheckUpdating) {
            return;
        }

        // Stored before isRepeatDisplay because that method reads pushUpdateBean != null to choose
        // the push counters. It is cleared again when the prompt is throttled, so
        // getAppUpdaterBean falls back to the fetched bean.
        this.pushUpdateBean = pushUpdateBean;
        boolean isRepeatDisplay = isRepeatDisplay(pushUpdateBean, false);
        if (isRepeatDisplay) {
            this.pushUpdateBean = null;
        } else {
            isCheckUpdating = true;
            executeUpgrade();
        }
    }

    protected synchronized void checkUpdate(boolean isManually, final OnCheckUpdateCallback callback) {
        if (isCheckUpdating) {
            // A prompt is already showing, so the caller is told the check succeeded and no second
            // screen is started.
            checkUpdateCallback(callback, true);
            return;
        }

        // 调试模式的处理
        DebugModeBean debugModeBean = getDebugModeBeanWhenDebug();
        // Debug mode skips the network and prompts with the debug bean, which is still subject to
        // throttling.
        if (debugModeBean != null) {
            if (isRepeatDisplay(debugModeBean.getAppUpdaterBean(), isManually)) {
                checkUpdateCallback(callback, false);
                return;
            }
            isCheckUpdating = true;
            checkUpdateCallback(callback, true);
            executeUpgrade();
            return;
        }

        // 请求尚未完成时，记录检测参数，待请求完成后再检测
        if (!isCheckUpdateRequestCompleted) {
            if (!isCheckUpdateRequestCompletedToCheckUpdate) {
                isCheckUpdateRequestCompletedToCheckUpdate = true;
                this.isManually = isManually;
                this.requestCompletedToCheckUpdateCallback = callback;
            }
            LogUtils.e("appUpdaterBean is not yet request complete");
            return;
        }
        boolean isNeedRetry = false;
        // No bean and not latest means the last request failed. Manual checks always re-request.
        // Silent checks use isRetryWhenFailure first; otherwise they retry only when the failure
        // happened with no network. For example, with failureRetryCount 2, the first two silent
        // checks after a failure re-request, and the third reaches checkUpgrade, which reports
        // false.
        if (appUpdaterBean == null && !isLatestVersion) {
            // 手动检测时，直接重新请求
            if (isManually) {
                isNeedRetry = true;
            } else {
                // 静默检测时按配置的次数重试
                AppUpgradeSpec upgradeSpec = AppUpgradeSpec.getInstance();
                if (upgradeSpec.isRetryWhenFailure) {
                    if (currentRequestRetryCount < upgradeSpec.failureRetryCount) {
                        currentRequestRetryCount++;
                        isNeedRetry = true;
                    }
                } else if (upgradeSpec.isRetryWhenBrokenNetwork && isRequestFailureNoneNetwork) {
                    if (currentRequestRetryCount < upgradeSpec.brokenNetworkRetryCount) {
                        currentRequestRetryCount++;
                        isNeedRetry = true;
                    }
                }
            }
        }
        if (isNeedRetry) {
            // Marking the request incomplete and setting the deferral flag makes the new request's
            // onFinish run checkUpgrade with this callback.
            isCheckUpdateRequestCompleted = false;
            isCheckUpdateRequestCompletedToCheckUpdate = true;
            this.isManually = isManually;
            requestCheckUpdate(callback);
        } else {
            checkUpgrade(isManually, callback);
        }
    }

    public void resetCheckUpdating() {
        // Silent checks always record the prompt time and count; manual ones do so only when
        // configured. The push flag chooses which counters are updated.
        if (!isManually || AppUpgradeSpec.getInstance().isSaveLastUpdaterTimeWhenManually) {
            SPUtilsImpl.saveLastUpdaterTime(pushUpdateBean != null);
            int currentCount = SPUtilsImpl.saveCurrentUpdaterCount(pushUpdateBean != null);
            LogUtils.e("current count= " + currentCount + " 次");
        }
    }

    public void requestNetworkState() {
        // Below Android N, a CONNECTIVITY_ACTION receiver is registered on the application
        // context; newer versions delegate to NetworkStateReceiver.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            NetworkStateReceiver networkStateReceiver = new NetworkStateReceiver();
            context.registerReceiver(networkStateReceiver, intentFilter);
        } else {
            NetworkStateReceiver.requestNetworkState(context);
        }
    }

    public boolean isInit() {
        return isInit;
    }

    /**
     * Releases the prompt guard and drops the pushed bean, so the next check uses fetched data.
     */
    public void onDestroy() {
        this.isCheckUpdating = false;
        this.pushUpdateBean = null;
    }

    /**
     * Precedence is the active debug bean, then the pushed bean, then the fetched bean.
     */
    public AppUpdaterBean getAppUpdaterBean() {
        AppUpdaterBean appUpdaterBean;
        DebugModeBean debugModeBean = getDebugModeBeanWhenDebug();
        if (debugModeBean != null) {
            appUpdaterBean = debugModeBean.getAppUpdaterBean();
        } else {
            appUpdaterBean = pushUpdateBean != null ? pushUpdateBean : this.appUpdaterBean;
        }
        return appUpdaterBean;
    }

    public DebugModeBean getDebugModeBeanWhenDebug() {
        DebugModeBean debugModeBean = null;
        AppUpgradeSpec upgradeSpec = AppUpgradeSpec.getInstance();
        if (upgradeSpec.debugModeBean != null && upgradeSpec.debugModeBean.isDebug()) {
            debugModeBean = upgradeSpec.debugModeBean;
        }
        return debugModeBean;
    }

    public void setAppUpdaterBean(AppUpdaterBean appUpdaterBean) {
        this.appUpdaterBean = appUpdaterBean;
    }

    private void checkUpdateCallback(OnCheckUpdateCallback callback, boolean checkUpdate) {
        if (callback != null) {
            callback.onCheckUpdate(checkUpdate);
        }
    }

    /**
     * Returns true to suppress the prompt, and appUpdaterBean must be non-null. Silent checks are
     * tested in order: allowed time of day, then the server's continuous phase, then
     * subsequentInterval, then the local interval config. Once the continuous or subsequent phase
     * applies, its service-interval result is returned without reaching later tests. Manual checks
     * skip every time test and are allowed. Allowing also stores isManually, which
     * resetCheckUpdating reads.
     */
    private boolean isRepeatDisplay(AppUpdaterBean appUpdaterBean, boolean isManually) {
        long lastUpdaterTime = SPUtilsImpl.getLastUpdaterTime(pushUpdateBean != null);
        // 已提示的次数
        int currentUpdaterCount = SPUtilsImpl.getCurrentUpdaterCount(pushUpdateBean != null);
        if (!isManually && !UpgradeTimeIntervalConfig.checkAllowDisplayByAppropriateTime(appUpdaterBean.getPopupPointTime())) {
            LogUtils.e("arousal at a 00:00 to " + appUpdaterBean.getPopupPointTime() + " specified time interval");
            return true;
        }
        int continuous = appUpdaterBean.getContinuous();
        int continuousInterval = appUpdaterBean.getContinuousInterval();
        if (continuous > 0 && continuousInterval > 0) {
            // Example: continuous 6 and continuousInterval 2 give a showCount of 3. While fewer
            // than 3 prompts are recorded, a silent check is spaced by the service interval of 2.
            int showCount = continuous / continuousInterval;
            if (showCount > currentUpdaterCount && !isManually) {
                return checkAllowDisplayByServiceInterval(lastUpdaterTime, continuousInterval);
            }
        }

        // 判断检测升级间隔时间
        int subsequentInterval = appUpdaterBean.getSubsequentInterval();
        if (!isManually && subsequentInterval > 0) {
            return checkAllowDisplayByServiceInterval(lastUpdaterTime, subsequentInterval);
        }

        if (!isManually && !UpgradeTimeIntervalConfig.checkAllowDisplayDialog(appUpdaterBean.isForcedUpdate(), lastUpdaterTime)) {
            LogUtils.e("Repeat the arousal at a specified time interval");
            return true;
        }

        this.isManually = isManually;
        return false;
    }

    /**
     * Clears isManually when the prompt is allowed, since both callers reach this only for silent
     * checks.
     */
    private boolean checkAllowDisplayByServiceInterval(long lastUpdaterTime, int subsequentInterval) {
        if (!UpgradeTimeIntervalConfig.checkAllowDisplayByServiceInterval(lastUpdaterTime, subsequentInterval)) {
            LogUtils.e("Repeat the arousal at a service specified time interval");
            return true;
        }

        this.isManually = false;
        return false;
    }

    private void requestCheckUpdate(final OnCheckUpdateCallback callback) {
        HttpTask.getInstance().checkUpdate(new ResponseCallback<AppUpdaterBean>() {
            @Override
            public void onResponse(AppUpdaterBean appUpdaterBean) {
                // A null body is treated as already being on the latest version; a real bean is
                // saved to preferences so onFailure can fall back to it later.
                if (appUpdaterBean != null) {
                    AppUpdaterManager.this.appUpdaterBean = appUpdaterBean;
                    SPUtilsImpl.saveAppUpdaterBean(appUpdaterBean);
                } else {
                    AppUpdaterManager.this.appUpdaterBean = null;
                    isLatestVersion = true;
                }
            }

            @Override
            public void onFailure(ResponseThrowable responseThrowable) {
                super.onFailure(responseThrowable);
                AppUpgradeSpec upgradeSpec = AppUpgradeSpec.getInstance();
                // On failure the previous bean is kept unless cache fallback is on, in which case
                // it is replaced by the saved one.
                if (upgradeSpec.isUseCacheAppUpdaterBean) {
                    appUpdaterBean = SPUtilsImpl.getAppUpdaterBean();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isCheckUpdateRequestCompleted = true;
                // Network state is sampled only when the request left no bean.
                if (AppUpdaterManager.this.appUpdaterBean == null) {
                    isRequestFailureNoneNetwork = NetworkStateReceiver.isNoneNetwork();
                }
                // Runs the deferred check, if any, after recording completion. A retry's own
                // callback wins over the one saved by an earlier deferred call.
                if (isCheckUpdateRequestCompletedToCheckUpdate) {
                    checkUpgrade(isManually, callback != null ? callback : requestCompletedToCheckUpdateCallback);

                    isCheckUpdateRequestCompletedToCheckUpdate = false;
                    requestCompletedToCheckUpdateCallback = null;
                }
            }
        });
    }

    private void checkUpgrade(boolean isManually, OnCheckUpdateCallback callback) {
        // With no bean, manual users are told they are up to date when the server said so, and the
        // callback gets false.
        if (appUpdaterBean == null) {
            if (isLatestVersion) {
                if (isManually) {
                    ToastUtil.showShort(R.string.app_updater_this_is_the_latest_version);
                }
                LogUtils.e("It is currently the latest version");
            } else {
                LogUtils.e("appUpdaterBean is null");
            }
            checkUpdateCallback(callback, false);
            return;
        }

        // 正在检测升级时直接回调
        if (isCheckUpdating) {
            checkUpdateCallback(callback, true);
            return;
        }

        if (isRepeatDisplay(appUpdaterBean, isManually)) {
            checkUpdateCallback(callback, false);
            return;
        }

        // The guard is set before launching, so a check arriving meanwhile sees a prompt in
        // progress.
        isCheckUpdating = true;
        checkUpdateCallback(callback, true);
        executeUpgrade();
    }

    private void executeUpgrade() {
        Intent starter = new Intent(context, UpdateVersionActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because context is the application context, not an
        // activity.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

}
