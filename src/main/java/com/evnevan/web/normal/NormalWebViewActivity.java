/*
 * Shows one URL in a WebView that is built in code, runs JavaScript and puts the page title in the
 * title bar. initView creates the WebView and adds it to the container, and initData loads the URL
 * from the start intent, so initData depends on initView having run first. Back steps through the
 * page history before leaving, and onDestroy detaches the WebView before destroying it.
 */
package com.evnevan.web.normal;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.evnevan.R;
import com.brisafen.base.AbstractActivity;
import com.brisafen.support.widget.TitleBar;

/**
 * 普通网页: 在页内打开链接, 标题栏显示网页标题
 */
public class NormalWebViewActivity extends AbstractActivity {
    private static final String EXTRA_URL = "url";

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.mWebViewContainer)
    FrameLayout mWebViewContainer;

    private WebView mWebView;

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, NormalWebViewActivity.class);
        // The same key that initData reads.
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_normal_web_view;
    }

    @Override
    protected void initView() {
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link loads inside this WebView instead of handing them to
        // a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Called each time a page reports its title, so the bar follows navigation.
                mTitleBar.setTitle(title);
            }
        });
        mWebViewContainer.addView(mWebView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Without the extra the page stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page while there is history, and closes the activity only at
        // the first page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // 先从容器移除再销毁, 释放网页占用
        mWebViewContainer.removeAllViews();
        mWebView.destroy();
        super.onDestroy();
    }
}
