/*
 * Wraps two reward-ad strategies from AdManger behind a builder-configured helper that an activity
 * drives through loadRewardAd. Builder.build runs init, which checks the required settings,
 * registers the helper as a lifecycle observer, restores a per-day load counter from preferences
 * under spKey, and creates two strategies. The main strategy renders its ads as soon as they
 * arrive, while the preload strategy caches its ad for the next call. Each overridden strategy
 * event is forwarded to the OnRewardAdCallback with a flag telling which strategy raised it. Every
 * load started counts toward maxNum for the day, and ON_DESTROY releases the activity, callback
 * and both strategies.
 */
package cn.dalletia.read.sdk.helper;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.dalletia.read.sdk.ReadNovelCallBack;
import cn.dalletia.read.sdk.ReadNovelSdk;
import cn.dalletia.read.sdk.callback.SimpleRewardAdCallback;
import cn.dalletia.read.sdk.extensions.ContextExtensionsKt;
import cn.brisafen.adadapter_controller.reward.BaseRewardAdStrategy;
import cn.brisafen.adadapter_controller.support.AdManger;

import com.belrivel.adsdk.support.base.IEcokRewardAd;
import com.google.gson.Gson;

import java.util.Calendar;

public class RewardAdHelper implements LifecycleObserver {


    private RewardAdHelper() {

    }

    private Lifecycle lifecycle;
    private Activity activity;
    private String spKey;
    /**
     * Daily cap on loads started; it is only checked when a counter exists, which requires spKey.
     */
    private int maxNum = 3;
    /**
     * Passed to AdManger.getRewardAd for both strategies, so the main and preload ads come from
     * the same index.
     */
    private int adIndex = 0;
    /**
     * When true, each load also keeps a second ad loading in the background so a later call can
     * show it without waiting.
     */
    private boolean isPreload = false;
    private OnRewardAdCallback callback;

    private BaseRewardAdStrategy rewardAdStrategy;
    private BaseRewardAdStrategy preloadRewardAdStrategy;
    /**
     * Ad delivered by the preload strategy and not yet shown; loadRewardAd renders it and then
     * clears it.
     */
    private IEcokRewardAd preloadRewardAd;

    /**
     * Null whenever spKey was not set; otherwise created or restored by init.
     */
    private DailyNum dailyNum;
    private final Gson gson = new Gson();

