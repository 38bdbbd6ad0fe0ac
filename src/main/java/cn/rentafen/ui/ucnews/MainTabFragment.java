/*
 * Shows one news channel as a refreshable list, puts ad placeholders between the articles, and
 * reports ad impressions and clicks to URLs carried by the feed. onActivityCreated creates the ad
 * loader and fetches a token if none is stored. It then wires the views and calls lazyLoad, which
 * sends the first feed request only once the fragment is both set up and visible. Feed responses
 * go through handleData into mArticleBeanList; processData rebuilds ucNewsMultipleEntities from
 * it, asks the ad loader for an ad and refreshes the adapter, and finishLoad later puts a received
 * ad into the first empty placeholder. Requests are gathered in mRequests so onDestroy can drop
 * them.
 */
package cn.rentafen.ui.ucnews;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenInformationAdListener;
import cn.rentafen.R;
import cn.rentafen.database.DataManager;
import cn.rentafen.database.entity.ucnews.NewsArticleBean;
import cn.rentafen.database.entity.ucnews.NewsListBean;
import cn.rentafen.database.entity.ucnews.UcLogBean;
import cn.rentafen.net.exception.ApiException;
import cn.rentafen.rx.SimpleSubscriber;
import cn.rentafen.ui.activity.NewsDetailActivity;
import cn.rentafen.utils.LogUtil;
import cn.rentafen.utils.SharePreferencesUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainTabFragment extends Fragment {

    /**
     * Channel id from the arguments; it is sent with every feed request and stored as cid in the
     * click log.
     */
    private long mId;
    private RecyclerView mListview;
    private FrameLayout mLoadingbar;
    /**
     * Articles gathered across refreshes and load-mores, with no ad slots; processData builds the
     * displayed rows from it.
     */
    private List<NewsArticleBean> mArticleBeanList = new ArrayList<>();
    /**
     * Displayed rows: articles plus ad placeholders, rebuilt in full by every processData call.
     */
    private List<UcNewsMultipleEntity> ucNewsMultipleEntities = new ArrayList<>();
    private NewsItemAdapter mAdapter;
    private View mLayoutview;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Set only by the pull-to-refresh listener, so handleData and onError have no layout to finish
     * until the user has pulled once.
     */
    private RefreshLayout mRefreshLayout;
    private int mScrollState;
    /**
     * Passed through getChannelContent to handleData to choose between replacing and appending.
     */
    private final int RefreshType = 0x0;
    private final int LoadMoreType = 0x01;
    private String cityName;
    private ADMobGenInformation adMobGenInformation;
    private static final String TAG = "UCData--->TAG";
    /**
     * This flag and isUIVisible must both be true for lazyLoad to fetch; lazyLoad clears both
     * afterwards so the fetch runs once.
     */
    private boolean isViewCreated;
    private boolean isUIVisible;
    /**
     * Latest processData emission, kept so onDestroy can cancel it.
     */
    private Subscription subscribe;
    private final CompositeSubscription mRequests = new CompositeSubscription();
    private String lastReportedAdUrl = "";

    /**
     * The id and city travel in the arguments Bundle, so they are still there if the framework
     * recreates the fragment; onCreateView reads them back.
     */
    public static MainTabFragment getInstance(long id, String cityname) {
        MainTabFragment tabFragment = new MainTabFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putString("cityname",cityname);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments, mId stays 0 and cityName null, and those are the values the feed
        // request then sends.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mId = bundle.getLong("id");
            cityName = bundle.getString("cityname");
        }
        mLayoutview = inflater.inflate(R.layout.fragment_main_tab, container, false);
        Log.i(TAG, "onActivityCreated: UCtoken111:" + !TextUtils.isEmpty(SharePreferencesUtils.getUcToken(getActivity())));
        return mLayoutview;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(TAG, "onActivityCreated: UCtoken222:" + !TextUtils.isEmpty(SharePreferencesUtils.getUcToken(getActivity())));
        // The loader must exist before processData runs, because processData calls loadAd on it
        // without a null check.
        adMobGenInformation = new ADMobGenInformation(getActivity());
        adMobGenInformation.setListener(new SimpleADMobGenInformationAdListener() {
            @Override
            public void onADReceiv(IADMobGenInformation ad) {
                Log.e(TAG, "广告获取成功 ::::: ");
                //广告加载成功
                finishLoad(ad);
            }

            @Override
            public void onADExposure(IADMobGenInformation ad) {
                Log.e(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 \t::::: ");
            }

            @Override
            public void onADClick(IADMobGenInformation ad) {
                Log.e(TAG, "广告被点击 ::::: ");
            }

            @Override
            public void onADFailed(String msg) {
                Log.e(TAG, "广告数据获取失败时回调 ::::: " + msg);
                // A failed ad still refreshes the list, and the placeholder stays without an ad.
                finishLoad(null);
            }
        });

        Log.i("<<UCtoken>>", "onActivityCreated: " + !TextUtils.isEmpty(SharePreferencesUtils.getUcToken(getActivity())));
        // The token request is asynchronous, so the first feed request below may go out before a
        // token has been saved.
        if (TextUtils.isEmpty(SharePreferencesUtils.getUcToken(getActivity()))) {
            getUcToken();
        }
        Log.i(TAG, "onActivityCreated: UCtoken333:" + !TextUtils.isEmpty(SharePreferencesUtils.getUcToken(getActivity())));
        initView();
        initEvent();
        isViewCreated = true;
        // Covers the case where setUserVisibleHint(true) arrived before the view existed.
        lazyLoad();
    }

    private void finishLoad(IADMobGenInformation ad) {
        if (ad!=null){
            // One received ad fills one placeholder. With 25 articles the rows at positions 10 and
            // 21 are placeholders, and only position 10 gets this ad.
            List<UcNewsMultipleEntity> data = mAdapter.getData();
            for (UcNewsMultipleEntity newsMultipleEntity:data){
                if (newsMultipleEntity.getAdItem() && newsMultipleEntity.getIADMobGenInformation()==null){
                    newsMultipleEntity.setIADMobGenInformation(ad);
                    break;
                }
            }
        }
        if (mAdapter!=null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Releases the ad loader, cancels the pending list emission from processData and drops the
     * feed and token requests still running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adMobGenInformation!=null){
            adMobGenInformation.destroy();
        }
        if (subscribe!=null && !subscribe.isUnsubscribed()){
            subscribe.unsubscribe();
        }
        mRequests.unsubscribe();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible triggers lazyLoad; hiding only clears the flag, so a page that was
        // hidden when its view was created loads once it is shown.
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    private void lazyLoad() {
        if (isViewCreated && isUIVisible) {
            loadData();
            //数据加载完毕,恢复标记，防止重复加载
            isViewCreated = false;
            isUIVisible = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化
     */
    private void initView() {
        mListview = (RecyclerView) mLayoutview.findViewById(R.id.recyclerview);
        mLoadingbar = (FrameLayout) mLayoutview.findViewById(R.id.pb_isloading);
        smartRefreshLayout = (SmartRefreshLayout) mLayoutview.findViewById(R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Kept so handleData or onError can end this pull-to-refresh animation when the
                // response arrives.
                mRefreshLayout = refreshLayout;
                getChannelContent(RefreshType);

            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The load-more indicator closes as successful after 500 ms, whatever the
                // request's outcome.
                refreshLayout.finishLoadmore(500, true);
                getChannelContent(LoadMoreType);

            }
        });
        // The adapter gets ucNewsMultipleEntities, the list that processData and handleData change
        // before notifying it.
        mAdapter = new NewsItemAdapter(ucNewsMultipleEntities, getActivity());
        View errorView = View.inflate(getActivity(), R.layout.empty_news_layout, null);
        mAdapter.setEmptyView(errorView);
        mListview.setAdapter(mAdapter);
        mListview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mListview.addOnScrollListener(new RecyclerView.OnScrollListener(){

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager =  (LinearLayoutManager) layoutManager;
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    mScrollState = newState;
                    List<UcNewsMultipleEntity> data = mAdapter.getData();
                    // Impressions are checked only while the list is dragged or settling, not once
                    // it comes to rest.
                    if (mScrollState == RecyclerView.SCROLL_STATE_DRAGGING || mScrollState==RecyclerView.SCROLL_STATE_SETTLING){
                        //获取可见元素 上报展示广告
                        for (int i=firstVisibleItem,j=0;i<=lastVisibleItem && i<data.size();i++,j++){
                            // j walks the attached children in step with adapter positions
                            // starting at firstVisibleItem, and the loop stops at the end of the
                            // data.
                            View childView = recyclerView.getChildAt(j);
                            UcNewsMultipleEntity ucNewsMultipleEntity = data.get(i);
                            NewsArticleBean bean = ucNewsMultipleEntity.getBean();
                            // Only articles of item_type 8 are read for ad_content URLs. One
                            // counts as seen when getVisibilityPercents reports more than 50 for
                            // its view.
                            if (childView!=null && bean!=null && bean.getItem_type()==8){
                                int visibilityPercents = ucNewsMultipleEntity.getVisibilityPercents(childView);
                                if (visibilityPercents>50){
                                    String show_impression_url = bean.getShow_impression_url();
                                    if (!TextUtils.isEmpty(show_impression_url)){
                                        // lastReportedAdUrl keeps just the last URL reported, so only
                                        // back-to-back repeats are skipped. For ads A, B, A seen
                                        // in turn, A is reported twice.
                                        if (!lastReportedAdUrl.equals(show_impression_url)) {
                                            lastReportedAdUrl = show_impression_url;
                                            requestUCDisplayStatistics(bean.getShow_impression_url());
                                        }
                                    }else{
                                        // With no single impression URL, every URL in
                                        // show_ad_url_array is requested, and the first one stands
                                        // for the whole set in the repeat check.
                                        List<String> show_ad_url_array = bean.getAd_content().getShow_ad_url_array();
                                        if (show_ad_url_array!=null && show_ad_url_array.size()>0){
                                            if (!lastReportedAdUrl.equals(show_ad_url_array.get(0))){
                                                lastReportedAdUrl = show_ad_url_array.get(0);
                                                for (String url:show_ad_url_array){
                                                    requestUCDisplayStatistics(url);
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                    }
                }
            }
        }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    private void requestUCDisplayStatistics(String url) {
         // Each report builds its own client with a 5-second read timeout and sends an
         // asynchronous GET; the response and any failure are ignored.
         OkHttpClient okHttpClient=new OkHttpClient.Builder().readTimeout(5, TimeUnit.SECONDS).build();

         final Request request=new Request.Builder().url(url).build();
         Call call=okHttpClient.newCall(request);
         call.enqueue(new Callback() {
             @Override
             public void onFailure(Call call, IOException e) {

             }

             @Override
             public void onResponse(Call call, Response response) throws IOException {

             }
         });
    }

    /**
     * 处理广告数据
     */
    private void processData() {
        // Rebuilt from every gathered article, so placeholders that held ads before are replaced
        // by new empty ones.
        ucNewsMultipleEntities.clear();
        int size = mArticleBeanList.size();
        for (int i=0;i<size;i++){
            // A placeholder goes before every tenth article after the first: articles 0–9, then a
            // slot, then articles 10–19, then a slot, and so on.
            if (i%10==0 && i>0){
                //插入广告
                UcNewsMultipleEntity newsMultipleEntity = new UcNewsMultipleEntity(null, true);
                ucNewsMultipleEntities.add(newsMultipleEntity);
            }
            NewsArticleBean bean = mArticleBeanList.get(i);
            ucNewsMultipleEntities.add(new UcNewsMultipleEntity(bean,false));
        }
        // One ad is requested per rebuild, and finishLoad places it when it arrives.
        adMobGenInformation.loadAd();
        // The list is already built at this point; the emission only moves to the main thread to
        // hide the loading bar and refresh the adapter.
        subscribe = Observable.create(new Observable.OnSubscribe<List<UcNewsMultipleEntity>>() {
            @Override
            public void call(Subscriber<? super List<UcNewsMultipleEntity>> subscriber) {
                // Emits once and never completes or errors.
                subscriber.onNext(ucNewsMultipleEntities);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<UcNewsMultipleEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mLoadingbar != null) {
                            mLoadingbar.setVisibility(View.GONE);
                        }
                        LogUtil.e("wsong","e :"+e.toString());
                    }

                    @Override
                    public void onNext(List<UcNewsMultipleEntity> ucNewsMultipleEntities) {
                        if (mLoadingbar != null) {
                            mLoadingbar.setVisibility(View.GONE);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void loadData() {
        // The first load uses RefreshType, so it starts from empty lists.
        getChannelContent(RefreshType);
    }

    /**
     * type selects whether handleData clears the current list first (RefreshType) or appends to it
     * (LoadMoreType).
     */
    public void getChannelContent(final int type) {
        Log.i(TAG, "getChannelContent: getChannelContent");
        mRequests.add(DataManager.getInstance().getUcFlowInfo(mId,cityName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<NewsListBean>() {
                    @Override
                    public void onNext(NewsListBean newsListBean) {
                        handleData(newsListBean,type);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An ApiException with code -1 shows a toast and starts a new token fetch;
                        // the failed page is not requested again here.
                        mLoadingbar.setVisibility(View.GONE);
                        if (e instanceof ApiException && ((ApiException)e).getCode() == -1){
                            Toast.makeText(getActivity(), "服务器繁忙，请刷新重试", Toast.LENGTH_SHORT).show();
                            getUcToken();
                        }
                        // A pending pull-to-refresh ends as failed.
                        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.finishRefresh(false);
                        }
                    }
                }));
    }

    /**
     * A refresh empties both lists before the new articles are appended. Each item id is looked up
     * in the articles map; an id missing from the map is skipped.
     */
    private void handleData(NewsListBean newsListBean,int type) {
        Map<String, NewsArticleBean> articles = newsListBean.getArticles();
        List<NewsListBean.ItemsBean> items = newsListBean.getItems();
        if (type == RefreshType) {
            ucNewsMultipleEntities.clear();
            mArticleBeanList.clear();
        }
        // With no items, processData is skipped, so a refresh that returns no items leaves both
        // lists empty without notifying the adapter.
        if (items != null) {
            for (NewsListBean.ItemsBean item : items) {
                if (articles.get(item.getId()) != null) {
                    mArticleBeanList.add(articles.get(item.getId()));
                }
            }
            processData();
        }
        // The refresh ends as successful even when no items came back.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh(true);
        }
    }


    /**
     * item点击事件
     */
    private void initEvent() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter data, which includes placeholder rows.
                UcNewsMultipleEntity entity = (UcNewsMultipleEntity) adapter.getData().get(position);
                // Placeholder rows have no article to open.
                if (entity.getAdItem()) {
                    return;
                }
                NewsArticleBean bean = entity.getBean();
                // Articles of item_type 8 request every click URL before the detail page opens.
                if (bean.getItem_type()==8){
                    //请求点击广告上报
                    List<String> click_ad_url_array = bean.getAd_content().getClick_ad_url_array();
                    if (click_ad_url_array!=null && click_ad_url_array.size()>0){
                        for (String clickurl:click_ad_url_array){
                            requestUCDisplayStatistics(clickurl);
                        }
                    }
                }
                // The log bean gets ac set to 1, the current time, the article's id and recoid,
                // this channel's mId and the item type, and goes to NewsDetailActivity as an extra
                // with the article URL.
                UcLogBean.LogsBean logsBean = new UcLogBean.LogsBean();
                logsBean.setAc(1);
                logsBean.setTm(System.currentTimeMillis());
                logsBean.setAid(bean.getId());
                logsBean.setRecoid(bean.getRecoid());
                logsBean.setCid(mId);
                logsBean.setItem_type(bean.getItem_type());
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("newsurl",bean.getUrl());
                intent.putExtra("logsbean",logsBean);
                getActivity().startActivity(intent);
            }
        });
    }

    public RecyclerView getRvList() {
        return mListview;
    }

    /**
     * Saves the fetched token to shared preferences; on failure it only logs, and nothing retries.
     */
    public void getUcToken() {
        mRequests.add(DataManager.getInstance().getUcToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String token) {
                        LogUtil.e("UCtoken","get Token save:"+!TextUtils.isEmpty(token));
                        SharePreferencesUtils.putUcToken(getActivity(),token);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("UCtoken","get Token Error:"+e.toString());
                    }
                }));
    }


}
