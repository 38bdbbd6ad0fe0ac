/*
 * Mutable holder that pairs a custom View with the auth-page root it attaches to. The root is
 * chosen by one of the RootViewId constants.
 */
package com.dalletia.onekeylogin.support.ui;

import android.view.View;

public class AuthCustomViewConfig {

    private View view;

    private int rootViewId;

    public AuthCustomViewConfig(View view, int rootViewId) {
        this.view = view;
        this.rootViewId = rootViewId;
    }

    public View getView() {
        return view;
    }

    public int getRootViewId() {
        return rootViewId;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setRootViewId(int rootViewId) {
        this.rootViewId = rootViewId;
    }

    /**
     * These are the expected rootViewId values, but the constructor and the setter accept any int
     * without checking it against them.
     */
    public static class RootViewId {
        //标题栏布局
        public static final int ROOT_VIEW_ID_TITLE_BAR = 1;
        //body布局
        public static final int ROOT_VIEW_ID_BODY = 0;
    }
}
