/*
 * Process-wide singleton that builds and starts one initializer per configured ad platform. init
 * looks up each platform's path in Platform's map and skips platforms whose path is empty or whose
 * library ClassUtils reports as not compiled in. For the rest it creates an initializer through
 * IniterFactory and stores it by platform name. It then calls init on every stored initializer and
 * sets the static isPlatformInit flag. Ad controllers read this map in their constructors, so init
 * has to run before they are created or they will report the platform as not initialised.
 */
package com.belrivel.adsdk.support;

import android.content.Context;
import android.text.TextUtils;

import com.belrivel.adsdk.controller.factory.IniterFactory;
import com.belrivel.adsdk.support.base.IAdPlatformIniter;
import com.belrivel.adsdk.support.entity.AdConfig;
import com.belrivel.adsdk.support.entity.AdPlatformBean;
import com.belrivel.adsdk.support.observable.Observable;
import com.belrivel.adsdk.support.observable.Observer;
import com.belrivel.adsdk.support.utils.ClassUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SDKIniter {

    /**
     * volatile so the double-checked lock in instance publishes a fully built object to other
     * threads.
     */
    private static volatile SDKIniter sSdkIniter;

    /**
     * Keyed by platform name: a second entry with the same name replaces the first, and repeated
     * init calls add to the map without clearing it.
     */
    private Map<String, IAdPlatformIniter> mIniterMap = new HashMap<>();

    private Observable mObservable = new Observable();

    public static boolean isPlatformInit;

    private SDKIniter(){

    }

    public static SDKIniter instance(){
        if (sSdkIniter == null){
            synchronized (SDKIniter.class){
                if (sSdkIniter == null){
                    sSdkIniter = new SDKIniter();
                }
            }
        }
        return sSdkIniter;
    }

    public void init(Context context, AdConfig config,
                     List<AdPlatformBean> platformList){
        Map<String, String> platformPathMap = Platform.getPlatformPathMap();
        for (AdPlatformBean adPlatformBean : platformList){
            String initPath = platformPathMap.get(adPlatformBean.getPlatform());
            if (!TextUtils.isEmpty(initPath) &&
                    ClassUtils.isLibraryCompile(initPath)){
                IAdPlatformIniter initer = IniterFactory.create(context,
                        adPlatformBean.getPlatform(),
                        adPlatformBean.getAppid(),
                        config);
                if (initer != null){
                    mIniterMap.put(adPlatformBean.getPlatform(), initer);
                }
            }
        }
        // Initializers extending BaseAdPlatformIniter return at once once they have succeeded, so
        // a repeated init call only starts platforms that have not yet come up.
        initAllAdPlatform();
        isPlatformInit = true;
    }

    private void initAllAdPlatform(){
        for (Map.Entry<String, IAdPlatformIniter> entry : mIniterMap.entrySet()){
            IAdPlatformIniter platformIniter = entry.getValue();
            if (platformIniter != null){
                platformIniter.init();
            }
        }
    }

    /**
     * Returns the live map itself, not a copy.
     */
    public Map<String, IAdPlatformIniter> getIniterMap() {
        return mIniterMap;
    }

    /**
     * Observers are notified only when this is called; init never calls it.
     */
    public void notifyInitPlatformEvent(){
        mObservable.notifyAllObservers();
    }

    public void addObservable(Observer observer){
        mObservable.addObserver(observer);
    }

    public void removeObservable(Observer observer){
        mObservable.removeObserver(observer);
    }
}
