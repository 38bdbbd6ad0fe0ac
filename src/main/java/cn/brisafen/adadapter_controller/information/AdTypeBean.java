/*
 * A list entry that holds either a content item or an ad view, told apart by type. Item entries
 * are built from the item and tagged TYPE_ITEM. Ad entries are built by an information strategy
 * from the ad view and TYPE_AD, and they keep that strategy. This lets the entry later render its
 * ad into a container and release it through destroy.
 */
package cn.brisafen.adadapter_controller.information;

import android.view.View;
import android.view.ViewGroup;

public class AdTypeBean<T> {

    public static final int TYPE_ITEM = 1073;

    public static final int TYPE_AD = 1074;

    /**
     * Marked transient, like the strategy field, so Java serialization skips the view and the
     * strategy.
     */
    private transient View ad;

    private int type;

    private T item;

    private transient BaseInformationAdStrategy mInformationAdStrategy;

    public AdTypeBean() {

    }

    /**
     * SDKInformationAdStrategy looks up this (View, int) signature by reflection, so subclasses
     * must declare a matching constructor.
     */
    public AdTypeBean(View adView, int type) {
        ad = adView;
        this.type = type;
    }

    public AdTypeBean(T item) {
        this.item = item;
        type = TYPE_ITEM;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getItem() {
        return item;
    }

    public void setItem(T item) {
        this.item = item;
    }

    public View getAd() {
        return ad;
    }

    public void setAd(View ad) {
        this.ad = ad;
    }

    public BaseInformationAdStrategy getInformationAdStrategy() {
        return mInformationAdStrategy;
    }

    public void setInformationAdStrategy(BaseInformationAdStrategy informationAdStrategy) {
        mInformationAdStrategy = informationAdStrategy;
    }

    /**
     * 渲染广告到广告容器中
     *
     * @param adContainer
     */
    public void renderAdView(ViewGroup adContainer) {
        // Does nothing for item entries, which have no strategy, or when no container is given.
        if (mInformationAdStrategy != null && adContainer != null) {
            mInformationAdStrategy.renderAdView(adContainer, ad);
        }
    }

    /**
     * 销毁信息流广告，每个信息流广告必须销毁释放内存资源
     */
    public void destroy() {
        if (mInformationAdStrategy != null) {
            mInformationAdStrategy.destroy();
        }
    }
}
