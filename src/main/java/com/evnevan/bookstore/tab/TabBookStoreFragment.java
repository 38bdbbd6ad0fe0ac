/*
 * Runs the book store tab, which holds a bottom-sheet list of store sections, a four-column
 * quick-entry grid, a search box and a first-run privacy prompt. loadData asks the presenter for
 * the banner, quick entries and sections, and results come back through the View callbacks below.
 * showPageView sets isSuccessInit, so visibleLoadData stops reloading once sections have arrived.
 * The search box fades with the bottom sheet's slide offset. The SPUtil flags isShowPrivacy and
 * isAgree decide whether the privacy dialog appears again. Each time the tab becomes visible it
 * logs an event, may show the search guide, and refreshes the hot word.
 */
package com.evnevan.bookstore.tab;

import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.evnevan.R;
import com.evnevan.bookstore.adapter.BookStoreAdapter;
import com.evnevan.bookstore.adapter.BookStoreMenuAdapter;
import com.evnevan.bookstore.data.bean.BookStoreMainBean;
import com.evnevan.bookstore.data.bean.FastEntryBean;
import com.evnevan.main.bookshelf.search.SearchActivity;
import com.evnevan.support.config.Config;
import com.evnevan.support.manager.BannerGlideImageLoader;
import com.evnevan.support.manager.GuideViewManger;
import com.evnevan.support.widget.dialog.PrivacyDialog;
import com.evnevan.support.widget.dialog.transcode.HintPrivacyDialog;
import com.brisafen.base.BaseTabFragment;
import com.brisafen.support.track.TrackHelper;
import com.brisafen.support.utils.DensityUtil;
import com.brisafen.support.utils.ImmersionUtils;
import com.brisafen.support.utils.SPUtil;
import com.brisafen.support.widget.ImageTextView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * desc   : 书库
 * </pre>
 */
public class TabBookStoreFragment extends BaseTabFragment<TabBookStoreContract.View, TabBookStorePresenter> implements TabBookStoreContract.View {
    @BindView(R.id.mItvSearch)
    ImageTextView mItvSearch;
    @BindView(R.id.mItvSearchV2)
    ImageTextView mItvSearchV2;
    @BindView(R.id.net_error_layout)
    View mNetErrorView;
    @BindView(R.id.mRvBookStore)
    RecyclerView mRvBookStore;
    @BindView(R.id.ll_bottom_sheet_top)
    ViewGroup mLlBottomSheetTop;
    @BindView(R.id.mRvTopMenuItem)
    RecyclerView mRvMenuItem;
    @BindView(R.id.ll_behavior)
    LinearLayout mLlBehavior;


    private BookStoreAdapter mBookStoreAdapter;
    private List<BookStoreMainBean> mBookLists;
    private BottomSheetBehavior<LinearLayout> mBehavior;
    private BookStoreMenuAdapter mBookStoreMenuAdapter;

    private PrivacyDialog privacyDialog;
    private HintPrivacyDialog hintDialog;

    /**
     * The two flags work together across disagree taps. The first disagree shows the hint, because
     * isShowTip starts true. Accepting the hint turns isShowTip off and isCanFinish on, so the
     * next disagree closes the activity.
     */
    private boolean isShowTip = true;
    private boolean isCanFinish;
    /**
     * Set only in showPageView. Until that callback runs, every visibleLoadData call requests all
     * the data again.
     */
    private boolean isSuccessInit;

    public static final String IS_SHOW_GUIDE = "isHaveGuide";
    private GuideViewManger guideViewManger;

    @Override
    protected int getContentView() {
        return R.layout.frg_tab_bookstore;
    }

    @Override
    protected View setNetErrorView() {
        return mNetErrorView;
    }

