/*
 * Wraps an SDK feed ad controller. The constructor creates the controller through init and routes
 * its events to the inner InformationControllerCallback. Each loaded SDK ad is stored in a map
 * keyed by its view; renderAdView, reached through AdTypeBean.renderAdView with that same view,
 * uses the map to find the ad to draw. On success the ad is rendered at once when a container was
 * given, then wrapped in a reflectively built entry that points back to this strategy. Close
 * removes and destroys the SDK ad, while clearAd and destroy empty the map and destroy the
 * controller.
 */
package cn.brisafen.adadapter_controller.information;

import android.app.Activity;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import com.belrivel.adsdk.controller.information.InformationController;
import com.belrivel.adsdk.support.base.IEcokInformationAd;
import com.belrivel.adsdk.support.callback.OnInformationAdLoadCallback;

import java.lang.reflect.Constructor;

public final class SDKInformationAdStrategy<T extends AdTypeBean> extends BaseInformationAdStrategy<T> {
    private InformationController mInformationController;
    private TtTempleteAdConfig templeteAdConfig;
    private InformationAdCustomStyle mInformationAdCustomStyle;
    /**
     * Keyed by the ad view, so an entry that holds only the view can reach its SDK ad; keys are
     * matched with equals, which by default is the view's identity.
     */
    private ArrayMap<View, IEcokInformationAd> mInformationAdsMap;

    public SDKInformationAdStrategy(Activity activity, Class<? extends T> itemClass) {
        // Uses ad index 0 and passes no container.
        this(activity, itemClass, 0, null);
    }

    public SDKInformationAdStrategy(Activity activity, Class<? extends T> itemClass, int adIndex, TtTempleteAdConfig templeteAdConfig) {
        this(activity, itemClass, adIndex, templeteAdConfig, null);
    }

    public SDKInformationAdStrategy(Activity activity, Class<? extends T> itemClass, int adIndex, TtTempleteAdConfig templeteAdConfig, ViewGroup adContainer) {
        super(activity, itemClass, adIndex, adContainer);
        this.templeteAdConfig = templeteAdConfig;
        // The map must exist before init, because SDK callbacks write into it.
        mInformationAdsMap = new ArrayMap<>();
        // Runs after super so mActivity and adIndex are set when the controller is built.
        init();
    }

    @Override
    public void setInformationAdCustomStyle(InformationAdCustomStyle informationAdCustomStyle) {

    }

    @Override
    protected void init() {
        mInformationController = new InformationController(mActivity, adIndex);
        mInformationController.setOnInformationAdLoadCallback(new InformationControllerCallback());
    }


    @Override
    public void setShowClose(boolean showClose) {

    }


    @Override
    public void loadAd() {
        if (mInformationController != null) {
            mInformationController.loadAd();
        }
    }

    @Override
    public void renderAdView(ViewGroup adContainer, View ad) {
        IEcokInformationAd informationAd = mInformationAdsMap.get(ad);
        // A view that was never loaded, was already closed or was cleared renders nothing.
        if (informationAd == null) {
            return;
        }
        informationAd.render(adContainer);
    }

    @Override
    public void clearAd() {
        // Emptying the map turns later renderAdView calls for old views into no-ops.
        mInformationAdsMap.clear();
        if (mInformationController != null) {
            mInformationController.destroy();
        }
    }

    @Override
    public void destroy() {
        // super clears the caller's callback first, so SDK events that arrive during teardown are
        // not forwarded.
        super.destroy();
        mInformationAdsMap.clear();
        if (mInformationController != null) {
            // The listener is detached before destroy so the controller cannot call back into this
            // object; nulling the field makes later loadAd calls do nothing.
            mInformationController.setOnInformationAdLoadCallback(null);
            mInformationController.destroy();
            mInformationController = null;
        }
    }

    /**
     * A non-static inner class, so it reads and updates the outer strategy's map, container
     * reference and callback.
     */
    class InformationControllerCallback implements OnInformationAdLoadCallback {

