/*
 * Decides where loaded feed ads go in a caller's list of AdTypeBean items. A builder collects the
 * activity, ad item class, slot index, template config and callback, and the constructor gets a
 * BaseInformationAdStrategy from AdManger and wires its result callback. Subclasses override
 * loadAd to request ads for the list and finishLoadAd to place each result; a failed load arrives
 * as finishLoadAd(null). Click and close events find their list position by comparing each item's
 * getAd() with the event view by reference. loadAd must run before any finish, click or close
 * event, since those read the stored list.
 */
package cn.brisafen.adadapter_controller.information.position;

import android.app.Activity;
import android.view.View;

import cn.brisafen.adadapter_controller.information.AdTypeBean;
import cn.brisafen.adadapter_controller.information.BaseInformationAdStrategy;
import cn.brisafen.adadapter_controller.information.TtTempleteAdConfig;
import cn.brisafen.adadapter_controller.support.AdManger;

import java.util.List;
import java.util.Objects;

public abstract class BaseInformationAdLoadPositionStrategy<T extends AdTypeBean> {

    protected Activity mActivity;
    protected List<T> mDataSource;
    protected OnInformationAdLoadCallback mOnInformationAdLoadCallback;
    protected BaseInformationAdStrategy<T> mInformationAdStrategy;

    /**
     * mActivity is assigned before initAdStrategy because that method passes it to AdManger.
     */
    protected <B extends BaseBuilder> BaseInformationAdLoadPositionStrategy(BaseBuilder<T, B> builder) {
        mActivity = builder.activity;
        initAdStrategy(builder);
        setOnLoadAdSuccessCallback(builder.mInformationAdLoadCallback);
    }

    /**
     * B is the concrete builder type, so the shared setters return the subclass builder and calls
     * can be chained; the cast to B is unchecked.
     */
    public abstract static class BaseBuilder<T extends AdTypeBean, B extends BaseBuilder> {
        protected Activity activity;
        protected Class<? extends T> adItemClazz;
        private OnInformationAdLoadCallback mInformationAdLoadCallback;
        /**
         * Left unset, adIndex is 0 and ttTempleteAdConfig is null when handed to AdManger.
         */
        private int adIndex;
        private TtTempleteAdConfig ttTempleteAdConfig;

        public BaseBuilder(Activity activity, Class<? extends T> adItemClazz) {
            this.activity = activity;
            this.adItemClazz = adItemClazz;
        }

        public B setOnInformationAdLoadCallback(OnInformationAdLoadCallback infoAdLoadCallback) {
            this.mInformationAdLoadCallback = infoAdLoadCallback;
            return (B) this;
        }

        public B setAdIndex(int adIndex) {
            this.adIndex = adIndex;
            return (B) this;
        }

        public B setTtTempleteAdConfig(TtTempleteAdConfig ttTempleteAdConfig) {
            this.ttTempleteAdConfig = ttTempleteAdConfig;
            return (B) this;
        }

        public abstract BaseInformationAdLoadPositionStrategy<T> build();

    }

    /**
     * 传入的数据源 如何插入广告
     */
    public void loadAd(List<T> mDataSource) {
        // The caller's list itself is kept, not a copy, so later insertions and removals change
        // the caller's data directly.
        Objects.requireNonNull(mDataSource);
        this.mDataSource = mDataSource;
    }

    private <B extends BaseBuilder> void initAdStrategy(BaseBuilder<T, B> builder) {
        mInformationAdStrategy = AdManger.getInformationAd(mActivity, builder.adIndex, builder.adItemClazz, builder.ttTempleteAdConfig);
        // A failure is turned into finishLoadAd(null), so subclasses count a failed request as
        // finished just like a success; exposure events are ignored.
        mInformationAdStrategy.setAdLoadResultCallback(new BaseInformationAdStrategy.OnAdLoadResultCallback<T>() {

            @Override
            public void onAdLoadFailed(String message) {
                finishLoadAd(null);
            }

            @Override
            public void onAdLoadSuccess(T finishAdItem) {
                finishLoadAd(finishAdItem);
            }

            @Override
            public void onAdClick(View adView) {
                doAdClick(adView);
            }


            @Override
            public void onADClose(View adView) {
                doAdClose(adView);
            }

            @Override
            public void onAdExposure() {

            }

        });
    }

    /**
     * 完成加载广告 插入数据源
     */
    protected abstract void finishLoadAd(T finishAdItem);


    /**
     * 重置配置项
     */
    public void resetConfig() {
        mInformationAdStrategy.clearAd();
    }

    /**
     * 刷新最后广告的位置
     */
    public void refreshLastAdItemPosition() {

    }



    protected void doAdClose(View adView) {
        // Removes the first item whose ad view is the closed view and reports the index it had,
        // for example 3 when the ad sat at index 3. The loop must stop at once because the removal
        // shifts every later item down by one.
        for (int i = 0; i < mDataSource.size(); i++) {
            T adTypeBean = mDataSource.get(i);
            if (adTypeBean.getAd() == adView) {
                mDataSource.remove(adTypeBean);
                if (mOnInformationAdLoadCallback != null) {
                    mOnInformationAdLoadCallback.onAdClose(i);
                }
                break;
            }
        }
    }

    private void doAdClick(View adView) {
        for (int i = 0; i < mDataSource.size(); i++) {
            T adTypeBean = mDataSource.get(i);
            if (adTypeBean.getAd() == adView) {
                if (mOnInformationAdLoadCallback != null) {
                    mOnInformationAdLoadCallback.onAdClick(i);
                }
                break;
            }
        }
    }

    public BaseInformationAdStrategy<T> getInformationAdStrategy() {
        return mInformationAdStrategy;
    }

    public void destroy() {
        mInformationAdStrategy.destroy();
    }

    protected void setOnLoadAdSuccessCallback(OnInformationAdLoadCallback onInformationAdLoadCallback) {
        mOnInformationAdLoadCallback = onInformationAdLoadCallback;
    }

    /**
     * 返回dataSource中的 最后一个广告位置
     */
    protected int findLastAdItemPosition() {
        // Scans from the end, so the first ad found is the last one; returns -1 for an empty list
        // or a list with no ad. For types [content, ad, content, ad, content] it returns 3.
        int lastAdPos = -1;
        for (int i = mDataSource.size() - 1; i >= 0; i--) {
            T dataItem = mDataSource.get(i);
            if (dataItem.getType() == AdTypeBean.TYPE_AD) {
                lastAdPos = i;
                break;
            }
        }
        return lastAdPos;
    }
}