    @Override
    protected void visibleLoadData() {
        // Once the section list has arrived, later visibility changes skip reloading.
        if (!isSuccessInit) {
            loadData();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        guideViewManger = new GuideViewManger(activity);
        addViewTopMargin();
        initBookStoreRv();  //初始化精选列表
        // The presenter's privacy check runs on each start until isShowPrivacy is stored as true,
        // which happens on agree.
        if (!SPUtil.getBoolean("isShowPrivacy")) {
            mPresenter.getPrivacy();
        }
    }

    @OnClick({R.id.mItvSearch,R.id.mItvSearchV2})
    void onSearch() {
        // Both search buttons pass mItvSearch's text, which holds the hot word set by
        // loadHotWordSuc, as the starting query.
        SearchActivity.start(activity, mItvSearch.getText().toString());
        TrackHelper.track(getActivity(),"event_book_store_search_click");
    }

    @OnClick(R.id.mBtnSetting)
    void goSetting() {
        startActivity(new Intent(Settings.ACTION_SETTINGS));
    }


    /**
     * 初始化精选列表
     */
    private void initBookStoreRv() {
        // Starts hidden. onSlide shows it as soon as the sheet moves off its collapsed position.
        mItvSearch.setVisibility(View.GONE);
        mBookLists = new ArrayList<>();
        mRvBookStore.setLayoutManager(new LinearLayoutManager(activity));
        mBookStoreAdapter = new BookStoreAdapter(mBookLists);
        // initHeaderView sets up the quick-menu grid, which is mRvMenuItem bound from the fragment
        // layout, not a view inside headView.
        View headView = LayoutInflater.from(activity).inflate(R.layout.header_book_store, null);
        initHeaderView(headView);
        mRvBookStore.setAdapter(mBookStoreAdapter);
    }

    /**
     * 初始化快捷菜单
     */
    private void initHeaderView(View headView) {
        //初始化快速菜单
        initMenuRv();
    }

    private void addViewTopMargin() {
        int statusBarHeight = ImmersionUtils.getStatusBarHeight(activity);
        //bottomsheet顶部弹出栏处理
        ViewGroup.MarginLayoutParams sheetTopParams = (ViewGroup.MarginLayoutParams) mLlBottomSheetTop.getLayoutParams();
        // Example: if the status bar is 63px and 55dp converts to 165px, the top margin is 228px.
        sheetTopParams.topMargin = statusBarHeight + DensityUtil.dip2px(getContext(), 55);

        // The collapsed peek height is the status bar plus 175dp. For example, 63px plus 525px
        // gives 588px.
        mBehavior = BottomSheetBehavior.from(mLlBehavior);
        //设置peekHeight,bottomSheet降低后显示的高度
        mBehavior.setPeekHeight(statusBarHeight+ DensityUtil.dip2px(getContext(), 175));

        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int i) {
            }

            @Override
            public void onSlide(View view, float offset) {

                // The slide offset is 0 at the collapsed height and 1 fully expanded, so alpha
                // follows it directly. At half height the box is at alpha 0.5.
                float alpha = 1 * offset;
                Log.d("boottmSheet", "slide00fest" + offset);
                mItvSearch.setAlpha(alpha);
                // At exactly 0 the box is set to gone, so an invisible search box cannot take
                // taps.
                if (offset == 0.0) {
                    mItvSearch.setVisibility(View.GONE);
                } else{
                    mItvSearch.setVisibility(View.VISIBLE);
                }

            }
        });
    }


    /**
     * 初始化菜单列表
     */
    private void initMenuRv() {
        mRvMenuItem.setLayoutManager(new GridLayoutManager(activity, 4));
        // Starts with no data. showFastEntry fills the grid later.
        mBookStoreMenuAdapter = new BookStoreMenuAdapter(null);
        mRvMenuItem.setAdapter(mBookStoreMenuAdapter);
        mBookStoreMenuAdapter.setOnItemClickListener((adapter, view, pos) -> {
            // The tapped item is read from the adapter's current data, so pos refers to the list
            // last given to showFastEntry.
            FastEntryBean entry = (FastEntryBean) adapter.getData().get(pos);
            jumpTo(entry.getApiUrl());
            menuClickBuriedPoint(entry);
        });
    }

    private void menuClickBuriedPoint(FastEntryBean entry) {
        String url = entry.getApiUrl();
        String event;

        // Substrings are tested in order. A URL containing both mrtj and fl counts as recommend,
        // and empty URLs or URLs matching none of them log nothing.
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("mrtj")) {
                event = "event_book_store_recommend_click";
            } else if (url.contains("wjjx")) {
                event = "event_book_store_finish_click";
            } else if (url.contains("phb")) {
                event = "event_book_store_leaderboard_click";
            } else if (url.contains("fl")) {
                event = "event_book_store_classify_click";
            }else {
                return;
            }
            TrackHelper.track(getActivity(),event);
        }

    }

    /**
     * 初始化 Banner
     *
     * @param banner
     */
    private void initBanner(Banner banner) {
        banner.setBannerStyle(0);
        banner.setImageLoader(new BannerGlideImageLoader()); //Gilde加载
        banner.setBannerAnimation(Transformer.DepthPage);   //设置动画
        banner.isAutoPlay(true);                            //是否自动轮播
        // Auto-play advances one page every 2500 ms.
        banner.setDelayTime(2500);
        banner.setIndicatorGravity(6);
        /**
         * 重写 onPageSelected 方法，通知选中的banner位置
         */
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //此方法是在状态改变的时候调用，其中state这个参数有三种状态（0，1，2）。
            // state ==1的时刻，表示正在滑动。state==2的时刻，表示滑动完毕了。state==0的时刻，表示什么都没做，就是停在那。
            @Override
            public void onPageScrollStateChanged(int arg0) {}
            //当页面在滑动的时候会调用此方法，在滑动被停止时，依然会调用
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}

            @Override
            public void onPageSelected(int index) {
                // Every page change, including automatic ones, reports the new position to the
                // presenter.
                mPresenter.selectBanner(index);    //更改banner位置
            }
        });

        /**
         * 设置点击监听
         */
        banner.setOnBannerListener(index -> {
            // clickBanner receives the same index the banner widget reports for the tapped image.
            mPresenter.clickBanner(index);
            TrackHelper.track(getActivity(),"event_book_store_banner_click");
        });

    }

    @Override
    protected void loadData() {
        // The three requests are issued together, and each answers through its own View callback.
        // Only the section list marks the tab as loaded.
        mPresenter.loadBannerData();
        mPresenter.loadFastEntryData();
        mPresenter.loadTabStoreData();
    }

    @Override
    public boolean isAddStatusBarHeightPaddingToRootView() {
        return true;
    }

    @Override
    protected TabBookStorePresenter createPresenter() {
        return new TabBookStorePresenter();
    }

    @Override
    public void showPageView(List<BookStoreMainBean> bookStoreMainBeans) {
        // The tab counts as loaded even when the list is empty, because only the callback's
        // arrival is checked.
        isSuccessInit = true;
        mBookStoreAdapter.setNewData(bookStoreMainBeans);
    }

    @Override
    public void showFastEntry(List<FastEntryBean> fastEntryBeans) {
        mBookStoreMenuAdapter.setNewData(fastEntryBeans);
    }

    @Override
    public void showBanner(List<String> bannerBeans) {
    }

    @Override
    public void showNormalPrivacy(boolean isTrue) {
        // true starts the dialog flow in showNormal. false treats the policy as accepted: it
        // records a new install, logs the agree event and stores isShowPrivacy, so initView stops
        // asking.
        if (isTrue) {
            showNormal();
        } else {
            Config.setNewInstall();
            TrackHelper.track(getActivity(), "event_dialog_privacy_agree_count");
            SPUtil.putBoolean("isShowPrivacy", true);
        }
    }

    @Override
    public void loadHotWordSuc(String name) {
        // Skips the update while the view field is null, such as before binding.
        if (mItvSearch==null){
            return;
        }
        mItvSearch.setText(name);
    }

    /**
     * Cancelable variant. It shows the dialog only while isAgree is not true, and agreeing stores
     * both isShowPrivacy and isAgree.
     */
    private void showUnNormal() {
        privacyDialog = new PrivacyDialog(getActivity());
        privacyDialog.setTouchOutSideCanceled(true);
        privacyDialog.setCanceled(true);
        if (!SPUtil.getBoolean("isAgree") && getActivity() != null) {
            if (!privacyDialog.isShowing()) {
                privacyDialog.show();
                TrackHelper.track(getActivity(), "event_dialog_privacy_show_count");
            }
        }
        privacyDialog.setOnClickDisagreeListener(new PrivacyDialog.OnClickDisagreeListener() {
            @Override
            public void agree() {
                Config.setNewInstall();
                TrackHelper.track(getActivity(), "event_dialog_privacy_agree_count");
                SPUtil.putBoolean("isShowPrivacy", true);
                SPUtil.putBoolean("isAgree", true);
            }

            @Override
            public void disagree() {
                SPUtil.putBoolean("isAgree", false);
                privacyDialog.dismiss();
            }
        });
    }

    private void showNormal() {

        privacyDialog = new PrivacyDialog(getActivity());
        hintDialog = new HintPrivacyDialog(getActivity());
        privacyDialog.setTouchOutSideCanceled(false);
        // Touching outside or pressing back does not close this dialog, so the user must pick
        // agree or disagree.
        privacyDialog.setCancelable(false);

        hintDialog.setOnClickDisagreeListener(new HintPrivacyDialog.OnClickListener() {
            @Override
            public void agree() {
                // After the hint is acknowledged, later disagree taps skip the hint and finish the
                // activity.
                isCanFinish = true;
                isShowTip = false;
                hintDialog.dismiss();
            }
        });
        // The dialog appears only while isShowPrivacy is unset.
        if (!SPUtil.getBoolean("isShowPrivacy")) {
            if (!privacyDialog.isShowing()) {
                privacyDialog.show();
                TrackHelper.track(getActivity(), "event_dialog_privacy_show_count");
            }
        }
        privacyDialog.setOnClickDisagreeListener(new PrivacyDialog.OnClickDisagreeListener() {
            @Override
            public void agree() {
                Config.setNewInstall();
                TrackHelper.track(getActivity(), "event_dialog_privacy_agree_count");
                SPUtil.putBoolean("isShowPrivacy", true);
            }

            @Override
            public void disagree() {
                // 显示提示
                if (isShowTip) {
                    // With isCanFinish still false on the first disagree, the hint is shown and
                    // the activity stays open.
                    hintDialog.show();
                }
                TrackHelper.track(getActivity(), "event_dialog_privacy_disagree_count");
                if (isCanFinish) {
                    getActivity().finish();
                }

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            TrackHelper.track(getActivity(), "event_open_book_store");
            // Skipped once IS_SHOW_GUIDE is true. Otherwise the guide points at mItvSearchV2 after
            // 1500 ms.
            if (!SPUtil.getBoolean(IS_SHOW_GUIDE)){
                new Handler().postDelayed(new Runnable() {//延迟等待界面构建完成
                    @Override
                    public void run() {
                        guideViewManger.showGuideView(mItvSearchV2);

                    }
                }, 1500);
            }
            // The null check covers visibility calls that arrive before the presenter exists.
            if (mPresenter!=null){
                mPresenter.getHotWord();
            }
        }
    }
}
