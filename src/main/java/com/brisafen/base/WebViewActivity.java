/*
 * Page with one WebView: start packs url and title into the Intent, obtainIntentExtra reads them
 * back before the layout is set, initView shows the title and prepares the WebView, and initData
 * loads the url.
 */
package com.brisafen.base;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brisafen.support.widget.TitleBar;

/**
 * 网页: 在页内打开 url, 标题栏显示 title
 */
public class WebViewActivity extends AbstractActivity {

    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";

    private String mUrl;
    private String mTitle;
    private WebView mWebView;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, since
        // there is no task to join.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    protected void obtainIntentExtra(Intent intent) {
        mUrl = intent.getStringExtra(KEY_URL);
        mTitle = intent.getStringExtra(KEY_TITLE);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_base_web_view;
    }

    @Override
    protected void initView() {
        TitleBar titleBar = getView(R.id.web_title_bar);
        titleBar.setTitle(mTitle);
        mWebView = getView(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        // A missing url leaves the page blank rather than loading null.
        if (mUrl != null) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and closes the page only when none is left.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
