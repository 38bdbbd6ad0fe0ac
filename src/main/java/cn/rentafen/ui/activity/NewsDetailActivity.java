/*
 * Shows a news page in a WebView with pull-to-refresh and, when the screen closes, reports how
 * long the article was read. onCreate reads the page address and an optional log entry from the
 * launching intent, then initView configures the WebView and starts the load while initEvent wires
 * the back row. The loading overlay and the refresh spinner are hidden by onPageFinished, with
 * Timer tasks from onResume and onRefresh as time-based fallbacks that hop back to the UI thread.
 * The single Timer is shared by every task and cancelled in onDestroy, after the read duration has
 * been sent.
 */
package cn.rentafen.ui.activity;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.rentafen.R;
import cn.rentafen.database.DataManager;
import cn.rentafen.database.entity.ucnews.UcLogBean;
import cn.rentafen.rx.SimpleSubscriber;
import cn.rentafen.utils.LogUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
 * 文件名：NewsDetailActivity.java
 * 功    能：新闻详情页
 */
public class NewsDetailActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private WebView mWebView;
    private String url;
    private FrameLayout flLoading;
    private RelativeLayout mRlBack;
    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * One Timer serves both the overlay and the spinner fallbacks; its tasks run on the Timer's
     * own thread, so each one posts its view change through runOnUiThread.
     */
    private final Timer mTimer = new Timer();

    /**
     * Read-log entry passed in by the caller; when it is absent, onDestroy sends nothing.
     */
    private UcLogBean.LogsBean logsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        // The address must be present under the "newsurl" extra, since initView loads it without a
        // check.
        url = getIntent().getStringExtra("newsurl");
        logsBean = (UcLogBean.LogsBean) getIntent().getSerializableExtra("logsbean");
        initView();
        initEvent();
    }

    private void initView() {
        mWebView = findViewById(R.id.news_detail_webview);
        flLoading = findViewById(R.id.fl_isloading);
        mRlBack = findViewById(R.id.rl_back_news);
        mSwipeRefresh = findViewById(R.id.swipe_web_splash);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        WebSettings webSettings = mWebView.getSettings(); //得到webview的设置
        // JavaScript and, on the version check below, DOM storage are turned on so scripted news
        // pages can render.
        webSettings.setJavaScriptEnabled(true);
        mWebView.requestFocus();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            webSettings.setDomStorageEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            mWebView.getSettings().setDisplayZoomControls(false);
        }
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some plain HTTP subresources instead of
            // blocking all of them.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load on any certificate error, so such a page stays blank
                // instead of showing content.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the overlay and stops the spinner after both the first load and a
                // pull-to-refresh reload.
                flLoading.setVisibility(View.GONE);
                mSwipeRefresh.setRefreshing(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps link navigation inside this WebView rather than handing it
                // to another app.
                return false;
            }
        });
        mWebView.loadUrl(url);

    }

    private void initEvent() {
        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first walks the WebView's history; only when there is no previous page does it fall
        // through and close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                // LOAD_NO_CACHE makes the previous page refetch from the network, and the setting
                // stays in force for every later load in this WebView.
                mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                mWebView.goBack(); // goBack()表示返回webView的上一页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to the screen schedules another task; after 3000 ms
        // the overlay is hidden even if onPageFinished never fires.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        flLoading.setVisibility(View.GONE);
                    }
                });
            }
        }, 3000);
    }

    @Override
    public void onRefresh() {
        mWebView.reload();
        // Stops the spinner after 2000 ms even if the reload is still running.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefresh.setRefreshing(false);
                    }
                });
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        if (logsBean != null) {
            // Duration is now minus the entry's start stamp; e.g. a stamp of 1,000,000 and a close
            // at 1,045,000 gives 45,000, in the same units as System.currentTimeMillis().
            logsBean.setDuration(System.currentTimeMillis() - logsBean.getTm());
            // The entry is wrapped in a one-item logs list because the upload body is the whole
            // UcLogBean serialized by Gson.
            UcLogBean ucLogBean = new UcLogBean();
            List<UcLogBean.LogsBean> list = new ArrayList<>();
            list.add(logsBean);
            ucLogBean.setLogs(list);
            Gson gson = new Gson();
            String json = gson.toJson(ucLogBean);
            LogUtil.e("postUcReadLog", "json:" + json);
            // The request runs on the IO scheduler and reports on the main thread; onError does
            // nothing, so the screen closes the same way whether or not the upload succeeds.
            DataManager.getInstance().postUcReadLog(json)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<Object>() {
                        @Override
                        public void onNext(Object bean) {
                            LogUtil.e("postUcReadLog", "上报成功");
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        }

        // Cancelling drops any pending fallback tasks so none of them touches views after the
        // activity is gone.
        mTimer.cancel();
        super.onDestroy();
    }
}
