/*
 * Builds a templated view for one native feed ad. initView inflates a layout looked up by name
 * and, for the "gdt" platform, nests it inside a NativeAdContainer. render fills the title,
 * description, platform icon, call-to-action text and cover image, then registers the close view
 * and the interactive views with the feed ad info. getAdView returns the outer container for gdt
 * and the inflated layout otherwise. Callers must therefore attach that returned view and not
 * mAdView.
 */
package com.belrivel.adsdk.adsuyi.information.entity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeFeedAdInfo;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.belrivel.adsdk.support.utils.IdUtils;
import com.belrivel.adsdk.support.utils.image_loader.BelrivelImageLoaderManager;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

public class AdSuyiNativeAdInfo {
    private ADSuyiNativeFeedAdInfo nativeFeedAdInfo;

    /**
     * Inflated with a null parent, so the layout's own root layout_ attributes are not applied
     * until it is added somewhere.
     */
    private ViewGroup mAdView;

    private boolean isGdtExpressAd;

    /**
     * Non-null only when isGdtExpressAd is true.
     */
    private ViewGroup mGdtNativeAdContainer;

    public AdSuyiNativeAdInfo(Context context, ADSuyiNativeFeedAdInfo adInfo) {
        nativeFeedAdInfo = adInfo;
        initView(context);
    }

    private void initView(Context context) {
        String pkName = context.getPackageName();
        // Resources are found by name against the app's package through IdUtils, so the layout
        // must exist under that name in the host app.
        int formatLayout = IdUtils.getId(context, "belrivel_adcontroller_adapter_ad_express", "layout", pkName);
        mAdView = (ViewGroup) LayoutInflater.from(context).inflate(formatLayout, null);
        isGdtExpressAd = TextUtils.equals(nativeFeedAdInfo.getPlatform(), "gdt");
        if (isGdtExpressAd) {
            NativeAdContainer nativeAdContainer = new NativeAdContainer(context);
            nativeAdContainer.addView(mAdView);
            mGdtNativeAdContainer = nativeAdContainer;
        }
    }

    /**
     * The layout must contain all six ids, since findViewById returns null for any missing one and
     * the following setter calls would throw.
     */
    private void renderUI() {
        Context context = mAdView.getContext();
        String pkName = context.getPackageName();
        TextView tvTitle = mAdView.findViewById(IdUtils.getId(context, "belrivel_adcontroller_adapter_tvTitle", "id", pkName));
        TextView tvDesc = mAdView.findViewById(IdUtils.getId(context, "belrivel_adcontroller_adapter_tvDesc", "id", pkName));
        ImageView ivCover = mAdView.findViewById(IdUtils.getId(context, "belrivel_adcontroller_adapter_ivImage", "id", pkName));
        TextView tvAdType = mAdView.findViewById(IdUtils.getId(context, "belrivel_adcontroller_adapter_tvAdType", "id", pkName));
        ImageView ivAdTarget = mAdView.findViewById(IdUtils.getId(context, "belrivel_adcontroller_adapter_ivAdTarget", "id", pkName));
        ImageView ivClose = mAdView.findViewById(IdUtils.getId(context, "belrivel_adcontroller_adapter_ivClose", "id", pkName));

        tvTitle.setText(nativeFeedAdInfo.getTitle());
        tvDesc.setText(nativeFeedAdInfo.getDesc());
        ivAdTarget.setImageResource(nativeFeedAdInfo.getPlatformIcon());
        tvAdType.setText(nativeFeedAdInfo.getCtaText());
        BelrivelImageLoaderManager.getInstance().getImageLoader().load(mAdView.getContext(),
                nativeFeedAdInfo.getImageUrl(), ivCover);
        // The close image is handed to the feed ad info, which takes over handling of its clicks.
        nativeFeedAdInfo.registerCloseView(ivClose);
    }

    public View getAdView() {
        return isGdtExpressAd ? mGdtNativeAdContainer : mAdView;
    }

    public void render() {
        renderUI();
        // Text and images are filled even for a released ad, and only the interaction registration
        // is skipped.
        if (!ADSuyiAdUtil.adInfoIsRelease(nativeFeedAdInfo)) {
            if (isGdtExpressAd) {
                // For gdt the NativeAdContainer is registered as the container, with the inner
                // layout as the view that receives interaction.
                nativeFeedAdInfo.registerViewForInteraction(mGdtNativeAdContainer, mAdView);
            } else {
                nativeFeedAdInfo.registerViewForInteraction(mAdView);
            }
        }
    }

    /**
     * Exposed as the base type so AdSuyiFlowAd.onDestroy can release it.
     */
    public ADSuyiNativeAdInfo getADSuyiNativeAdInfo() {
        return nativeFeedAdInfo;
    }
}
