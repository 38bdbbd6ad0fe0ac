package com.belrivel.simple.http.lifecycle;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.belrivel.simple.http.task.Disposable;

/**
 * RequestManager 和Activity FragmentActivity, Application生命周期绑定
 * 1 通过new Fragment 与 activity 的绑定
 * 2 通过ApplicationLifecycle与Application的生命周期绑定
 *
 */
public class RequestManager {

    //创建一个fragment tag
    private final String FRAGMENT_ACTIVITY_NAME = "Fragment_Activity_Name";

    //fragment 当作activity生命的tag
    private final String ACTIVITY_NAME = "Activity_Name";
    /**
     * Static, so every new RequestManager replaces the engine held in this field for all
     * instances.
     */
    private static RequestLifecycleEngine requestTargetEngine;

    private Context requestManagerContext;

    public RequestManager(Activity activity, Disposable disposable) {
        // 初始化一个请求的引擎
        requestTargetEngine = new RequestLifecycleEngine(disposable);
        // 传递引用
        this.requestManagerContext = activity;
        //我们需要把当前的fragment 和 activity绑定在一起
        android.app.FragmentManager fragmentManager = activity.getFragmentManager();
        // Looked up by tag so only one tagged lifecycle fragment is added per activity. If it already
        // exists, the engine just created gets its own untagged fragment.
        android.app.Fragment fragment =  fragmentManager.findFragmentByTag(ACTIVITY_NAME);
        if(fragment == null) {
            fragment = new ActivityFragmentManager(activity, requestTargetEngine);
            // commitAllowingStateLoss avoids an exception if the activity state is already saved.
            // The commit runs later, so a lookup right after may not find the fragment yet.
            fragmentManager.beginTransaction().add(fragment, ACTIVITY_NAME).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().add(new ActivityFragmentManager(activity, requestTargetEngine), null).commitAllowingStateLoss();
        }
    }

    /**
     * No fragment here; the engine is tied to the application lifecycle instead.
     */
    public RequestManager(Context applicationContext, Disposable disposable) {
        requestTargetEngine = new RequestLifecycleEngine(disposable);
        //与Application的生命周期绑定
        new ApplicationLifecycle(requestTargetEngine);
        //传递引用
        this.requestManagerContext = applicationContext;
    }

    public RequestManager(FragmentActivity fragmentActivity, Disposable disposable) {
        requestTargetEngine = new RequestLifecycleEngine(disposable);
        //传递引用
        this.requestManagerContext = fragmentActivity;
        androidx.fragment.app.FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        // Support fragments use their own tag, separate from the platform fragment tag. As above, a
        // later engine gets its own untagged fragment.
        androidx.fragment.app.Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_ACTIVITY_NAME);
        if(fragment == null) {
            fragment = new FragmentActivityFragmentManager(fragmentActivity, requestTargetEngine);
            fragmentManager.beginTransaction().add(fragment, FRAGMENT_ACTIVITY_NAME).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().add(new FragmentActivityFragmentManager(fragmentActivity, requestTargetEngine), null).commitAllowingStateLoss();
        }
    }
}
