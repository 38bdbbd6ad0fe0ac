/*
 * Holds ad-related and A/B test settings fetched by init, which starts five independent
 * asynchronous requests. The free-ad time from the user repository is written through to AdConfig
 * and SPUtil. The four MCABTestManager experiments, each requested with its experiment name and
 * the app version, copy their "experiment_variable" into a field. Getters return the built-in
 * defaults until a request succeeds, and failed requests keep those defaults.
 */
package com.evnevan.support.control;

import com.belrivel.mcabtest.MCABTestManager;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpCallback;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpDisposable;
import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.support.config.AdConfig;
import com.brisafen.base.BaseApplication;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.PackageUtil;
import com.brisafen.support.utils.SPUtil;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

/**
 * 广告控制
 */
public class AdController {
    /**
     * Created lazily by getInstance using double-checked locking on the class.
     */
    private static AdController instance;

    public static final String SHARE_PAGE_VIP = "display";
    public static final String SHARE_TAB_SHOW = "tab";
    public static final String SHARE_MINE_SHOW = "my";
    /**
     * These defaults hold until the matching experiment answers, and each success callback
     * replaces them.
     */
    private String sharePageType = SHARE_PAGE_VIP;
    private String shareIsShowTab = SHARE_MINE_SHOW;
    private String loginType = "close";
    /**
     * Set true on the first successful reply of the share display experiment, before the body is
     * parsed, so it can be true even when parsing fails and sharePageType keeps its default.
     */
    private boolean isInitShareType;

    public String getSharePageType() {
        return sharePageType;
    }


    public String getShareIsShowTab() { return shareIsShowTab; }


    public String getLoginType() {
        return loginType;
    }

    public boolean isInitShareType() {
        return isInitShareType;
    }

    private boolean isShowListenBook = false;

    public boolean isShowListenBook() {
        return isShowListenBook;
    }

    public static AdController getInstance() {
        if (instance == null) {
            synchronized (AdController.class) {
                if (instance == null) {
                    instance = new AdController();
                }
            }
        }
        return instance;
    }

    private AdController() {
    }

    /**
     * Nothing waits for these requests and they may complete in any order, so getters read right
     * after init still return defaults.
     */
    public void init(){
        getFreeAdTime();
        getSharePageTypeByNet();
        getShareTabControl();
        getLoginAbTest();
        getListenBookAbTest();
    }

    /**
     * 访问后台获取广告免费时长
     */
    public void getFreeAdTime(){
        UserRepositoryFactory.newInstance().getFreeAdTime(new RxObserver<String>() {
            @Override
            protected void onSuccess(String s) {
                try {
                    // The reply is expected to be a plain number; a non-numeric body is caught and
                    // the previous free time is kept.
                    long freeTime = Long.parseLong(s);
                    setFreeTime(freeTime);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        });
    }


    public void setFreeTime(long freeTime){
        // Updating the in-memory field makes AdConfig.isFreeTime react at once. The stored copy is
        // what AdConfig reads when its class next loads.
        AdConfig.freeAdTime = freeTime;
        SPUtil.putLong(AdConfig.FREE_SP,freeTime);
    }

    /**
     * 获取分享后是否跳转页面
     */
    private void getSharePageTypeByNet(){
        MCABTestManager.getOkHttpAbTestConfig("qyb_share_display_v2", PackageUtil.getVersionName(BaseApplication.getAppContext()), false, new OkHttpCallback() {
            @Override
            public void onStart(OkHttpDisposable disposable) {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    isInitShareType = true;
                    JSONObject jsonObject = new JSONObject(result);
                    // optString yields an empty string when the key is absent, and that empty
                    // string still replaces the default.
                    sharePageType = jsonObject.optString("experiment_variable");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Errors are ignored, so the field keeps its current value.
            @Override
            public void onError(String errorMsg) {


            }
        });
    }

    private void getShareTabControl() {
        MCABTestManager.getOkHttpAbTestConfig("qyb_share_location", PackageUtil.getVersionName(BaseApplication.getAppContext()), false, new OkHttpCallback() {
            @Override
            public void onStart(OkHttpDisposable disposable) {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    shareIsShowTab = jsonObject.optString("experiment_variable");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {


            }
        });

    }

    private void getLoginAbTest(){
        MCABTestManager.getOkHttpAbTestConfig("qyb_login_display", PackageUtil.getVersionName(BaseApplication.getAppContext()), false, new OkHttpCallback() {
            @Override
            public void onStart(OkHttpDisposable disposable) {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // loginType starts as "close" and takes whatever variant the experiment
                    // returns.
                    loginType = jsonObject.optString("experiment_variable");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {


            }
        });
    }

    private void getListenBookAbTest(){
        MCABTestManager.getOkHttpAbTestConfig("qyb_reader_listen_open", PackageUtil.getVersionName(BaseApplication.getAppContext()), false, new OkHttpCallback() {
            @Override
            public void onStart(OkHttpDisposable disposable) {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only the exact string "1" turns listening on; any other value, including an
                    // empty one, turns it off.
                    isShowListenBook = "1".equals(jsonObject.optString("experiment_variable"));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {


            }
        });
    }

}
