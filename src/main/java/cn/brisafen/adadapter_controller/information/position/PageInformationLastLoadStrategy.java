/*
 * Appends at most one feed ad to the end of each page. loadAd stores the list and requests one ad.
 * finishLoadAd appends the result when one arrived and then asks the callback to render. A failed
 * load therefore still renders the page, only without an ad.
 */
package cn.brisafen.adadapter_controller.information.position;

import android.app.Activity;

import cn.brisafen.adadapter_controller.information.AdTypeBean;

import java.util.List;
import java.util.Objects;

public class PageInformationLastLoadStrategy<T extends AdTypeBean> extends BaseInformationAdLoadPositionStrategy<T> {

    public PageInformationLastLoadStrategy(Builder<T> builder) {
        super(builder);
    }

    @Override
    public void loadAd(List<T> dataSource) {
        super.loadAd(dataSource);
        // Exactly one request is made per page, matching the single finishLoadAd call that renders
        // it.
        mInformationAdStrategy.loadAd();
    }

    @Override
    protected void finishLoadAd(T finishAdItem) {
        Objects.requireNonNull(mDataSource);
        if (finishAdItem != null) {
            mDataSource.add(finishAdItem);
        }
        if (mOnInformationAdLoadCallback != null) {
            mOnInformationAdLoadCallback.onRenderUI();
        }
    }

    public static class Builder<T extends AdTypeBean> extends BaseInformationAdLoadPositionStrategy.BaseBuilder<T, Builder<T>> {

        public Builder(Activity activity, Class<? extends T> adItemClazz) {
            super(activity, adItemClazz);
        }

        @Override
        public PageInformationLastLoadStrategy<T> build() {
            return new PageInformationLastLoadStrategy<>(this);
        }
    }
}
