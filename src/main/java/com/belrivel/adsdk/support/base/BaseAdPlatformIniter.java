/*
 * Template base for a platform initializer that holds the context, the platform's app id and the
 * config, and runs the subclass's onInit until it succeeds once. init is final and wraps onInit.
 * An exception is logged as a failure and leaves isInit false, so a later init call tries again.
 * Success sets the flag, so later calls return at once.
 */
package com.belrivel.adsdk.support.base;

import android.content.Context;

import com.belrivel.adsdk.support.entity.AdConfig;
import com.belrivel.adsdk.support.utils.LogUtils;

public abstract class BaseAdPlatformIniter implements IAdPlatformIniter {

    protected static final String TAG = "AdPlatformIniter";

    protected Context mContext;

    protected String thirdPartSdkAppId;

    protected AdConfig mAdConfig;

    protected boolean isInit;

    public BaseAdPlatformIniter(Context context, String appId, AdConfig adConfig){
        this.mContext = context;
        this.thirdPartSdkAppId = appId;
        this.mAdConfig = adConfig;
    }

    @Override
    public final void init() {
        if (isInit){
            return;
        }
        try {
            onInit();
            isInit = true;
            if (isPrintInitSuccessMsg()){
                showInitSuccessLog();
            }
        }catch (Exception e){
            isInit = false;
            showInitFailedLog();
        }
    }

    protected abstract void onInit();

    protected void showInitSuccessLog(){
        LogUtils.e(TAG, getPlatformType()+" 初始化成功");
    }

    protected void showInitFailedLog(){
        LogUtils.e(TAG, getPlatformType()+" 初始化失败");
    }

    @Override
    public boolean isInit() {
        return isInit;
    }

    @Override
    public String getThirdPartSDKAppId() {
        return thirdPartSdkAppId;
    }

    /**
     * Subclasses can override this to return false and skip the success log.
     */
    protected boolean isPrintInitSuccessMsg(){
        return true;
    }
}
