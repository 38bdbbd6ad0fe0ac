/*
 * Loads quying native ads one at a time and hands each to the caller wrapped as a
 * QuyingInformationAd. doInit creates the NativeView with mRdInterface as its listener, and
 * onLoadAd asks it for one ad. onNativeList turns the first delivered item into a NativeObject,
 * records it in mAdMap and passes the wrapper to the load callback. Errors and the other SDK
 * events are only logged.
 */
package com.belrivel.adsdk.quying.information;

import android.app.Activity;
import android.view.ViewGroup;

import com.belrivel.adsdk.support.base.EcokInformationAd;
import com.belrivel.adsdk.support.base.BelrivelBaseCacheInformationAdController;
import com.belrivel.adsdk.support.utils.LogUtils;
import com.iaalz.tzjyg.ww.sdk.Datas.NativeObject;
import com.iaalz.tzjyg.ww.sdk.Interfaces.RDInterface;
import com.iaalz.tzjyg.ww.sdk.rds.NativeView;

import java.util.List;

@Deprecated
public class QuyingInformationAdController extends BelrivelBaseCacheInformationAdController<NativeObject> {
    private static final String TAG = "QuyinInformationAd";
    private NativeView mNativeView;
    public QuyingInformationAdController(Activity activity, String posId) {
        super(activity, posId);
    }

    @Override
    protected void onLoadAd() {
        // Requires doInit to have run, since mNativeView is only created there.
        mNativeView.load(1);
    }

    @Override
    protected void onAdItemDestroy(NativeObject adView) {
        // Releases the SDK resources held by the native object.
        adView.destroy();
    }

    @Override
    protected void doInit() {
        mNativeView =new NativeView(1);
        mNativeView.setInterface(mActivity,mRdInterface);
    }

    /**
     * Does nothing, so a failed load never reaches mAdLoadCallback from this controller.
     */
    @Override
    public void notifyAdLoadFailed(String code, String errMsg) {

    }

    @Override
    public String getAdPlatform() {
        return "quying";
    }

    private RDInterface mRdInterface = new RDInterface() {
        @Override
        public void onClick() {
            LogUtils.e(TAG, "onClick");
        }

        @Override
        public void onClose() {
            LogUtils.e(TAG, "onClose");
        }

        @Override
        public void onError(String s) {
            LogUtils.e(TAG, "onError " +s);
        }

        @Override
        public void onLoadSuccess() {
            LogUtils.e(TAG, "onLoadSuccess ");
        }

        @Override
        public void onNativeList(List<Object> list) {
            super.onNativeList(list);
            LogUtils.e(TAG, "onNativeList "+list.size());
            // An empty list ends here: nothing is cached and the callback is not called, so the
            // load ends with no report.
            if (list.size() == 0) {
                return;
            }
            // Only the first element is used, even when the SDK returns more.
            NativeObject nativeObject = NativeObject.create(list.get(0));
            bindListener(nativeObject);
            EcokInformationAd adObject = new QuyingInformationAd(nativeObject);
            // Keyed by the native object, which is the same type onAdItemDestroy receives.
            mAdMap.put(nativeObject,adObject);
            if (mAdLoadCallback != null) {
                mAdLoadCallback.onAdLoadSuccess(adObject);
            }
        }

        @Override
        public void onShow() {
            super.onShow();
            LogUtils.e(TAG, "onShow ");
        }

        @Override
        public void rdView(ViewGroup banner) {
            super.rdView(banner);
            LogUtils.e(TAG, "rdView ");

        }

    };

    /**
     * Attaches a per-ad listener whose handlers call the SDK's default handlers and log; none of
     * them reaches mAdLoadCallback.
     */
    private void bindListener(NativeObject nativeObject) {
        nativeObject.setNativeListener(new RDInterface() {
            @Override
            public void onClick() {
                super.onClick();
                LogUtils.e(TAG, "onClick==>>");
            }

            @Override
            public void onClose() {
                super.onClose();
                LogUtils.e(TAG, "onClose==>>");

            }

            @Override
            public void onError(String s) {
                super.onError(s);
                LogUtils.e(TAG, "onError==>>"+s);

            }

            @Override
            public void onLoadSuccess() {
                super.onLoadSuccess();
                LogUtils.e(TAG, "onLoadSuccess==>>");

            }

            @Override
            public void onShow() {
                super.onShow();
                LogUtils.e(TAG, "onShow==>>");
            }
        });
    }
}
