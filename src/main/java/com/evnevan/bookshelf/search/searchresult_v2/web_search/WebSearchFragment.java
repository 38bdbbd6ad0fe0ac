/*
 * Shows one search engine's result page in a WebView and sends tapped result links to the read
 * SDK's transcoded reading mode. newInstance stores the engine's URL template, English name and
 * type as arguments, which initView reads before configuring the WebView. Each pending search
 * loads the template with the encoded keyword and resets isFirstUrlLoad, so navigation runs
 * normally until a page finishes; after that, every navigation is cancelled and passed to
 * transCode. Becoming visible posts a WebSearchVisibleEvent, whose shouldUpdateData flag a
 * matching RestWebSearchEvent can reset.
 */
package com.evnevan.bookshelf.search.searchresult_v2.web_search;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.dalletia.read.sdk.ReadNovelSdk;
import cn.dalletia.read.sdk.widget.ReadNovelPreLoadCallBack;

import com.evnevan.R;
import com.evnevan.main.bookshelf.data.bean.SearchTypeEntity;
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

    private String mUrlFormat;
    private int searchType;
    private String searchTypeEnName;

    /**
     * True at creation and after each search, false once a visible event has carried it, unless a
     * matching RestWebSearchEvent sets it again.
     */
    private boolean shouldUpdateData = true;
    private TransCodeLoadingDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // A throwaway WebView is built before super.onCreate; any exception is printed and
            // swallowed, so creation goes on if this fails.
            new WebView(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.frg_web_search;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        dialog = new TransCodeLoadingDialog(getContext());
        // Arguments come from newInstance; without them the template and name stay null and the
        // type 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            searchTypeEnName = bundle.getString(EXTRA_SEARCH_ENG_NAME);
            mUrlFormat = bundle.getString(EXTRA_SEARCH_URL);
            searchType = bundle.getInt(EXTRA_SEARCH_TYPE);
        }
        mLoadingDialog = new TransCodeLoading(getActivity());
        initWebView();
    }

    /**
     * True while the current search page is still loading; shouldOverrideUrlLoading lets
     * navigation proceed only then.
     */
    private boolean isFirstUrlLoad = true;
    private String mLoadUrl;

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        // setMixedContentMode exists from API 21, hence the guard; JavaScript and DOM storage are
        // enabled for the result pages.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // From now on navigations are cancelled and transcoded; only a new search sets the
                // flag back to true.
                isFirstUrlLoad = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels the WebView's own navigation. mLoadUrl records every
                // requested URL.
                if (!isFirstUrlLoad) {
                    // For example, a redirect before the results page finishes loads in place,
                    // while a tapped result afterwards returns true and goes to transCode.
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
        ReadNovelSdk.INSTANCE.proLoadTransCodeBook(url, new ReadNovelPreLoadCallBack() {
            @Override
            public void success() {
                if (isDetached()) return;
                // The dialog doubles as a marker: if it was dismissed before the preload returned,
                // the book is not opened.
                if (dialog != null && dialog.isShowing()) {
                    if (getActivity() != null) {
                        ReadNovelSdk.INSTANCE.openTransCodeBook(getActivity(), url);
                    }
                }
                TrackHelper.track(getContext(), "event_transcode_success");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void error() {
                // With an activity present, the failed link opens in WebViewActivity as a fallback
                // after a toast.
                if (getActivity() == null) return;
                ToastUtil.show("进入阅读模式失败");
                // url is the link whose preload failed, which can be older than mLoadUrl if
                // another link was followed since.
                openWebBrowser(getActivity(), url);
                TrackHelper.track(getContext(), "event_transcode_failed", new HashMap<String, Object>(2) {
                    {
                        put("keyword", keyword);
                        put("url", url);
                    }
                });
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    protected boolean isLoadingCanceled() {
        // 不需要使用父类的加载dialog
        return false;
    }

    @Override
    protected void getSearchContent(String keyword) {
        // Both flags reset for the new keyword: the next visible event reports new data, and the
        // result page with its redirects loads in the WebView instead of being transcoded.
        shouldUpdateData = true;
        isFirstUrlLoad = true;
        if (mWebView != null) {
            // mUrlFormat must hold one %s, which receives the URL-encoded keyword. For example,
            // "…q=%s" with "a&b" gives "…q=a%26b".
            mWebView.loadUrl(String.format(mUrlFormat, Uri.encode(keyword)));
        }
        String eventId;
        // Only types 12, 13 and 14 are tracked; others return here, after the page load has
        // already started.
        switch (searchType) {
            case 12:
                eventId = "event_shenma_search_count";
                break;
            case 13:
                eventId = "event_360_search_count";
                break;
            case 14:
                eventId = "event_baidu_search_count";
                break;
            default:
                return;
        }
        if (getActivity() != null) {
            TrackHelper.track(getActivity(), eventId);
        }
    }

    /**
     * @param entity 模板，包括名字，type,url等
     */
    public static WebSearchFragment newInstance(SearchTypeEntity entity) {
        // entity must be non-null; arguments are kept across fragment recreation, where a
        // constructor field would be lost.
        WebSearchFragment fragment = new WebSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SEARCH_URL, entity.getUrl());
        bundle.putString(EXTRA_SEARCH_ENG_NAME, entity.getSearchEnName());
        bundle.putInt(EXTRA_SEARCH_TYPE, entity.getSearchType());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // super runs any pending search first, so a keyword searched on becoming visible is posted
        // with shouldUpdateData true, which is then cleared.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            EventBus.getDefault().post(
                    new WebSearchVisibleEvent(
                            mUrlFormat, searchTypeEnName, searchType, keyword, shouldUpdateData
                    )
            );
            shouldUpdateData = false;
        }
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed before super tears down the view; unregistering pairs with
        // initView.
        mWebView.destroy();
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRestWebSearchEvent(RestWebSearchEvent event) {
        // Only the tab whose type matches applies the event's flag.
        if (searchType == event.getSearchType()) {
            shouldUpdateData = event.isShouldUpdateData();
            LogUtils.d("RestWebSearchEvent", "searchType = " + event.getSearchType());
        }
    }

    private void openWebBrowser(Context context, String url) {
        // Null or empty links are skipped; the title passed is a single space.
        if (TextUtils.isEmpty(url)) return;
        WebViewActivity.start(context, url, " ");
    }

}
