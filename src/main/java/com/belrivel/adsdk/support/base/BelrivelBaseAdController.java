/*
 * Root of every ad-type controller. It pairs a host Activity and placement id with the platform
 * initializer that SDKIniter holds under the name from getAdPlatform, and ties the controller's
 * life to that Activity. The constructor calls getAdPlatform, an abstract method, before subclass
 * fields are initialised, so overrides must not depend on their own instance state. init runs the
 * subclass's doInit once, and only after the platform initializer reports ready. The ad-type
 * subclasses check the same readiness in loadAd. When the host Activity is destroyed, the
 * lifecycle listener sets isDestroy and calls destroy, which clears mActivity.
 */
package com.belrivel.adsdk.support.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;

import com.belrivel.adsdk.support.SDKIniter;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;

public abstract class BelrivelBaseAdController {

    protected int index;
    protected boolean isDestroy;
    /**
     * Set only after doInit runs, so an init call made while the platform is not ready leaves it
     * false and a later call can retry.
     */
    private boolean isInit;
    protected String appId;
    protected String posId;
    protected Activity mActivity;
    protected IAdPlatformIniter mAdPlatformIniter;

    public BelrivelBaseAdController(Activity activity, String posId){
        this.mActivity = activity;
        this.posId = posId;
        // Null when SDKIniter holds no initializer for this platform, as when SDKIniter.init has
        // not run or the platform's library is absent; appId then stays null.
        mAdPlatformIniter = SDKIniter.instance().getIniterMap().get(getAdPlatform());
        if (mAdPlatformIniter != null){
            this.appId = mAdPlatformIniter.getThirdPartSDKAppId();
        }
        // Registered on the Application, so the listener outlives the Activity and keeps this
        // controller reachable until it unregisters itself.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Events from every activity pass through here, and only the owning one triggers
                // destroy. Once destroy clears mActivity, this callback unregisters itself.
                if (mActivity == activity){
                    isDestroy = true;
                    destroy();
                }
                if (mActivity == null){
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }


    public final void init() {
        if (isInit){
            return;
        }
        if (isPlatformAdInit()) {
            doInit();
            isInit = true;
        }
    }

    protected abstract void doInit();

    protected boolean isPlatformAdInit(){
        return mAdPlatformIniter != null && mAdPlatformIniter.isInit();
    }

    public void setAdIndex(int index){
        this.index = index;
    }

    public int getIndex(){
        return index;
    }


    public void destroy(){
        isDestroy = true;
        mActivity = null;
    }

    public boolean isDestroy(){
        return isDestroy;
    }

    /**
     * If the Activity is finishing, the callback is cancelled at once and no dialog is shown.
     * Otherwise exactly one of onConfirm or onCancel runs: the positive button confirms, and the
     * negative button or cancelling the dialog counts as cancel.
     */
    protected void showDownloadDialog(Activity context, DownloadConfirmCallBack callBack){
        if(context.isFinishing()){
            callBack.onCancel();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("下载提示")
                .setMessage("确认下载应用")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callBack.onCancel();
                    }
                });
        builder.create().show();
    }


    public abstract String getAdPlatform();

    /**
     * Each ad type's loadAd reports its -3 not-initialised and -1 empty-container errors through
     * this method, directly or with a delay.
     */
    public abstract void notifyAdLoadFailed(String code, String msg);
}
