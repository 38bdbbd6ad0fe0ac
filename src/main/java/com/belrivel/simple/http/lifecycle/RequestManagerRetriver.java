/*
 * Each call builds a new RequestManager, with the constructor chosen by argument type. That binds
 * the given Disposable to the activity's or the application's lifecycle.
 */
package com.belrivel.simple.http.lifecycle;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.belrivel.simple.http.task.Disposable;

/**
 * 对外部提供的RequestManager的辅助类
 */
public class RequestManagerRetriver {

    public RequestManager get(FragmentActivity activity, Disposable disposable) {
        return new RequestManager(activity, disposable);
    }

    public RequestManager get(Activity activity, Disposable disposable) {
        return new RequestManager(activity, disposable);
    }

    public RequestManager get(Context context, Disposable disposable) {
        return new RequestManager(context, disposable);
    }
}
