/*
 * Runs one splash ad through the MtgNativeHandler native-ad API inside a full-screen container
 * that the caller gets from createSplashContainer before calling loadAd. loadAd saves the ad,
 * configuration and listener, starts a main-thread timeout, and then requests the ad at once or
 * when MobvistaInitManager reports init success. requestNativeAd builds the native handler and
 * hands it, the shared handler and the container to a MobvistaSplashListener. destroyAd releases
 * the views, pending callbacks, listener and native handler and clears the saved state.
 */
package cn.ixdania.admobgensdk.mobvsita.splash;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;
import cn.ixdania.admobgensdk.ad.splash.ADMobGenSplashView;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenSplashAdController;
import cn.ixdania.admobgensdk.mobvsita.MobvistaInitManager;
import cn.ixdania.admobgensdk.mobvsita.b.MobvistaSplashListener;
import cn.ixdania.admobgensdk.mobvsita.c.SplashViewHelper;

import com.mintegral.msdk.out.MtgNativeHandler;

import java.util.Map;

public class ADMobGenSplashAdControllerImp implements IADMobGenSplashAdController {

    /**
     * Bound to the main looper, so the timeout runnable runs on the UI thread; destroyAd sets it
     * to null, and after that loadAd schedules no timeout.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private MtgNativeHandler nativeHandler;
    private MobvistaSplashListener mobvistaSplashListener;
    private RelativeLayout splashContainer;
    private IADMobGenAd ad;
    private IADMobGenConfiguration configuration;
    private ADMobGenSplashAdListener listener;
    /**
     * Set before the load is built and never cleared here, so only the first requestNativeAd that
     * passes its checks creates a native handler.
     */
    private boolean isRequested;

    @Override
    public RelativeLayout createSplashContainer(IADMobGenAd ad) {
        // The container is built only once; later calls return the same instance, and a null or
        // destroyed ad returns whatever is stored, which may be null.
        if ((ad != null) && (!ad.isDestroy()) && (splashContainer == null)) {
            splashContainer = new RelativeLayout(ad.getActivity());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            splashContainer.setLayoutParams(layoutParams);
            splashContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //只是为了点击不会往下面层级进行穿透
                }
            });
        }
        return splashContainer;
    }

    @Override
    public boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration configuration, final ADMobGenSplashAdListener listener) {
        // A container from createSplashContainer is required; on any failed check nothing is
        // stored or scheduled and false is returned.
        if ((splashContainer == null) || (ad == null) || (ad.isDestroy()) || (configuration == null)) {
            return false;
        }

        this.ad = ad;
        this.configuration = configuration;
        this.listener = listener;
        if (handler != null) {
            // The timeout fires after calculateTimeout milliseconds and reports failure only while
            // a listener is still stored; destroyAd both clears the handler queue and nulls the
            // listener, so it stays silent after destroy.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ADMobGenSplashAdControllerImp.this.listener != null) {
                        ADMobGenSplashAdControllerImp.this.listener.onADFailed("获取开屏广告超时");
                        if (mobvistaSplashListener != null) {
                            mobvistaSplashListener.release();
                        }
                    }
                }
            }, calculateTimeout(ad));
        }

        // If init has not finished, the request waits for the init callback, so the timeout above
        // may expire first.
        if (MobvistaInitManager.getInstance().isInitSuccess()) {
            requestNativeAd();
        } else {
            MobvistaInitManager.getInstance().setInitListener(new MobvistaInitManager.MobvistaInitListener() {
                @Override
                public void onInitSuccess() {
                    requestNativeAd();
                }
            });
        }

        return true;
    }

    @Override
    public void destroyAd() {
        // Views are released before the container drops its children, and the native handler's
        // listeners are detached before release so no callback reaches a released listener.
        if (splashContainer != null) {
            SplashViewHelper.releaseViews(splashContainer);
            splashContainer.removeAllViews();
            splashContainer = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mobvistaSplashListener != null) {
            mobvistaSplashListener.release();
            mobvistaSplashListener = null;
        }
        if (nativeHandler != null) {
            nativeHandler.setAdListener(null);
            nativeHandler.setTrackingListener(null);
            nativeHandler.release();
            nativeHandler = null;
        }

        ad = null;
        configuration = null;
        listener = null;
    }

    /**
     * Synchronized so a call from loadAd and one from the init callback cannot both pass the
     * isRequested check.
     */
    private synchronized void requestNativeAd() {
        try {
            if ((configuration != null) && (ad != null) && (!ad.isDestroy()) && (splashContainer != null) && (!isRequested)) {
                isRequested = true;

                String placementId = configuration.getSplashId(ad.getAdIndex());
                Map<String, Object> nativeProperties = MtgNativeHandler.getNativeProperties(placementId);
                // Asks the native handler for a single ad per load.
                nativeProperties.put("ad_num", 1);
                nativeHandler = new MtgNativeHandler(nativeProperties, ad.getActivity());

                // The splash listener shares this controller's handler, container and native
                // handler and reports to the caller's listener.
                mobvistaSplashListener = new MobvistaSplashListener(ad, true, handler, splashContainer, nativeHandler, listener);
                nativeHandler.setAdListener(mobvistaSplashListener);
                nativeHandler.load();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onADFailed("Mobvsita加载开屏发生异常!");
            }
        }
    }

    /**
     * Example: with two platforms and a view timeout of 5000 the result is 5000, a view timeout of
     * 1000 gives 3000, and three or more platforms, null platforms or a non-splash ad all give
     * 3000.
     */
    private long calculateTimeout(IADMobGenAd ad) {
        String[] platforms = ADMobGenSDK.instance().getPlatforms();
        long timeout = 0;
        if (ad != null && ad instanceof ADMobGenSplashView) {
            if (platforms != null && platforms.length < 3) {
                timeout = ((ADMobGenSplashView) ad).getTimeout();
            } else
                timeout = 3000;
        }
        timeout = Math.max(3000, timeout);
        return timeout;
    }
}
