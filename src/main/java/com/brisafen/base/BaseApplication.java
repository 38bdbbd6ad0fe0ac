/*
 * getAppContext returns null until this Application's onCreate runs, then the application instance
 * itself for the rest of the process.
 */
package com.brisafen.base;

import android.app.Application;
import android.content.Context;

/**
 * 应用基类: 保存全局的 Context
 */
public class BaseApplication extends Application {

    private static Context sAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = this;
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
