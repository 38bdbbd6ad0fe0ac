/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by a boolean intent
 * extra that startActivity sets. onCreate sets the matching title, enables zoom controls, wide
 * viewport and DOM storage, wraps the WebView in a WebViewUtils and loads the URL from
 * AboutUsSpec. Resume, pause, destroy and key events are then forwarded to that helper.
 */
package com.dalletia.app.about.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalletia.app.about.AboutUsSpec;
import com.dalletia.app.about.util.WebViewUtils;
import com.dalletia.app.test.R;

/**
 * 关于我们-网页
 */
public class AboutUsWebActivity extends FragmentActivity {
    /**
     * Extra key for the boolean that selects the privacy policy (true) or the user agreement
     * (false).
     */
    private static final String KEY_INTENT = "KEY_INTENT";

    private WebView mWebView;
    private WebViewUtils webViewUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.au_activity_about_us_web);
        // With no extra present, the default of true makes the page show the privacy policy.
        final boolean isPrivacy = getIntent().getBooleanExtra(KEY_INTENT, true);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getString(isPrivacy ? R.string.about_us_privacy_protocol : R.string.about_us_user_protocol));
        mWebView = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        //支持DOM存储操作
        webSettings.setDomStorageEnabled(true);
        // Must be assigned here, because onResume, onPause, onDestroy and onKeyDown all call it.
        webViewUtils = new WebViewUtils(mWebView);
        mWebView.loadUrl(AboutUsSpec.getProtocolUrl(isPrivacy));
    }

    @Override
    protected void onResume() {
        webViewUtils.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        webViewUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        webViewUtils.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the helper reports the key as handled, the event is consumed and the activity's
        // default handling is skipped.
        if (webViewUtils.onKeyDown(keyCode, event)) return true;
        return super.onKeyDown(keyCode, event);
    }

    public static void startActivity(Context context, boolean isPrivacy) {
        Intent intent = new Intent(context, AboutUsWebActivity.class);
        intent.putExtra(KEY_INTENT, isPrivacy);
        context.startActivity(intent);
    }
}
