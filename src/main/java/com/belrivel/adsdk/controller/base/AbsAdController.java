/*
 * Drives an ad load as a fallback chain over platforms. loadAdPosIdLists gets the ordered position
 * list for this ad type and index, from local config when it matches, otherwise from the network.
 * prepareLoadAd validates the list, reports it when it came from the network, and waits for SDK
 * initialization before startLoadAd walks it. A position whose platform is not initialized is
 * skipped; otherwise it goes to the subclass's initConcreteAdController, and onLoadAdFailed moves
 * on until the list ends, when notifyAdLoadFailed fires. Every started platform controller is kept
 * so that destroy can release it, together with the pending request and the init observer.
 */
package com.belrivel.adsdk.controller.base;

import android.app.Activity;
import android.text.TextUtils;

import com.belrivel.adsdk.BelrivelAdManager;
import com.belrivel.adsdk.controller.factory.BaseAdControllerFactory;
import com.belrivel.adsdk.controller.factory.PlatformAdControllerFactory;
import com.belrivel.adsdk.support.SDKIniter;
import com.belrivel.adsdk.support.base.BelrivelBaseAdController;
import com.belrivel.adsdk.support.base.IAdPlatformIniter;
import com.belrivel.adsdk.support.entity.AdConfig;
import com.belrivel.adsdk.support.entity.AdLocalPlatformConfig;
import com.belrivel.adsdk.support.entity.AdPositionBean;
import com.belrivel.adsdk.support.entity.AdPositionWrapperBean;
import com.belrivel.adsdk.support.net.AdApi;
import com.belrivel.adsdk.support.net.BaseHttpCallback;
import com.belrivel.adsdk.support.observable.Observer;
import com.belrivel.adsdk.support.utils.LogUtils;
import com.brisafen.http.net.disposables.CompositeDisposable;
import com.brisafen.http.net.disposables.Disposable;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbsAdController {
    private static final String TAG = "AbsAdController==>>";
    private List<AdPositionBean> mAdPositionBeans;
    private Activity activity;
    /**
     * The network request's disposable arrives through onStart and is collected here, so destroy
     * can cancel a request still in flight.
     */
    private CompositeDisposable mCompositeDisposable;
    private int index;//广告序号
    /**
     * Holds every platform controller that was started, not only the ones that loaded. Because it
     * is a Set, adding the same instance again after a successful load keeps a single entry.
     */
    private Set<BelrivelBaseAdController> mSuccessAdControllerSet;
    /**
     * Taken from SDKIniter once, at construction; isPlatformSDKInit looks up platform names in it.
     */
    private Map<String, IAdPlatformIniter> mPlatformIniterMap;
    /**
     * Non-null only while waiting for platform initialization. destroy unregisters it so that a
     * later initialization does not start a load.
     */
    private Observer mInitObserver;

    public AbsAdController(Activity activity) {
        this(activity,0);
    }

    public AbsAdController(Activity activity, int adIndex) {
        this.activity = activity;
        this.index = adIndex;
        this.mCompositeDisposable = new CompositeDisposable();

        mPlatformIniterMap = SDKIniter.instance().getIniterMap();
        mSuccessAdControllerSet = new HashSet<>();
    }

    protected void loadAdPosIdLists() {
        BaseHttpCallback<AdPositionWrapperBean> callback = new BaseHttpCallback<AdPositionWrapperBean>(AdPositionWrapperBean.class) {
            @Override
            public void success(AdPositionWrapperBean data) {
                prepareLoadAd(data,this);
            }

            @Override
            public void error(int code, String msg) {
                // Every error, whether from the network or raised by prepareLoadAd, is reported as
                // code -1 with a fixed message; the code and msg received here are dropped.
                notifyAdLoadFailed("-1","广告序号列表加载失败");
            }

            @Override
            public void onStart(Disposable d) {
                mCompositeDisposable.add(d);
            }

        };

        /**
         * 优先使用本地配置,否则走网络请求
         */
        AdConfig adConfig = BelrivelAdManager.instance().getAdConfig();
        if (adConfig != null && adConfig.hasAdPositionLocalMap()) {
            Map<AdLocalPlatformConfig.AdPositionLocalKey, AdPositionWrapperBean> adPositionMap = adConfig.getAdPositionMap();
            for (AdLocalPlatformConfig.AdPositionLocalKey key : adPositionMap.keySet()) {
                // The first key in the map's iteration order that matches both type and index and
                // has a non-null wrapper is used. success then runs synchronously, and the network
                // request is skipped.
                if (getAdType().equals(key.getAdType())
                        && index == key.getAdIndex()) {
                    AdPositionWrapperBean wrapper = adPositionMap.get(key);
                    if (wrapper != null){
                        callback.success(wrapper);
                        return;
                    }
                }
            }
        }

        // Reached when there is no local config or no local entry matched.
        AdApi.getPlatformAdPosIds(getAdType(),index,callback);
    }

    protected void prepareLoadAd(AdPositionWrapperBean data,BaseHttpCallback callback) {
        //广告请求失败
        if (!TextUtils.equals(data.getCode(),"0")){
            callback.error(Integer.parseInt(data.getCode()),data.getMsg());
            return;
        }

        List<AdPositionBean> adPositionLists = data.getData();
        // Rejecting a null or empty list here guarantees that startLoadAd begins with at least one
        // position.
        if (adPositionLists == null || adPositionLists.size() ==0) {
            callback.error(-1,"广告序号列表为空");
            return;
        }

        this.mAdPositionBeans = adPositionLists;

        // 不是本地的广告配置,上报广告请求
        if (!AdLocalPlatformConfig.AD_LOCAL_MSG.equals(data.getMsg())){
            upAdReqList(adPositionLists);
        }

        //检测SDK初始化
        if (!SDKIniter.isPlatformInit) {
            // Removes itself on its first change notification and clears the field before starting
            // at position 0.
            mInitObserver = new Observer() {
                @Override
                public void onChanged() {
                    SDKIniter.instance().removeObservable(this);
                    mInitObserver = null;
                    startLoadAd(0, adPositionLists);
                }
            };
            SDKIniter.instance().addObservable(mInitObserver);
            LogUtils.e(TAG, "等待SDK初始化");
        }else {
            startLoadAd(0, adPositionLists);
        }
    }

    private void startLoadAd(int position, List<AdPositionBean> adPositionLists) {
        //加载失败，没有广告序号可以匹配
        if (position >= adPositionLists.size()) {
            notifyAdLoadFailed("-1","广告加载失败");
            return;
        }

        AdPositionBean currAdPos = adPositionLists.get(position);
        //如果当前平台的SDK未初始化
        if (!isPlatformSDKInit(currAdPos.getPlatform())) {
            // Recursion moves past uninitialized platforms without counting them as failures; the
            // log line runs after the rest of the chain.
            startLoadAd(position + 1, adPositionLists);
            LogUtils.e(TAG, currAdPos.getPlatform() + "未初始化" );
            return;
        }

        BaseAdControllerFactory adControllerFactory = PlatformAdControllerFactory.getFactory(currAdPos.getPlatform());
        // Any exception from the subclass, such as one thrown when getFactory returned null for an
        // unrecognized name, is handled as this position failing.
        try {
            // Kept from the start of its load, so destroy() also releases a controller still loading.
            addSuccessAdController(initConcreteAdController(activity, adControllerFactory, position, adPositionLists));
        } catch (Exception e) {
            onLoadAdFailed(currAdPos.getPlatform(), position, adPositionLists, "-1", e.getMessage());
        }
    }

    /**
     * 初始化广告Controller
     * 抽象方法，由具体的广告类型控制器实现
     * @param activity
     * @param adControllerFactory
     * @param position
     * @param adPositionLists
     * @return
     */
    protected abstract BelrivelBaseAdController initConcreteAdController(Activity activity,
                                                                      BaseAdControllerFactory adControllerFactory,
                                                                      int position,
                                                                      List<AdPositionBean> adPositionLists) throws Exception;

    private boolean isPlatformSDKInit(String platformName){
        IAdPlatformIniter platformIniter = mPlatformIniterMap.get(platformName);
        // A platform missing from the map counts as not initialized.
        return platformIniter != null && platformIniter.isInit();
    }

    protected void onLoadAdFailed(String adPlatform, int position, List<AdPositionBean> adPositionLists, String code, String message) {
        LogUtils.e(TAG, String.format("platform = %s code = %s message = %s", adPlatform, code, message));
        // For example, with 3 positions, a failure at position 2 ends the chain with this
        // platform's code, while a failure at 0 tries position 1.
        if (position + 1 >= adPositionLists.size()) {
            // The platform name is prefixed to the message, as in "A timeout".
            notifyAdLoadFailed(code,String.format("%s %s", adPlatform, message));
        } else {
            startLoadAd(position + 1, adPositionLists);
        }
    }

    protected void addSuccessAdController(BelrivelBaseAdController adController){
        // A null controller is ignored, so the set never holds null.
        if (adController == null) {
            return;
        }
        mSuccessAdControllerSet.add(adController);
    }

    /**
     * Hook for subclasses, called when the list cannot be obtained or the chain ends without an
     * ad; it does nothing here.
     */
    protected void notifyAdLoadFailed(String code, String message) {

    }

    /**
     * 获取广告类型
     * @return
     */
    public abstract String getAdType();

    /**
     * 广告序号
     * 使用index区分不同模块的广告
     * @return
     */
    public int getAdIndex(){
        return index;
    }

    /**
     * 资源销毁
     */
    public void destroy() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        if (mInitObserver != null) {
            SDKIniter.instance().removeObservable(mInitObserver);
            mInitObserver = null;
        }
        releaseAdControllers();
    }

    private void releaseAdControllers(){
        Iterator<BelrivelBaseAdController> iterator = mSuccessAdControllerSet.iterator();
        while (iterator.hasNext()){
            BelrivelBaseAdController adController = iterator.next();
            // Controllers already destroyed, such as failed ones that moved the chain on, are
            // skipped. The set is then cleared, so a later destroy releases nothing twice.
            if (adController != null && !adController.isDestroy()){
                adController.destroy();
            }
        }
        mSuccessAdControllerSet.clear();
    }

    private void upAdReqList(List<AdPositionBean> adPositionLists) {
        String platformLoadList = getPlatformLoadList(adPositionLists);
        // Reports which platforms will be tried, in order, for this type and index.
        AdApi.upAdReqPosition(getAdType(),getAdIndex(),platformLoadList);
    }

    private String getPlatformLoadList(List<AdPositionBean> adPositionLists){
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < adPositionLists.size(); i++) {
            AdPositionBean positionBean = adPositionLists.get(i);
            // Joins platform names with commas and no trailing comma; for example, platforms A, B,
            // C give "A,B,C".
            builder.append(String.format("%s%s",positionBean.getPlatform(),i != adPositionLists.size() - 1 ? "," : ""));
        }
        return builder.toString();
    }

}