        @Override
        public void onAdExposure(IEcokInformationAd informationAd) {
            if (mAdLoadResultCallback != null) {
                mAdLoadResultCallback.onAdExposure();
            }
        }

        @Override
        public void onAdLoadSuccess(IEcokInformationAd informationAd) {
            if (informationAd == null) {
                // A null ad is treated as a failure with code "-1", which onAdLoadFailed then
                // drops, leaving only the message.
                onAdLoadFailed("-1", "广告加载失败");
                return;
            }
            // Stored before rendering, because renderAdView looks the ad up in this map.
            mInformationAdsMap.put(informationAd.getAdView(), informationAd);
            // 当指定好广告要填充的容器时，这里直接自动渲染即可
            if (refAdContainer != null) {
                ViewGroup adContainer = refAdContainer.get();
                // The weakly held container may already have been collected, and then rendering is
                // skipped.
                if (adContainer != null) {
                    renderAdView(adContainer, informationAd.getAdView());
                }
            }
            // Without a callback the ad is still stored and possibly rendered, but no entry is
            // built.
            if (mAdLoadResultCallback != null) {
                try {
                    // 通过类对象获取它的父类，是为了判断　子类是否是直接继承的AdTypeBean
                    String name = itemClass.getSuperclass().getName();
                    Class<T> realClass;
                    // 如果子类直接继承的AdTypeBean，那么直接用子类的class，
                    // 如果子类是间接继承的AdTypeBean，那么就用上一级类的class
                    if (name.lastIndexOf(AdTypeBean.class.getName()) != -1
                            || AdTypeBean.class.getName().equals(itemClass.getName())) {
                        realClass = (Class<T>) itemClass;
                    } else {
                        realClass = (Class<T>) itemClass.getSuperclass();
                    }
                    // 子类必须有个两个参数的构造方法，第一个参数是View ad，第二个参数是type
                    Constructor<T> declaredConstructor = realClass.getDeclaredConstructor(View.class, int.class);
                    declaredConstructor.setAccessible(true);
                    T t = declaredConstructor.newInstance(informationAd.getAdView(), AdTypeBean.TYPE_AD);
                    t.setInformationAdStrategy(SDKInformationAdStrategy.this);
                    // The view and type are set again, so they are correct even if the subclass
                    // constructor does not pass them to super.
                    t.setAd(informationAd.getAdView());
                    t.setType(AdTypeBean.TYPE_AD);
                    mAdLoadResultCallback.onAdLoadSuccess(t);
                } catch (Exception e) {
                    // Any reflection failure, and also any exception thrown by the caller's
                    // onAdLoadSuccess, ends up here as this RuntimeException, without the original
                    // cause attached.
                    throw new RuntimeException(AdTypeBean.class.getSimpleName() + "子类必须重写该类所有构造方法");
                }
            }
        }

        @Override
        public void onAdClose(IEcokInformationAd informationAd) {
            if (mAdLoadResultCallback != null) {
                // The caller receives the view before the ad is unmapped and destroyed, so it can
                // still match its entry.
                View adView = informationAd.getAdView();
                mAdLoadResultCallback.onADClose(adView);
                // Removal and the SDK destroy happen only inside this check, that is, only when a
                // callback is set.
                mInformationAdsMap.remove(adView);
                informationAd.destroy();
            }
        }

        @Override
        public void onAdClick(IEcokInformationAd informationAd) {
            if (mAdLoadResultCallback != null) {
                View adView = informationAd.getAdView();
                mAdLoadResultCallback.onAdClick(adView);
            }
        }

        @Override
        public void onAdLoadFailed(String platformCode, String errorMsg) {
            // platformCode is dropped; only errorMsg reaches the caller.
            if (mAdLoadResultCallback != null) {
                mAdLoadResultCallback.onAdLoadFailed(errorMsg);
            }
        }
    }

}
