/*
 * Shows one search engine's result page in a WebView and turns the result links the user follows
 * into a converted reading view. newInstance stores the engine's URL format, English name and type
 * as arguments, and initView reads them before the first search. Each search loads the formatted
 * URL and resets two flags. isFirstUrlLoad lets the result page and its redirects load normally
 * until it finishes, after which each navigation goes to the reading SDK. shouldUpdateData is
 * reported in the next visibility event. When conversion fails, the link opens in WebViewActivity
 * instead.
 */
package com.evnevan.main.bookshelf.search.searchresult_v2.web_search;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.dalletia.read.sdk.ReadNovelSdk;
import cn.dalletia.read.sdk.widget.ReadNovelPreLoadCallBack;

import com.evnevan.R;
import com.evnevan.main.bookshelf.data.bean.SearchTypeEntity;
import com.evnevan.main.bookshelf.search.SearchConfig;
import com.evnevan.bookshelf.search.searchresult_v2.BaseSearchResultFragment;
import com.evnevan.support.event.RestWebSearchEvent;
import com.evnevan.support.event.WebSearchVisibleEvent;
import com.evnevan.support.widget.dialog.TransCodeLoadingDialog;
import com.evnevan.support.widget.dialog.transcode.TransCodeLoading;
import com.brisafen.base.WebViewActivity;
import com.brisafen.support.track.TrackHelper;
import com.brisafen.support.utils.LogUtils;
import com.brisafen.support.utils.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebSearchFragment extends BaseSearchResultFragment {

    public static final String EXTRA_SEARCH_URL = "extra_search_url";
    private static final String EXTRA_SEARCH_ENG_NAME = "extra_search_eng_name";
    private static final String EXTRA_SEARCH_TYPE = "extra_search_type";

    @BindView(R.id.wv)
    WebView mWebView;
    private boolean isFirstUrlLoad = true;
    private String mLoadUrl;
    private TransCodeLoadingDialog dialog;

    private String searchTypeEnName;
    private int searchType;
    private String mUrlFormat;

    /**
     * Set by each new search or by a RestWebSearchEvent for this type, and cleared once a
     * visibility event has carried it.
     */
    private boolean shouldUpdateData = true;

    /**
     * The entity's URL is a format string with one placeholder, which getSearchContent fills with
     * the encoded keyword.
     */
    public static WebSearchFragment newInstance(SearchTypeEntity entity) {
        WebSearchFragment fragment = new WebSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SEARCH_URL, entity.getUrl());
        bundle.putString(EXTRA_SEARCH_ENG_NAME, entity.getSearchEnName());
        bundle.putInt(EXTRA_SEARCH_TYPE, entity.getSearchType());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.frg_web_search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Constructs a throwaway WebView before the layout is inflated
        try {
            new WebView(getContext());
        } catch (Exception e) {
            // A failure is only printed, so creation still goes on.
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isLoadingCanceled() {
        return false;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        dialog = new TransCodeLoadingDialog(getContext());
        Bundle bundle = getArguments();
        // Without arguments, the three fields keep their defaults: null strings and type 0.
        if (bundle != null) {
            searchTypeEnName = bundle.getString(EXTRA_SEARCH_ENG_NAME);
            mUrlFormat = bundle.getString(EXTRA_SEARCH_URL);
            searchType = bundle.getInt(EXTRA_SEARCH_TYPE);
        }
        mLoadingDialog = new TransCodeLoading(getActivity());
        initWebView();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the first load as soon as the view exists, with whatever keyword the fragment
        // holds at that point.
        getSearchContent(keyword);
    }

    private void initWebView() {
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setUseWideViewPort(false);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setSupportMultipleWindows(true);
        // setMixedContentMode exists only from API 21, so older devices keep the WebView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
        });
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Closes the free-loading window; from now on, shouldOverrideUrlLoading sends each
                // URL to conversion.
                isFirstUrlLoad = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Returning false lets the WebView load the URL itself. Returning true blocks it
                // and starts conversion instead. mLoadUrl is updated either way.
                if (!isFirstUrlLoad) {
                    transCode(url);
                }
                mLoadUrl = url;
                return !isFirstUrlLoad;
            }
        });
    }

    private void transCode(final String url) {
        if (dialog != null) {
            dialog.show();
        }
        // The SDK preloads the converted book, and each callback checks that the fragment is still
        // attached before it uses the activity.
        ReadNovelSdk.INSTANCE.proLoadTransCodeBook(url, new ReadNovelPreLoadCallBack() {
            @Override
            public void success() {
                if (isDetached()) {
                    return;
                }
                // The book opens only while the dialog is still showing. If the dialog was
                // dismissed before preloading finished, nothing opens, but success is still
                // tracked.
                if (dialog != null && dialog.isShowing() && getActivity() != null) {
                    ReadNovelSdk.INSTANCE.openTransCodeBook(getActivity(), url);
                }
                TrackHelper.track(getContext(), "event_transcode_success");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void error() {
                // When the fragment is detached or has no activity, the callback returns before
                // tracking or dismissing the dialog.
                if (isDetached() || getActivity() == null) {
                    return;
                }
                ToastUtil.show("进入阅读模式失败");
                // On failure, falls back to showing the link whose conversion failed in
                // WebViewActivity. If that URL is empty, nothing opens.
                openWebBrowser(getActivity(), url);
                // The failure event carries the current keyword and the URL whose conversion
                // failed.
                TrackHelper.track(getContext(), "event_transcode_failed", new HashMap<String, Object>(2) {{
                    put("keyword", keyword);
                    put("url", url);
                }});
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void getSearchContent(String keyword) {
        // Both flags reset here, so the new result page loads in place and the next visibility
        // event asks for an update.
        shouldUpdateData = true;
        isFirstUrlLoad = true;
        if (mWebView != null) {
            // The keyword is URI-encoded before it fills the placeholder: for a format ending in
            // q=%s and the keyword "a b", the loaded URL ends in q=a%20b.
            mWebView.loadUrl(String.format(mUrlFormat, Uri.encode(keyword)));
        }
        String eventId = null;
        // Only the shenma, 360 and baidu types have a tracking event. Other types load the page
        // without tracking.
        switch (searchType) {
            case SearchConfig.SearchWeb.SEARCH_SHENMA:
                eventId = "event_shenma_search_count";
                break;
            case SearchConfig.SearchWeb.SEARCH_360:
                eventId = "event_360_search_count";
                break;
            case SearchConfig.SearchWeb.SEARCH_BAIDU:
                eventId = "event_baidu_search_count";
                break;
        }
        if (eventId != null) {
            if (getActivity() != null) {
                TrackHelper.track(getActivity(), eventId);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Posts each time the page becomes visible, carrying this tab's engine data and
            // keyword; only the first post after a reset has shouldUpdateData true.
            EventBus.getDefault().post(new WebSearchVisibleEvent(mUrlFormat, searchTypeEnName, searchType, keyword, shouldUpdateData));
            shouldUpdateData = false;
        }
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed before the base class tears down the view, and the bus
        // registration from initView is dropped last.
        mWebView.destroy();
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRestWebSearchEvent(RestWebSearchEvent event) {
        int eventSearchType = event.getSearchType();
        // Events for other search types are ignored, so only the matching tab takes the new flag.
        if (searchType == eventSearchType) {
            shouldUpdateData = event.isShouldUpdateData();
            LogUtils.d("RestWebSearchEvent", "searchType = " + event.getSearchType());
        }
    }


    private void openWebBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WebViewActivity.start(context, url, " ");
    }
}