    /**
     * Called once from Builder.build. It throws RuntimeException before registering anything if
     * activity or lifecycle is missing or maxNum is not positive.
     */
    private void init() {
        if (activity == null) {
            throw new RuntimeException("Activity has be not null");
        }
        if (lifecycle == null) {
            throw new RuntimeException("Lifecycle has be not null");
        }
        if (maxNum <= 0) {
            throw new RuntimeException("MaxNum has be > 0");
        }
        lifecycle.addObserver(this);

        // Saved JSON that is missing, empty or unparsable yields a fresh counter for today. A
        // saved counter from an earlier day is reset to zero with today's date.
        if (spKey != null) {
            String spNum = ContextExtensionsKt.getPrefString(activity, spKey, null);
            if (!TextUtils.isEmpty(spNum)) {
                try {
                    dailyNum = gson.fromJson(spNum, DailyNum.class);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (dailyNum == null) {
                dailyNum = new DailyNum();
            } else {
                String todayStr = DailyNum.getTodayStr();
                if (!todayStr.equals(dailyNum.getDate())) {
                    dailyNum.setDate(todayStr);
                    dailyNum.setNum(0);
                }
            }
        }

        // This strategy renders each received ad immediately and reports every event with
        // isPreload false.
        rewardAdStrategy = AdManger.getRewardAd(this.activity, this.adIndex);
        rewardAdStrategy.setAdLoadResultCallback(new SimpleRewardAdCallback() {
            @Override
            public void onAdReceive(IEcokRewardAd iEcokRewardAd) {
                if (iEcokRewardAd != null) {
                    iEcokRewardAd.render();
                }
                if (callback != null) {
                    callback.onAdReceive(false);
                }
            }

            @Override
            public void onAdLoadFailed(String msg) {
                if (callback != null) {
                    callback.onAdFailed(false);
                }
            }

            @Override
            public void onAdExpose(IEcokRewardAd iEcokRewardAd) {
                if (callback != null) {
                    callback.onAdExpose(false);
                }
            }

            @Override
            public void onAdClick(IEcokRewardAd iEcokRewardAd) {
                if (callback != null) {
                    callback.onAdClick(false);
                }
            }

            @Override
            public void onAdClose(IEcokRewardAd iEcokRewardAd) {
                if (callback != null) {
                    callback.onAdClose(false);
                }
            }

            @Override
            public void onReward(IEcokRewardAd iEcokRewardAd) {
                if (callback != null) {
                    callback.onReward(false);
                }
            }
        });
        // On receive this strategy only stores the ad in preloadRewardAd, so it is rendered by a
        // later loadRewardAd call rather than here.
        preloadRewardAdStrategy = AdManger.getRewardAd(this.activity, this.adIndex);
        preloadRewardAdStrategy.setAdLoadResultCallback(new SimpleRewardAdCallback() {
            @Override
            public void onAdReceive(IEcokRewardAd iEcokRewardAd) {
                preloadRewardAd = iEcokRewardAd;
                if (callback != null) {
                    callback.onAdReceive(true);
                }
            }

            @Override
            public void onAdLoadFailed(String msg) {
                if (callback != null) {
                    callback.onAdFailed(true);
                }
            }

            @Override
            public void onAdExpose(IEcokRewardAd iEcokRewardAd) {
                if (callback != null) {
                    callback.onAdExpose(true);
                }
            }

            @Override
            public void onAdClick(IEcokRewardAd iEcokRewardAd) {
                if (callback != null) {
                    callback.onAdClick(true);
                }
            }

            @Override
            public void onAdClose(IEcokRewardAd iEcokRewardAd) {
                if (callback != null) {
                    callback.onAdClose(true);
                }
            }

            @Override
            public void onReward(IEcokRewardAd iEcokRewardAd) {
                if (callback != null) {
                    callback.onReward(true);
                }
            }
        });
    }

    /**
     * Clearing callback first means events the strategies raise afterwards are dropped. With
     * rewardAdStrategy null, later loadRewardAd calls return at once.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        callback = null;
        preloadRewardAd = null;
        lifecycle = null;
        activity = null;
        if (rewardAdStrategy != null) {
            rewardAdStrategy.destroy();
            rewardAdStrategy = null;
        }
        if (preloadRewardAdStrategy != null) {
            preloadRewardAdStrategy.destroy();
            preloadRewardAdStrategy = null;
        }
    }


    /**
     * Does nothing unless the SDK callback exists and allows reward ads. For example, with preload
     * off and maxNum 3, three calls each start a load and raise num to 1, 2 and 3; a fourth call
     * on the same day stops at the limit check.
     */
    public void loadRewardAd() {
        ReadNovelCallBack callBack = ReadNovelSdk.INSTANCE.getInstance().callback();
        if (rewardAdStrategy == null || callBack == null || !callBack.isLoadRewardAd()) {
            return;
        }
        if (spKey != null) {
            if (dailyNum == null) {
                return;
            }
            // The day rollover is repeated here because the helper can stay alive past midnight
            // after init read the counter.
            String todayStr = DailyNum.getTodayStr();
            if (!todayStr.equals(dailyNum.getDate())) {
                dailyNum.setDate(todayStr);
                dailyNum.setNum(0);
            }
        }
        // A cached preloaded ad is shown instead of loading a new one, and another preload starts
        // to refill the cache. This branch returns before the maxNum check.
        if (isPreload) {
            if (preloadRewardAd != null) {
                preloadRewardAd.render();
                preloadRewardAd = null;
                innerLoadRewardAd(true);
                return;
            }
        }
        // without an spKey there is no daily counter and no limit
        if (dailyNum != null && dailyNum.getNum() >= maxNum) {
            return;
        }
        // With preloading on and nothing cached, as on the first call, both a visible load and a
        // preload start, which adds 2 to the count.
        innerLoadRewardAd(false);
        if (isPreload) {
            innerLoadRewardAd(true);
        }
    }

    /**
     * Emits onAdLoading with the matching flag, starts the load and counts it. The count rises
     * when loading starts, not when the ad arrives or rewards.
     */
    private void innerLoadRewardAd(boolean isPreload) {
        if (isPreload) {
            if (preloadRewardAdStrategy != null) {
                if (callback != null) {
                    callback.onAdLoading(true);
                }
                preloadRewardAdStrategy.loadAd();
                updateDailyNum();
            }
        } else {
            if (rewardAdStrategy != null) {
                if (callback != null) {
                    callback.onAdLoading(false);
                }
                rewardAdStrategy.loadAd();
                updateDailyNum();
            }
        }
    }

    /**
     * Increments the counter and saves it as JSON under spKey. After onDestroy, activity is null,
     * so nothing is counted. A failed serialization or write is printed and ignored, which leaves
     * the in-memory count already raised.
     */
    private void updateDailyNum() {
        if (dailyNum != null) {
            if (spKey != null) {
                if (activity != null) {
                    dailyNum.setNum(dailyNum.getNum() + 1);
                    try {
                        String json = gson.toJson(dailyNum);
                        ContextExtensionsKt.putPrefString(activity, spKey, json);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Listener with empty default methods, so callers override only the events they need.
     * isPreload is true for events from the preload strategy.
     */
    public static class OnRewardAdCallback {

        public void onAdLoading(boolean isPreload) {

        }

        public void onAdReceive(boolean isPreload) {

        }

        public void onAdFailed(boolean isPreload) {

        }

        public void onAdExpose(boolean isPreload) {

        }

        public void onAdClick(boolean isPreload) {

        }

        public void onAdClose(boolean isPreload) {

        }

        public void onReward(boolean isPreload) {

        }
    }

    /**
     * Each setter writes straight into one helper instance. build calls init, so lifecycle and
     * activity must be set first or it throws.
     */
    public static class Builder {

        private final RewardAdHelper rewardAdHelper = new RewardAdHelper();

        public Builder lifecycle(Lifecycle lifecycle) {
            rewardAdHelper.lifecycle = lifecycle;
            return this;
        }

        public Builder activity(Activity activity) {
            rewardAdHelper.activity = activity;
            return this;
        }

        public Builder spKey(String spKey) {
            rewardAdHelper.spKey = spKey;
            return this;
        }

        public Builder maxNum(int maxNum) {
            rewardAdHelper.maxNum = maxNum;
            return this;
        }

        public Builder adIndex(int adIndex) {
            rewardAdHelper.adIndex = adIndex;
            return this;
        }

        public Builder isPreload(boolean isPreload) {
            rewardAdHelper.isPreload = isPreload;
            return this;
        }

        public Builder callback(OnRewardAdCallback callback) {
            rewardAdHelper.callback = callback;
            return this;
        }

        public RewardAdHelper build() {
            rewardAdHelper.init();
            return rewardAdHelper;
        }
    }

    /**
     * Counter persisted with Gson. A new instance starts with today's date and zero loads.
     */
    public static class DailyNum {
        private String date = getTodayStr();
        private int num = 0;

        /**
         * Joins the year, the month (1-based after the +1) and the day of month in the default
         * time zone, with no padding or separator. The result is only compared for equality with
         * the stored date.
         */
        public static String getTodayStr() {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            String toDateStr = year + "" + month + day;
            return toDateStr;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

}
