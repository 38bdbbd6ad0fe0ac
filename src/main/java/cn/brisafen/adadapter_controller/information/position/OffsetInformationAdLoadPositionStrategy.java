/*
 * Inserts one feed ad after every AD_OFFSET items that follow the last ad, and remembers that
 * position across pages. loadAd counts how many ads the list now has room for and requests that
 * many. Each finishLoadAd call places one result, or nothing on failure, and counts down. After
 * the last one it asks the callback to render and recomputes lastAdPos from the list.
 */
package cn.brisafen.adadapter_controller.information.position;

import android.app.Activity;
import android.view.View;

import cn.brisafen.adadapter_controller.information.AdTypeBean;

import java.util.List;
import java.util.Objects;

/**
 * 信息流广告 间隔插入数据源
 */
public final class OffsetInformationAdLoadPositionStrategy<T extends AdTypeBean> extends BaseInformationAdLoadPositionStrategy<T> {
    // 几个间隔的数据 插入一个广告
    private final int AD_OFFSET;
    // 等待插入的数量
    private int mLoadAdCount;
    // 初始最后一个广告的位置
    private int initLastAdPos;
    // -1是从0开始  插入格式
    private int lastAdPos;

    private OffsetInformationAdLoadPositionStrategy(Builder<T> builder) {
        super(builder);
        this.AD_OFFSET = builder.adOffset;
        this.initLastAdPos = builder.initLastAdPos;
        this.lastAdPos = initLastAdPos;
    }

    @Override
    public void resetConfig() {
        super.resetConfig();
        mLoadAdCount = 0;
        lastAdPos = initLastAdPos;
    }

    @Override
    public void loadAd(List<T> dataSource) {
        super.loadAd(dataSource);
        int dataSize = dataSource.size();
        // -1 是因为 [0,1]=1  而不是 1-0
        int offset = dataSize - 1 - lastAdPos;
        mLoadAdCount = offset / AD_OFFSET;
        for (int i = 0; i < mLoadAdCount; i++) {
            mInformationAdStrategy.loadAd();
        }

        // A single finishLoadAd(null) takes the count to -1, which still triggers rendering and
        // resets the count to 0.
        if (mLoadAdCount <= 0) {
            // 如果 此次不满足 插入条件（数据量差距太小） 直接渲染UI
            finishLoadAd(null);
        }
    }

    @Override
    protected void finishLoadAd(T adItem) {
        Objects.requireNonNull(mDataSource);
        // The position uses the count still pending, so the first result goes farthest: with
        // lastAdPos -1, offset 5 and count 2 it lands at 10, the next at 5. Filling from the far
        // end leaves the nearer target positions unshifted.
        int insertPos = lastAdPos + AD_OFFSET * mLoadAdCount + 1;
        if (adItem != null) {
            // This callback type inserts the ad itself; the position is clamped to the list size.
            if (mOnInformationAdLoadCallback instanceof OnInformationAdLoadEachInsertCallback) {
                ((OnInformationAdLoadEachInsertCallback) mOnInformationAdLoadCallback).onAdManualInsert(Math.min(insertPos, mDataSource.size()), adItem);
            } else if (insertPos < mDataSource.size()) {
                mDataSource.add(insertPos, adItem);
            } else {
                mDataSource.add(adItem);
            }
        }
        mLoadAdCount -= 1;
        if (mLoadAdCount <= 0) {
            if (mOnInformationAdLoadCallback != null) {
                mOnInformationAdLoadCallback.onRenderUI();
            }

            // 结束后 重置数据
            lastAdPos = findLastAdItemPosition();
            mLoadAdCount = 0;
        }

    }

    @Override
    public void refreshLastAdItemPosition() {
        lastAdPos = findLastAdItemPosition();
    }

    @Override
    protected void doAdClose(View adView) {
        super.doAdClose(adView);
        // Removing an item moves the last ad one slot earlier, so lastAdPos is moved back by one.
        lastAdPos -= 1;
    }

    public static class Builder<T extends AdTypeBean> extends BaseInformationAdLoadPositionStrategy.BaseBuilder<T, Builder<T>> {

        private int adOffset;
        private int initLastAdPos;

        public Builder(Activity activity, Class<? extends T> adItemClazz) {
            super(activity, adItemClazz);
            // Defaults give one ad after every 5 items; with lastAdPos -1 the first ad goes at
            // index -1 + 5 + 1 = 5.
            this.adOffset = 5;
            this.initLastAdPos = -1;
        }

        public Builder<T> setAdOffset(int adOffset) {
            this.adOffset = adOffset;
            return this;
        }

        public Builder<T> setInitLastPos(int initLastAdPos) {
            this.initLastAdPos = initLastAdPos;
            return this;
        }

        @Override
        public OffsetInformationAdLoadPositionStrategy<T> build() {
            return new OffsetInformationAdLoadPositionStrategy<>(this);
        }

    }


}
