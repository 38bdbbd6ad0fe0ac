/*
 * Runs the book-reading screen. It hosts a paged ListenBookView, a left drawer holding a
 * chapter-list fragment, and a set of menu and playback dialogs. Chapter loading goes to a
 * presenter chosen by source type, and its view-contract callbacks (openBook,
 * loadPreChapterSuccess, loadNextChapterSuccess and others) install pages from the shared
 * PageFactory into the page view. Page-turn callbacks write the position to a local read-history
 * repository and preferences, and post ChapterUpdateEvent over EventBus so the catalog follows the
 * reader. Native, interstitial and reward ads are loaded here, and a completed reward video
 * records an ad-free period in preferences. Listeners and the EventBus registration set up in
 * initView are released in onDestroy, and finish can be held back by an add-to-shelf prompt.
 */
package com.evnevan.bookshelf.reader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.brisafen.adadapter_controller.information.AdTypeBean;
import cn.brisafen.adadapter_controller.information.BaseInformationAdStrategy;
import cn.brisafen.adadapter_controller.interstitial.BaseInterstitialAdStrategy;
import cn.brisafen.adadapter_controller.reward.BaseRewardAdStrategy;
import cn.brisafen.adadapter_controller.support.AdManger;

import com.belrivel.adsdk.support.base.IEcokInterstitialAd;
import com.belrivel.adsdk.support.base.IEcokRewardAd;
import com.google.android.material.snackbar.Snackbar;
import com.evnevan.R;
import com.evnevan.analytics.AnalyticsDataTrack;
import com.evnevan.bookshelf.bookdetail.BookDetailActivity;
import com.evnevan.bookshelf.chapterlist.BookChapterListFragment;
import com.evnevan.bookshelf.data.ReadSevenTeenSourceBean;
import com.evnevan.bookshelf.data.bean.ChapterProgressEvent;
import com.evnevan.bookshelf.data.bean.ChapterUpdateByProgressEvent;
import com.evnevan.bookshelf.data.bean.ChapterUpdateEvent;
import com.evnevan.main.bookshelf.data.bean.ReadHistoryEntity;
import com.evnevan.bookshelf.data.bean.RefreshCatalogStatusEvent;
import com.evnevan.bookshelf.data.bean.TransCodeIntentBean;
import com.evnevan.bookshelf.data.bean.UserCoins;
import com.evnevan.bookshelf.data.bean.local.LocalReadHistoryRepository;
import com.evnevan.main.bookshelf.search.SearchActivity;
import com.evnevan.main.mine.bindphone.BindPhoneActivity;
import com.evnevan.main.mine.recharge.IngotsRechargeActivity;
import com.evnevan.support.config.Config;
import com.evnevan.support.event.DrawerOpenEvent;
import com.evnevan.support.event.LoginSuccessEvent;
import com.evnevan.support.event.TransChapterFinishEvent;
import com.evnevan.support.event.TranscodeFailFinishEvent;
import com.evnevan.support.event.UpdateBookShelfListEvent;
import com.evnevan.support.event.UpdateCoinEvent;
import com.evnevan.support.manager.UserManager;
import com.evnevan.support.widget.CoinProgressView;
import com.evnevan.support.widget.dialog.EarnMoneyDialog;
import com.evnevan.util.AdBackgroundToFrontManager;
import com.evnevan.util.SnackBarUtilKt;
import com.evnevan.util.TrackUtils;
import com.brisafen.support.InformationAdAbController;
import com.brisafen.support.reciver.NetStateChangeReceiver;
import com.brisafen.support.track.TrackHelper;
import com.brisafen.support.utils.ImmersionUtils;
import com.brisafen.support.utils.NetworkUtils;
import com.brisafen.support.utils.SPUtil;
import com.brisafen.support.utils.SPUtilImpl;
import com.brisafen.support.utils.ToastUtil;
import com.brisafen.support.widget.dialog.PromptDialog;
import com.solvetec.reader.support.AdConfig;
import com.solvetec.reader.support.bean.Chapter;
import com.solvetec.reader.support.bean.Page;
import com.solvetec.reader.support.bean.ReaderBgBean;
import com.solvetec.reader.support.event.FinishListenerEvent;
import com.solvetec.reader.support.event.MitigationAdRuleDialogEvent;
import com.solvetec.reader.support.event.PlayRewardAdVideoEvent;
import com.solvetec.reader.support.event.RefreshContentEvent;
import com.solvetec.reader.support.widget.dialog.BookListeningDialog;
import com.solvetec.reader.support.widget.dialog.DownloadSelectDialog;
import com.solvetec.reader.support.widget.dialog.GoldCoinPromptDialog;
import com.solvetec.reader.support.widget.dialog.PlaySettingDialog;
import com.solvetec.reader.support.widget.dialog.ReaderMenuDialog;
import com.solvetec.reader.support.widget.dialog.ReaderMitigationAdDialog;
import com.solvetec.reader.support.widget.dialog.ReaderMitigationAdRuleDialog;
import com.solvetec.reader.support.widget.manager.PageFactory;
import com.solvetec.reader.support.widget.manager.ReaderManager;
import com.solvetec.reader.support.widget.pageview.ListenBookView;
import com.solvetec.reader.support.widget.pageview.PageView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's view contract, three ReaderManager callbacks (background style, text
 * style, earn mode), a network-state observer and an interstitial-ad callback. Fields used below
 * but not declared here, such as mPresenter, mBookId, mChapterId, isTransCodeBook,
 * mReaderMenuDialog and the play and download dialogs, come from the superclass chain.
 */
public class ReadingActivity extends BaseReadActivity
        implements
        ReadingContract.View,
        ReaderManager.OnUpdatePageViewBgStyleListener,
        ReaderManager.OnChangeEarnModeListener,
        ReaderManager.OnUpdatePageTextStyleListener,
        NetStateChangeReceiver.NetStateChangeObserver,
        AdBackgroundToFrontManager.InterstitialAdLoadListener {
    private DrawerLayout mDrawerLayout;
    private ViewGroup mLeftDrawerContent;
    private ViewGroup mFlInformationAd;
    private ViewGroup mDrawContent;
    private ListenBookView mPageView;
    private TextView mProgressChapter;
    private ImageView mIvNoAdLabel;
    private TextView mBtnFree;
    private ViewGroup mLayoutFree;
    private ImageView ivAdFree;
    private CoinProgressView mCoinProgressView;
    private GoldCoinPromptDialog mGoldCoinPromptDialog;
    private PromptDialog mAddToBookShelfDialog;
    private PageFactory mPageFactory;
    private ReaderManager mReaderManager;
    /**
     * Set to true when an ad page is shown. It is cleared on the next normal page, which also
     * starts loading a fresh native ad for the following ad page.
     */
    private boolean isPreNeedLoadAd; //上一页是否需加载广告
    /**
     * Set by finish() before the exit prompt is considered. The prompt's confirm handler reads it
     * to decide whether to close the screen right after starting the add-to-shelf request.
     */
    private boolean isClickBack;
    /**
     * Set when the user confirms the exit prompt. addToShelfSuccess then finishes the activity
     * once the asynchronous add has succeeded, and resets the flag.
     */
    private boolean isActivityShouldFinish;
    /**
     * Guards loadRewardAd against starting a second load while one is pending. It is cleared when
     * the load fails or when the ad is closed.
     */
    private boolean isLoadRewardAd;//是否在加载激励视频广告
    /**
     * This counter and mAdClickNum are sent to the presenter and reset to zero each time the coin
     * progress view reports a state change.
     */
    private int mAdExposeNum;//广告卡片曝光量
    private int mAdClickNum;//广告卡片点击量
    private BaseRewardAdStrategy mBaseRewardAdStrategy;
    /**
     * Becomes true only in the reward callback. onAdClose uses it to tell a watched video from one
     * closed early, and it is reset before each new load.
     */
    private boolean isRewardSuccess;//广告观看成功标识
    private ReaderMitigationAdDialog mReaderMitigationAdDialog;
    private ReaderMitigationAdRuleDialog mReaderMitigationAdRuleDialog;
    private View mNightModeMask;
    private BaseInterstitialAdStrategy mIntersAd;
    private BaseInformationAdStrategy<AdTypeBean> mInformationAdStrategy;
    private FrameLayout flAdContainer;
    private AdTypeBean adTypeBeanRef;
    /**
     * When true, finish() skips the add-to-shelf prompt. It is set by the transcode-failure event.
     */
    private boolean isCanFinish;
    private LocalReadHistoryRepository mReadHistoryRepository = new LocalReadHistoryRepository();
    /**
     * Constructed as a field initializer, so it uses the looper of the thread that creates the
     * activity. onDestroy removes all of its pending callbacks.
     */
    private Handler handler = new Handler();

    //侧边栏目录显示
    private BookChapterListFragment fragment;

    /**
     * Keeps the drawer and the reading menu from showing at the same time, and moves the page
     * content along with the drawer. The same instance is added in initView and removed in
     * onDestroy.
     */
    private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.SimpleDrawerListener() {
        @Override
        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
            if (mReaderMenuDialog != null)
                mReaderMenuDialog.dismiss();
            //数据同步，刷新当前书籍信息(目录)
            {
                // Lets the catalog subscribers refresh their data each time the drawer finishes
                // opening.
                EventBus.getDefault().post(new DrawerOpenEvent());
            }
        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            // The content view is looked up in initView. This null check covers slide callbacks
            // that arrive before lookup.
            if (mDrawContent == null)
                return;
            //边滑边移动
            mDrawContent.setTranslationX(drawerView.getWidth() * slideOffset);
        }
    };

    /**
     * Set only by openBook for transcode books, using the chapter id passed in. Wherever it is
     * non-null, history entries use it as the book key in place of mBookId.
     */
    private String transCodeCatalogUrl; //记录转码小说目录链接

    @Override
    protected void obtainIntentExtra(Intent intent) {
        // The superclass reads the extras first, so readerOpenType is filled before it is reported
        // here.
        super.obtainIntentExtra(intent);
        TrackUtils.trackReaderOpenSource(readerOpenType);
    }

    @Override
    protected void initData() {
        // The preference flag makes the ten-second event fire at most once. Because onDestroy
        // clears the handler, leaving before 10000 ms cancels it, and the flag stays unset for a
        // later visit.
        if (!SPUtil.getBoolean(SP_KEY_STAY_READ_TEN_SECONDS)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TrackHelper.track(getApplicationContext(), "read_page_time_ten_seconds_users");
                    SPUtil.putBoolean(SP_KEY_STAY_READ_TEN_SECONDS, true);
                }
            }, 10000);
        }
        // Only the local-import presenter needs the file path, so it is given the path before any
        // chapter request below.
        if (mPresenter instanceof LocalImportReadingPresenter) {
            ((LocalImportReadingPresenter) mPresenter).setFilePath(getIntent().getStringExtra(EXTRA_KEY_BOOK_PATH));//设置路径
        }
        // The second argument is true for books opened from the shelf, and otherwise follows the
        // isAddShelf extra.
        mPresenter.setBookName(mBooKName, isFromShelf ? true : isAddShelf);
        //创建Dialog
        mReaderMenuDialog = new ReaderMenuDialog(this);
        mReaderPlayDialog = new BookListeningDialog(this);
        mPlaySettingDialog = new PlaySettingDialog(this);
        mDownloadDialog = new DownloadSelectDialog(this);
        //初始化阅读器数据
        mReaderMenuDialog.setBookAddToShelfState(isFromShelf);
        if (isTransCodeBook) {
            mReaderMenuDialog.setRightTopDetailIcon(R.mipmap.majia_reader_zm);
        }
        // Connects each menu action to the page view, the presenter or another screen. Chapter
        // jumps also post ChapterUpdateEvent so the drawer catalog marks the new chapter.
        mReaderMenuDialog.setMenuSelectListener(new ReaderMenuDialog.OnMenuSelectListener() {
            @Override
            public void onShowChapterLists() {
                showDrawLayout();
                TrackHelper.track(getApplicationContext(), "event_reading_catalog_click");
            }

            @Override
            public void onAddToShelf() {
                // Both "already on the shelf" cases only show a message. The presenter request
                // goes out only for books that are neither flagged as added nor opened from the
                // shelf, and its result comes back through addToShelfSuccess.
                if (isAddShelf) {
                    showMessage("已添加至书架哦，请勿重复添加");
                } else {
                    if (isFromShelf) {
                        showMessage("已添加至书架哦，请勿重复添加");
                    } else {
                        mPresenter.addToShelf(mBookId, mChapterId);
                        TrackHelper.track(getApplicationContext(), "event_reading_add_to_shelf");

                    }
                }
            }

            @Override
            public void onShowDetails() {
                // Transcode books have no detail page. They open the search screen with the book
                // name and a "huanyuan" tag instead, while other books open their detail page by
                // id.
                if (isTransCodeBook) {
                    TrackHelper.track("Reader_huanyuan");
                    SearchActivity.start(ReadingActivity.this, mBooKName, "huanyuan");
                } else {
                    BookDetailActivity.start(ReadingActivity.this, mBookId);
                    AnalyticsDataTrack.getInstance().trackBookClickData(mBookId, AnalyticsDataTrack.TYPE_NORMAL);
                    TrackHelper.track(getApplicationContext(), "event_reading_detail_click");
                }
            }

            @Override
            public void onShowCoins() {
                // The result arrives asynchronously through showUserCoinView, which shows the coin
                // dialog.
                mPresenter.getUserCoins();
                TrackHelper.track(getApplicationContext(), "event_reading_coin_click");
            }

            @Override
            public void onNightModeChanged() {
                onUpdatePageBgStyle();
                TrackHelper.track(getApplicationContext(), "event_reading_night_mode_click");
            }

            @Override
            public void onNextChapter() {
                // When the next chapter's pages are already cached, they are drawn at once and the
                // chapter after it is requested ahead of time. Otherwise the presenter loads the
                // next chapter together with its pages.
                if (mPageView.isHaveCacheNextChapter()) {
                    mPageView.drawCurrentChapterPage();
                    mPresenter.getNextChapterContent(mBookId);
                    showChapterName();
                } else {
                    mPresenter.getNextChapterContentWithPage(mBookId);
                }

                //更新目录跳转记录
                Page page = mPageView.getCurrentPage();
                // The event is posted only when the current page, its chapter and the chapter id
                // are all present. With a missing id, the catalog is not told about the jump.
                if (page != null && page.getHostChapter() != null && page.getHostChapter().getId() != null) {
                    EventBus.getDefault().post(new ChapterUpdateEvent(page.getHostChapter().getId(), isTransCodeBook));
                }
            }

            @Override
            public void onReadListen() {
                if (mPageView != null) {
                    // Listening starts from index 0. The drawer is locked closed so a swipe cannot
                    // open the catalog during playback. Both exit paths of the play dialog unlock
                    // it again.
                    mPageView.startListenBook(0);
                }
                if (mDrawerLayout != null) {
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//侧边栏禁止滑出
                }
            }

            @Override
            public void onPreChapter() {
                // Mirrors onNextChapter, except that nothing further back is requested ahead of
                // time when a cached chapter is drawn.
                if (mPageView.isHaveCacheLastChapter()) {
                    mPageView.drawCurrentChapterPage();
                    showChapterName();
                } else {
                    mPresenter.getPreChapterContentWithPage(mBookId);
                }

                //更新目录跳转记录
                Page page = mPageView.getCurrentPage();
                if (page != null && page.getHostChapter() != null && page.getHostChapter().getId() != null) {
                    EventBus.getDefault().post(new ChapterUpdateEvent(page.getHostChapter().getId(), isTransCodeBook));
                }
            }

            @Override
            public void onExit() {
                finish();
            }


            @Override
            public void onDownload() {
                // Only transcode books can be downloaded. Every other book gets a toast, the same
                // rule showDownloadDialog applies.
                if (isTransCodeBook) {
                    if (mDownloadDialog != null) {
                        mDownloadDialog.show();
                    }
                } else {
                    ToastUtil.show("本书暂不支持下载");
                }

            }

            // Broadcasts the seek-bar value p as a chapter jump. ChapterProgressEvent below
            // carries the same value while the bar is still moving.
            @Override
            public void onChange(float p) {
                EventBus.getDefault().post(new ChapterUpdateByProgressEvent(p));
            }

            @Override
            public void onProgressChange(float p) {
                EventBus.getDefault().post(new ChapterProgressEvent(p));
            }

            @Override
            public void dismiss() {
                // Hides the chapter-name label that showChapterName makes visible only while the
                // menu is open.
                if (mProgressChapter != null) {
                    mProgressChapter.setVisibility(View.GONE);
                }
            }

        });
        // Forwards playback type and speed changes from the settings dialog straight to the page
        // view.
        mPlaySettingDialog.setMenuSelectListener(new PlaySettingDialog.OnMenuSelectListener() {
            @Override
            public void changeType(int type) {
                mPageView.changePlayType(type);
            }

            @Override
            public void changeSpeed(String str) {
                mPageView.changePlaySpeed(str);
            }
        });
        mReaderPlayDialog.setMenuSelectListener(new BookListeningDialog.OnMenuSelectListener() {
            @Override
            public void onShowPlaySetting() {
                if (mPlaySettingDialog != null) {
                    mPlaySettingDialog.show();
                }
            }

            @Override
            public void changePlayState(boolean isPause) {
                mPageView.changeState(isPause);
            }

            @Override
            public void exitPlay() {
                // Stopping playback must unlock the drawer that onReadListen locked. exitPlayView
                // does the same and then also leaves the screen.
                mPageView.stopListenBook();
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);//侧边栏解锁
            }

            @Override
            public void exitPlayView() {
                mPageView.stopListenBook();
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);//侧边栏解锁
                finish();
            }
        });
        // The book id is read again from the intent just before the first request. The presenter
        // is configured first, then asked for the opening chapter. openBook is the callback in
        // this class that later installs the resulting pages.
        mBookId = getIntent().getStringExtra(EXTRA_KEY_BOOK_ID);
        mPresenter.initConfig();
        mPresenter.getChapterContent(mBookId, mChapterId);
        AnalyticsDataTrack.getInstance().trackBookContentShowData(mBookId);
        AnalyticsDataTrack.getInstance().trackBookRetentionData(mBookId);
    }

    @Override
    protected void initView() {
        super.initView();
        // Marks the reader as open in preferences. onDestroy writes false back.
        SPUtil.putBoolean(IS_READER, true);
        // Double-brace initialisation creates an anonymous HashMap subclass with one entry that
        // labels the book as transcoded or licensed.
        TrackHelper.track(this, "event_open_reading", new HashMap<String, Object>(1) {{
            put("type", isTransCodeBook ? "转码书籍" : "正版书籍" );
        }});

        // Required for the @Subscribe handlers in this class to receive events. The matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        setSwipeBackEnable(false);

        // ReaderManager and PageFactory are obtained through getInstance. The listeners added here
        // are removed in onDestroy so the shared manager does not keep calling a destroyed
        // activity.
        mReaderManager = ReaderManager.getInstance();
        mReaderManager.addOnUpdatePageViewStyleListener(this);
        mReaderManager.addOnUpdatePageTextStyleListener(this);
        mReaderManager.setOnChangeEarnModeListener(this);

        mPageFactory = PageFactory.getInstance();

        // Keeps the display on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mProgressChapter = (TextView) findViewById(R.id.progress_chapterName);
        mPageView = (ListenBookView) findViewById(R.id.mPageView);
        mCoinProgressView = (CoinProgressView) findViewById(R.id.mCoinProgressView);
        mIvNoAdLabel = (ImageView) findViewById(R.id.ivNoAdd);
        mNightModeMask = findViewById(R.id.ivNightMask);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        mLeftDrawerContent = (ViewGroup) findViewById(R.id.fl_left);
        mDrawContent = (ViewGroup) findViewById(R.id.drawerLayout_content);


        mFlInformationAd = (ViewGroup) findViewById(R.id.mFlInformationAd);
        flAdContainer = findViewById(R.id.flAdContainer);
        mBtnFree = (TextView) findViewById(R.id.btnAdFree);
        ivAdFree = findViewById(R.id.iv_ad_free);
        mLayoutFree = (ViewGroup) findViewById(R.id.layout_free);
        // Tapping the ad-free button starts a reward video. Watching it to the end grants the
        // ad-free period recorded in initReward.
        mLayoutFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRewardAd();
            }
        });

        // These calls must follow the findViewById lookups above. onUpdatePageBgStyle below also
        // touches mBtnFree, ivAdFree, mLayoutFree and mPageView.
        initCoinProgressView();
        initPageView();

        // Colours the label from getReadBgBean first. The next call recolours it from
        // getCurrentReaderBgBean and also applies the night-mode styling.
        mIvNoAdLabel.setBackgroundColor(Color.parseColor(mReaderManager.getReadBgBean().getReaderBg()));
        onUpdatePageBgStyle();

        // The status bar is transparent (see isTransparentStatusBar), so the drawer content is
        // pushed down by the status-bar height to stay clear of it.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mLeftDrawerContent.getLayoutParams();
        params.topMargin += ImmersionUtils.getStatusBarHeight(this);
        mDrawerLayout.addDrawerListener(mDrawerListener);

        // Fetches a native ad early so adTypeBeanRef is already filled when the first ad page
        // appears.
        loadNativeAd();

        initReward();

        updateCurrentFreeTest();

        //从书架进入时每天展示一次免广告弹窗；首次打开应用时加载插屏广告
        if (isFromShelf
                && InformationAdAbController.getInstance().isShowReadAdPopup()
                && AdConfig.isCanLoadAd()
                && SPUtilImpl.isCanOpenAppReaderEveryDay()) {
            showReaderMitigationAdDialog();
            SPUtilImpl.saveOpenAppReaderEveryDay();
        }
        // AdConfig.isFirstOpenAppLoadAd is a static flag that is cleared after the first use.
        // Within one process, only the first reader screen to reach this point asks for an
        // interstitial.
        if (AdConfig.isFirstOpenAppLoadAd) {
            loadInterstitialAd();
            AdConfig.isFirstOpenAppLoadAd = false;
        }
    }


    @Override
    public void loadInterstitialAd() {
        if (!AdConfig.isCanLoadAd()) {
            return;
        }
        if (mIntersAd == null) {
            mIntersAd = AdManger.getInterstitialAd(this);
            mIntersAd.setAdLoadResultCallback(new BaseInterstitialAdStrategy.OnAdLoadResultCallback() {
                @Override
                public void onAdReceive(IEcokInterstitialAd ad) {
                    if (!isDestroyed()) {
                        ad.render();
                    }
                }

                @Override
                public void onAdReady(IEcokInterstitialAd ad) {

                }

                @Override
                public void onAdExpose(IEcokInterstitialAd ad) {

                }

                @Override
                public void onAdClick(IEcokInterstitialAd ad) {

                }

                @Override
                public void onAdClose(IEcokInterstitialAd ad) {

                }

                @Override
                public void onAdLoadFailed(String msg) {

                }
            });
        }
        mIntersAd.loadAd();
    }

    /**
     * Creates the offer dialog lazily and reuses it on later calls.
     */
    private void showReaderMitigationAdDialog() {
        if (mReaderMitigationAdDialog == null) {
            mReaderMitigationAdDialog = new ReaderMitigationAdDialog(this);
        }
        mReaderMitigationAdDialog.show();
    }

    private void initCoinProgressView() {
        // Moves the coin widget below the transparent status bar, as initView does for the drawer.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mCoinProgressView.getLayoutParams();
        layoutParams.topMargin += ImmersionUtils.getStatusBarHeight(this);
        // On each state the view reports, the widget restarts its cycle. The presenter gets the
        // elapsed time in whole seconds, using integer division so 30000 gives 30 and 29999 gives
        // 29, together with the ad counters, which are then reset so each report covers one cycle.
        mCoinProgressView.setOnProgressStateListener(state -> {
            mCoinProgressView.resetAndStart(); //重置
            mPresenter.reportReadTime(mCoinProgressView.getDuration() / 1000);
            mPresenter.reportAdClickAndExposeInfo(mAdExposeNum, mAdClickNum);
            mAdExposeNum = 0;
            mAdClickNum = 0;
        });
        // Starts the widget with 30000 for both arguments.
        mCoinProgressView.start(30000, 30000);
        mCoinProgressView.setOnClickListener(v -> new EarnMoneyDialog(this).show());

        // Coin progress is enabled only in earn-money mode, and onChangeEarnMode keeps it in step.
        // The widget itself is hidden regardless of the mode.
        boolean earnMoneyMode = mReaderManager.isEarnMoneyMode();
        mCoinProgressView.setEnableCoinProgress(earnMoneyMode);
        mCoinProgressView.setVisibility(View.GONE);
    }

    private void initPageView() {
        //加载状态监听
        mPageView.setOnStateChangeListener(new ListenBookView.OnStateChangeListener() {
            @Override
            public void onLoadNextChapterError() {
                Page currentPage = mPageView.getCurrentPage();
                if (currentPage != null && currentPage.getHostChapter() != null) {
                    mPresenter.getListenChapterContent(mBookId, currentPage.getHostChapter().getNextChapterId());
                }
            }
        });

        //章节变化监听
        mPageView.setOnTurnChapterListener(new PageView.OnTurnChapterListener() {
            @Override
            public void onPrePage() {
                if (mCoinProgressView != null)
                    mCoinProgressView.resetNoTurnPageTime(); //重置翻页超时计时
                notifyChapterPageChange(true);
                updateHistory();
            }

            @Override
            public void onNextPage() {
                if (mCoinProgressView != null)
                    mCoinProgressView.resetNoTurnPageTime(); //重置翻页超时计时
                notifyChapterPageChange(false);
                updateHistory();

                // Decides when to fetch the next chapter ahead of time. A one-page chapter is
                // fetched for at pageNo 0, because pageSize 1 equals pageNo 0 + 1 and it has no
                // second page. A longer chapter is fetched for on reaching pageNo 1, its second
                // page, while pageNo 0 only updates the presenter's read history.
                Page currentPage = mPageView.getCurrentPage();
                if (currentPage != null && currentPage.getHostChapter() != null) {
                    if (currentPage.getHostChapter().getPageSize() == 1) {
                        if (currentPage.getHostChapter().getPageSize() == currentPage.getPageNo() + 1) {
                            mPresenter.getNextChapterContent(mBookId);
                        }
                    } else {
                        if (currentPage.getPageNo() == 1) {
                            //预先加载下一章
                            mPresenter.getNextChapterContent(mBookId);
                        }
                        if (currentPage.getPageNo() == 0) {
                            mPresenter.updateReadHistory();
                        }
                    }

                    //更新数据
                    mPresenter.updateReaderRecord(mBookId, currentPage.getHostChapter().getId(), currentPage.getHostChapter().getChapterName());
                    mChapterId = currentPage.getHostChapter().getId();
                    saveReadHistory();
                }
            }

            @Override
            public void onLoadNextChapter() {
                // The network check only warns the user. The history is still saved.
                if (!NetworkUtils.isAvailable()) {
                    ToastUtil.show("当前网络不可用，请检查你的网络设置");
                }

                updateHistory();
            }

            @Override
            public void onLoadPreChapter() {
                mPresenter.getPreChapterContent(mBookId);
            }

        });

        //页面点击事件监听
        mPageView.setOnFunctionClickListener(new PageView.OnFunctionClickListener() {
            @Override
            public void onUnLockChapter() {
                // checkLogin must pass first. A login without a bound phone number goes to the
                // bind-phone screen instead of the unlock request.
                if (UserManager.getInstance().checkLogin(ReadingActivity.this)) {
                    if (Config.isBindMobile()) {
                        mPresenter.unLockChapter(mBookId, "2");
                    } else {
                        BindPhoneActivity.start(ReadingActivity.this, Config.getLoginType());
                    }
                }
            }

            @Override
            public void onWatchAd() {
            }

            @Override
            public void onAdClick(MotionEvent motionEvent, boolean show) {
            }

        });

        //菜单监听
        mPageView.setOnMenuStateChangeListener(new PageView.OnMenuStateChangeListener() {

            // Shows the reading menu on a centre tap. onShowPlayMenu below shows the playback
            // dialog instead.
            @Override
            public void onMenuShow(boolean isFullscreen) {
                if (mReaderPlayDialog != null) {
                    mReaderMenuDialog.show();
                }
            }

            @Override
            public void onShowPlayMenu(boolean isFullscreen) {
                if (mReaderPlayDialog != null) {
                    mReaderPlayDialog.show();
                }
            }


        });

        //广告页面显示变化
        mPageView.setOnAdPageShowListener(new PageView.OnAdPageShowListener() {
            // Ads are not shown during playback, so the ad page is removed there. Otherwise the
            // native-ad container and the ad-free button appear over the ad page, the last loaded
            // ad is rendered if one exists, and a reload is scheduled for the next normal page.
            @Override
            public void onShowAdPage(Page currentPage) {
                if (mPageView.isListening()) {
                    closeAd(currentPage);
                } else {
                    if (currentPage != null && currentPage.getAdPageItem() != null && mFlInformationAd != null) {
                        mFlInformationAd.setVisibility(View.VISIBLE);
                        mLayoutFree.setVisibility(View.VISIBLE);
                        if (adTypeBeanRef != null) {
                            adTypeBeanRef.renderAdView(flAdContainer);
                        }
                        isPreNeedLoadAd = true;
                    }
                }
            }

            @Override
            public void onShowNormalPage() {
                if (mFlInformationAd != null) {
                    mFlInformationAd.setVisibility(View.GONE);
                    mLayoutFree.setVisibility(View.GONE);
                }
                if (isPreNeedLoadAd) {
                    isPreNeedLoadAd = false;
                    if (mInformationAdStrategy != null) {
                        mInformationAdStrategy.loadAd();
                    }
                }
            }
        });

    }

    private void loadNativeAd() {

        // The strategy is created once. The callback and the load run on every call. Each
        // successful load replaces adTypeBeanRef, the ad that onShowAdPage renders.
        if (mInformationAdStrategy == null) {
            mInformationAdStrategy = AdManger.getInformationAd(this, 0, AdTypeBean.class, null);
        }
        mInformationAdStrategy.setAdLoadResultCallback(new BaseInformationAdStrategy.OnAdLoadResultCallback<AdTypeBean>() {
            @Override
            public void onAdLoadSuccess(AdTypeBean adTypeBeans) {
                adTypeBeanRef = adTypeBeans;
            }

            @Override
            public void onAdLoadFailed(String s) {
            }

            @Override
            public void onAdClick(View view) {
            }

            @Override
            public void onAdExposure() {
            }

            // When the ad's own close control is used, the overlay and the ad-free button are
            // hidden.
            @Override
            public void onADClose(View view) {
                mFlInformationAd.setVisibility(View.GONE);
                mLayoutFree.setVisibility(View.GONE);
            }

        });
        mInformationAdStrategy.loadAd();
    }

    private void initReward() {
        // A new strategy is created and its callback attached on each call. initView calls this
        // once.
        mBaseRewardAdStrategy = AdManger.getRewardAd(this);
        mBaseRewardAdStrategy.setAdLoadResultCallback(new BaseRewardAdStrategy.OnAdLoadResultCallback() {
            @Override
            public void onAdLoadFailed(String msg) {
                // A failed load clears the spinner and the pending flag, so the button can try
                // again.
                dismissNewLoading();
                isLoadRewardAd = false;
            }

            @Override
            public void onReward(IEcokRewardAd ad) {
                //记录免广告时长并累计今日免广告次数
                SPUtilImpl.saveToAddAdCanLoadTime(InformationAdAbController.getInstance().getNextAdVideoMitigateHour() * 60 * 60 * 1000);
                SPUtilImpl.saveToTodayAdVideoMitigateCount();
                isRewardSuccess = true;
            }

            @Override
            public void onAdReceive(IEcokRewardAd ad) {
                // Hides the spinner shown by loadRewardAd and then renders the video.
                dismissNewLoading();
                ad.render();
            }

            @Override
            public void onAdExpose(IEcokRewardAd ad) {

            }

            @Override
            public void onAdClick(IEcokRewardAd ad) {
            }

            @Override
            public void onAdClose(IEcokRewardAd ad) {
                // The ad page is removed and the snackbar shown only if the reward fired before
                // closing. The pending flag and the button text are updated on every close.
                if (isRewardSuccess) {
                    isRewardSuccess = false;
                    closeAd(null);//广告关闭，通知移除并重新定位
                    showAdMitigateHourSnackBar();
                }
                isLoadRewardAd = false;
                updateCurrentFreeTest();
            }

            @Override
            public void onVideoCache(IEcokRewardAd ad) {

            }

            @Override
            public void onVideoComplete(IEcokRewardAd ad) {

            }

            @Override
            public void onVideoError(IEcokRewardAd ad) {

            }
        });

    }

    private void loadRewardAd() {
        // A second tap while a load is pending is ignored. isRewardSuccess is cleared here so a
        // reward from an earlier video cannot affect this one.
        if (!isLoadRewardAd && mBaseRewardAdStrategy != null) {
            showNewLoading();
            mBaseRewardAdStrategy.loadAd();
            isRewardSuccess = false;
            isLoadRewardAd = true;
        }
    }

    private void showAdMitigateHourSnackBar() {
        // 这个是离下两次广告激活的时间
        int[] time = InformationAdAbController.getInstance().getCurrentAndNextAdVideoMitigateHour();
        if (time.length == 2) {
            String tvDateTime = String.format(getString(R.string.tv_reward_ad_free_snackbar), time[0], time[1]);
            SnackBarUtilKt snackBarUtilKt = new SnackBarUtilKt();
            snackBarUtilKt.showSnackBar(this, null, tvDateTime, false, null, new SnackBarUtilKt.ISnackBarClickEventKt() {
                @Override
                public void clickEventKt(Snackbar snackbar, View view) {
                    switch (view.getId()) {
                        case R.id.tv_next_show_ad:
                            snackbar.dismiss();
                            loadRewardAd();
                            break;
                        case R.id.iv_close_snackbar:
                            snackbar.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });

        } else if (time.length == 1) {
            String tvDateTime = String.format(getString(R.string.tv_reward_ad_free_toast), time[0]);
            ToastUtil.showCenter(tvDateTime);
        }
    }

    /**
     * 移除广告页并重新定位当前页
     */
    private void closeAd(Page currentPage) {
        mPageView.removeAdPageAndReLocate();
    }

    /**
     * 翻页后判断是否跨章，跨章时通知目录更新
     */
    private void notifyChapterPageChange(boolean isPrePage) {
        // Compares the current page's chapter with the page just left, which is at index + 1 after
        // a backward turn and index - 1 after a forward turn. A different Chapter object means a
        // boundary was crossed, and the current chapter's id is posted. For example, landing on
        // index 10 in chapter B with index 9 in chapter A posts B's id. The comparison is by
        // reference, not by id.
        Page currentPage = mPageView.getCurrentPage();
        if (currentPage == null)
            return;

        if (isPrePage) {
            int nextPageIndex = mPageView.getCurrentPageIndex() + 1;
            if (nextPageIndex < mPageView.getPageSize()) {
                Page nextPage = mPageView.getPage(nextPageIndex);
                Chapter hostChapter = currentPage.getHostChapter();
                if (nextPage != null && nextPage.getHostChapter() != hostChapter && hostChapter != null) {//翻章
                    EventBus.getDefault().post(new ChapterUpdateEvent(hostChapter.getId(), isTransCodeBook));
                }
            }
        } else {
            int prePageIndex = mPageView.getCurrentPageIndex() - 1;
            if (prePageIndex >= 0) {
                Page prePage = mPageView.getPage(prePageIndex);
                Chapter hostChapter = currentPage.getHostChapter();
                if (prePage != null && prePage.getHostChapter() != hostChapter && hostChapter != null) {//翻章
                    EventBus.getDefault().post(new ChapterUpdateEvent(hostChapter.getId(), isTransCodeBook));
                }
            }
        }


    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses the coin timer and stops network callbacks while the screen is in the background.
        if (mCoinProgressView != null)
            mCoinProgressView.pause();
        NetStateChangeReceiver.unRegisterObserver(this);
    }

    @Override
    protected ReadingContract.Presenter createPresenter() {
        // The presenter type depends on mSourceType, which the start methods set through
        // EXTRA_KEY_BOOK_SOURCE_TYPE.
        return BaseReadingPresenterFactory.getBookPresenter(mSourceType);
    }

    @Override
    public void openBook(String bookName, String chapterId, int chapterViscosity) {
        // mChapterId is updated before saveReadHistory so the preference cache stores the chapter
        // being opened.
        mChapterId = chapterId;
        saveReadHistory();
        mPageView.setPages(mPageFactory.getPages());
        mReaderMenuDialog.setBookName(bookName);
        if (isTransCodeBook) {
            mReaderMenuDialog.setChapterUrlName(chapterId);
        }
        mPageView.setCurrentState(PageView.STATE_SHOW_PAGE);
        ReadHistoryEntity readHistoryEntity;
        // For transcode books the chapter id is the lookup key for both book and chapter, and it
        // is remembered as the catalog URL that later history writes use as the book key.
        if (isTransCodeBook) {
            readHistoryEntity = mReadHistoryRepository.getReadHistoryIndex(chapterId, chapterId);
            transCodeCatalogUrl = chapterId;//转码记录目录链接地址
        } else {
            readHistoryEntity = mReadHistoryRepository.getReadHistoryIndex(mBookId, chapterId);
        }

        //从目录点击进入阅读页，打开章节页面第一页（其余情况走历史记录）
        if (isFromCatalog) {
            mPageView.openBook(0);
        } else {
            mPageView.openBook(null != readHistoryEntity ? Integer.parseInt(readHistoryEntity.getPageIndex()) : 0);
        }
        // After the pages are shown, this saves the position, shows the chapter name if the menu
        // is open, reports the chapter value and attaches the catalog fragment.
        updateHistory();
        showChapterName(); //打开显示当前章节
        trackBookChapterViscosity(chapterViscosity);
        showCatalog();

    }

    @Override
    public void openListenBook(String bookName, String chapterId, int chapterViscosity) {
        saveReadHistory();
        mPageView.setPages(mPageFactory.getPages());
        mReaderMenuDialog.setBookName(bookName);
        if (isTransCodeBook) {
            mReaderMenuDialog.setChapterUrlName(chapterId);
        }
        mPageView.setCurrentState(PageView.STATE_SHOW_PAGE);
        mPageView.openBook(0);
        Page currentPage = mPageView.getCurrentPage();
        if (currentPage != null) {
            ReadHistoryEntity readHistoryEntity = new ReadHistoryEntity();
            readHistoryEntity.setBookId(chapterId);
            readHistoryEntity.setPageIndex(String.valueOf(currentPage.getPageNo()));
            readHistoryEntity.setIsTransCode(isTransCodeBook);
            if (currentPage.getHostChapter() != null) {
                readHistoryEntity.setChapterId(String.valueOf(currentPage.getHostChapter().getId()));
                readHistoryEntity.setChapterName(currentPage.getHostChapter().getChapterName());
            }
            if (isTransCodeBook) {
                readHistoryEntity.setBookId(chapterId);
            } else {
                readHistoryEntity.setBookId(mBookId);
            }
            mReadHistoryRepository.upDateReadHistory(readHistoryEntity);
        }
        mPageView.startListenBook(0);
        showChapterName(); //打开显示当前章节

    }

    private void saveReadHistory() {
        //是否转码书籍
        SPUtil.putBoolean(IS_TRANSCODE, isTransCodeBook);
        SPUtil.putString(CURRENT_READ_TYPE, mSourceType);
        if (BaseReadingPresenterFactory.BOOK_SOURCE_SHUXIANGYUNJI.equals(mSourceType)) {
            SPUtil.putString(CACHE_ID, mBookId);
            SPUtil.putString(CACHE_CHAPTER_ID, mChapterId);
            SPUtil.putString(CACHE_BOOK_NAME, mBooKName);
        }

    }

    private void showCatalog() {
        // A new fragment is built on each call, but it is added only when no fragment tagged
        // "chapter" exists. Later openBook calls therefore leave the first catalog attached, while
        // the field points at the newest instance. For transcode books the catalog URL falls back
        // to the current chapter id, and a ".txt" local type selects the three-argument factory.
        FragmentManager fm = getSupportFragmentManager();
        if (isTransCodeBook) {
            final String url = mPresenter.getCatalogUrl();
            final String currentChapterId = mPresenter.getCurrentChapterId();
            String catalogUrl = url != null ? url : currentChapterId;
            final String type = getIntent().getStringExtra("extra_key_book_local_type");
            if (type != null && ".txt".equals(type)) {
                fragment = (BookChapterListFragment) BookChapterListFragment.newTransCodeChapterInstance(catalogUrl, currentChapterId, type);
            } else {
                fragment = (BookChapterListFragment) BookChapterListFragment.newTransCodeChapterInstance(catalogUrl, currentChapterId);
            }
            // 没有添加过则添加
            Fragment addedFragment = fm.findFragmentByTag("chapter");
            if (addedFragment == null) {
                fm.beginTransaction().add(R.id.fl_left, fragment, "chapter").commit();//添加到侧边栏布局中
            }
        } else {
            final String currentChapterId = mPresenter.getCurrentChapterId();
            fragment = (BookChapterListFragment) BookChapterListFragment.newInstance(mBookId, currentChapterId, mBooKName);
            // 没有添加过则添加
            Fragment addedFragment = fm.findFragmentByTag("chapter");
            if (addedFragment == null) {
                fm.beginTransaction().add(R.id.fl_left, fragment, "chapter").commit();//添加到侧边栏布局中
            }
        }
    }

    /**
     * Opens the drawer from the left edge. The drawer listener then dismisses the menu and posts
     * DrawerOpenEvent.
     */
    private void showDrawLayout() {
        if (mDrawerLayout != null) {
            mDrawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reuses the existing screen for a new book or chapter. The open source is tracked only
        // when the new intent carries one. The drawer is closed, the ids and catalog flag are
        // taken from the intent, and the page view is reset before the new chapter is requested.
        // Other extras, such as the transcode flag, are not read again here.
        super.onNewIntent(intent);
        String openType = intent.getStringExtra(EXTRA_READER_OPEN_SOURCE_TYPE);
        if (openType != null) {
            readerOpenType = openType;
            TrackUtils.trackReaderOpenSource(readerOpenType);
        }
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        }
        mBookId = intent.getStringExtra(EXTRA_KEY_BOOK_ID);
        mChapterId = intent.getStringExtra(EXTRA_KEY_CHAPTER_ID);
        isFromCatalog = intent.getBooleanExtra(EXTRA_KEY_IS_FROM_CATALOG, false);
        mPresenter.initConfig();
        mPageView.reset();
        mPresenter.getChapterContent(mBookId, mChapterId);
    }

    @Override
    public void loadNextChapterSuccess(int chapterViscosity) {
        if (mPageView.getCurrentState() == PageView.STATE_LOADING &&
                chapterViscosity == 0) {
            mPageView.finishLoadNextChapter();
        }
        if (chapterViscosity == -1 && mPageView.isHaveCacheNextChapter()) {
            mPageView.drawCurrentChapterPage();
            showChapterName();
            mPresenter.getNextChapterContent(mBookId);
        }
    }

    private void trackBookChapterViscosity(int chapterViscosity) {
        //小于4时上报
        if (chapterViscosity < 4) {
            AnalyticsDataTrack
                    .getInstance()
                    .trackBookChapterViscosity(mBookId, mChapterId, chapterViscosity);
        }
    }

    @Override
    public void loadPreChapterSuccess(List<Page> pages, int chapterViscosity) {

        // The current page is captured before the new pages are put in front. The page view can
        // then find the same page again after every index has shifted.
        Page currentPage = mPageView.getCurrentPage();
        mPageFactory.addPagesBefore(pages);
        mPageView.finishLoadPreChapter(currentPage);
        trackBookChapterViscosity(chapterViscosity);
        //保存历史
        currentPage = mPageView.getCurrentPage();
        // History and the catalog event use the page shown after relocation. The book key is the
        // transcode catalog URL when one was set by openBook.
        if (currentPage != null && currentPage.getHostChapter() != null) {
            ReadHistoryEntity readHistoryEntity = new ReadHistoryEntity();

            String bookId = transCodeCatalogUrl == null ? mBookId : transCodeCatalogUrl;
            readHistoryEntity.setBookId(bookId);
            readHistoryEntity.setChapterId(String.valueOf(currentPage.getHostChapter().getId()));
            readHistoryEntity.setPageIndex(String.valueOf(currentPage.getPageNo()));
            readHistoryEntity.setChapterName(currentPage.getHostChapter().getChapterName());
            readHistoryEntity.setIsTransCode(isTransCodeBook);
            mReadHistoryRepository.upDateReadHistory(readHistoryEntity);

            //更新目录跳转记录
            EventBus.getDefault().post(new ChapterUpdateEvent(currentPage.getHostChapter().getId(), isTransCodeBook));
        }

    }

    @Override
    public void loadPreChapterSuccessPage(List<Page> pages, int chapterViscosity) {
        // Inserting pages in front moves the current page back by pages.size(). For example, index
        // 0 with 12 pages inserted becomes 12, so the reader stays on the same page.
        mPageFactory.addPagesBefore(pages);
        mPageView.setCurrentPageIndex(mPageView.getCurrentPageIndex() + pages.size());
        if (mPageView.isHaveCacheLastChapter()) {
            mPageView.drawCurrentChapterPage();
        }
        showChapterName();
        trackBookChapterViscosity(chapterViscosity);
        //保存历史
        Page currentPage = mPageView.getCurrentPage();
        if (currentPage != null && currentPage.getHostChapter() != null) {
            ReadHistoryEntity readHistoryEntity = new ReadHistoryEntity();

            String bookId = transCodeCatalogUrl == null ? mBookId : transCodeCatalogUrl;
            readHistoryEntity.setBookId(bookId);
            readHistoryEntity.setChapterId(String.valueOf(currentPage.getHostChapter().getId()));
            readHistoryEntity.setPageIndex(String.valueOf(currentPage.getPageNo()));
            readHistoryEntity.setChapterName(currentPage.getHostChapter().getChapterName());
            readHistoryEntity.setIsTransCode(isTransCodeBook);
            mReadHistoryRepository.upDateReadHistory(readHistoryEntity);

            //更新目录跳转记录
            EventBus.getDefault().post(new ChapterUpdateEvent(currentPage.getHostChapter().getId(), isTransCodeBook));
        }

    }

    @Override
    public void addToShelfSuccess() {
        if (mReaderMenuDialog != null) {
            mReaderMenuDialog.setBookAddToShelfState(true);
            AnalyticsDataTrack
                    .getInstance()
                    .trackBookRack(mBookId, "reader");
        }
        if (isActivityShouldFinish) {
            isActivityShouldFinish = false;
            finish();
        }
    }

    @Override
    public void showUserCoinView(UserCoins coins) {
        // Creates the coin dialog once and refreshes its coins and ingots on every call.
        if (mGoldCoinPromptDialog == null) {
            mGoldCoinPromptDialog = new GoldCoinPromptDialog(this);
        }
        mGoldCoinPromptDialog.setCoins(coins.getCoins(), coins.getIngot());
        mGoldCoinPromptDialog.show();
    }

    @Override
    public void unLockChapterSuccess() {
        // Resets the page view after a successful unlock.
        mPageView.reset();
    }

    @Override
    public void unLockChapterFailed(String message) {
        // Any failure sends the user to the recharge screen. The message is not used.
        IngotsRechargeActivity.start(this, false);
    }

    @Override
    public void showBookAddToShelfState(boolean isAdded) {
        mReaderMenuDialog.setBookAddToShelfState(isAdded);
        mPresenter.setBookName(mBooKName, isAdded);
    }

    /**
     * Opens a book from the source that BOOK_SOURCE_SHUXIANGYUNJI names, carrying the ids, name,
     * shelf flags and catalog flag from the bean.
     */
    public static void start(Context context, ReadSevenTeenSourceBean bookInfoBean) {
        Intent intent = new Intent(context, ReadingActivity.class);
        intent.putExtra(EXTRA_KEY_BOOK_ID, bookInfoBean.getBooKId());
        intent.putExtra(EXTRA_KEY_CHAPTER_ID, bookInfoBean.getChapterId());
        intent.putExtra(EXTRA_KEY_BOOK_NAME, bookInfoBean.getName());
        intent.putExtra(EXTRA_KEY_BOOK_IS_ADD, bookInfoBean.isAddShelf());
        intent.putExtra(EXTRA_KEY_IS_FROM_SHELF, bookInfoBean.isFromShelf());
        intent.putExtra(EXTRA_KEY_IS_FROM_CATALOG, bookInfoBean.isFromCatalog()); //从目录点击进入阅读页，打开章节页面第一页
        intent.putExtra(EXTRA_KEY_BOOK_SOURCE_TYPE, BaseReadingPresenterFactory.BOOK_SOURCE_SHUXIANGYUNJI);
        context.startActivity(intent);
    }

    /**
     * Opens the book held in TransCodeBookCache. The name extra is added only when the cache has
     * content.
     */
    public static void startTransCodeBookRead(Context context) {
        Intent i = new Intent(context, ReadingActivity.class);
        i.putExtra(EXTRA_KEY_TRANSCODE_BOOK, true);
        if (TransCodeBookCache.getInstance().getContent() != null) {
            i.putExtra(EXTRA_KEY_BOOK_NAME, TransCodeBookCache.getInstance().getContent().getBookName());
        }
        i.putExtra(EXTRA_KEY_BOOK_SOURCE_TYPE, BaseReadingPresenterFactory.BOOK_SOURCE_TRANSCODE);
        context.startActivity(i);
    }

    public static void startTransCodeBookRead(Context context, String openWay) {
        Intent i = new Intent(context, ReadingActivity.class);
        i.putExtra(EXTRA_KEY_TRANSCODE_BOOK, true);
        if (openWay != null) {
            i.putExtra(EXTRA_READER_OPEN_SOURCE_TYPE, openWay);
        }
        if (TransCodeBookCache.getInstance().getContent() != null) {
            i.putExtra(EXTRA_KEY_BOOK_NAME, TransCodeBookCache.getInstance().getContent().getBookName());
        }
        i.putExtra(EXTRA_KEY_BOOK_SOURCE_TYPE, BaseReadingPresenterFactory.BOOK_SOURCE_TRANSCODE);
        context.startActivity(i);
    }

    public static void startTransCodeRead(Context context, TransCodeIntentBean bean) {
        startTransCodeRead(context, bean, null);
    }

    /**
     * An empty or null type selects the transcode source, and ".txt" selects the imported-text
     * source. Any other type adds no source-type extra.
     */
    public static void startTransCodeRead(Context context, TransCodeIntentBean bean, String openWay) {
        Intent i = new Intent(context, ReadingActivity.class);
        i.putExtra(EXTRA_KEY_TRANSCODE_BOOK, true);
        i.putExtra(EXTRA_KEY_BOOK_NAME, bean.getBookName());
        i.putExtra(EXTRA_KEY_CHAPTER_ID, bean.getChapterId());
        i.putExtra(EXTRA_KEY_IS_FROM_CATALOG, bean.isFRomCatalogue());
        i.putExtra(EXTRA_KEY_IS_FROM_SHELF, bean.isFromShelf());
        if (openWay != null) {
            i.putExtra(EXTRA_READER_OPEN_SOURCE_TYPE, openWay);
        }
        if (TextUtils.isEmpty(bean.getType())) {
            i.putExtra(EXTRA_KEY_BOOK_SOURCE_TYPE, BaseReadingPresenterFactory.BOOK_SOURCE_TRANSCODE);
        } else if (".txt".equals(bean.getType())) {
            i.putExtra(EXTRA_KEY_BOOK_SOURCE_TYPE, BaseReadingPresenterFactory.BOOK_SOURCE_IMPORT_TXT);
        }
        context.startActivity(i);
    }


    public static void startTransCodeReadV2(Context context, String filePath, String bookContentId, TransCodeIntentBean bean) {
        startTransCodeReadV2(context, filePath, bookContentId, bean, null);
    }

    /**
     * Like startTransCodeRead, but it also passes the file path and book id. The raw type goes
     * under the literal key that showCatalog reads back to choose the catalog variant.
     */
    public static void startTransCodeReadV2(Context context, String filePath, String bookContentId, TransCodeIntentBean transCodeIntent, String openWay) {
        Intent i = new Intent(context, ReadingActivity.class);
        i.putExtra(EXTRA_KEY_TRANSCODE_BOOK, true);
        i.putExtra(EXTRA_KEY_BOOK_NAME, transCodeIntent.getBookName());
        i.putExtra(EXTRA_KEY_BOOK_PATH, filePath);
        i.putExtra(EXTRA_KEY_BOOK_ID, bookContentId);
        i.putExtra(EXTRA_KEY_CHAPTER_ID, transCodeIntent.getChapterId());
        i.putExtra(EXTRA_KEY_IS_FROM_CATALOG, transCodeIntent.isFRomCatalogue());
        i.putExtra(EXTRA_KEY_IS_FROM_SHELF, transCodeIntent.isFromShelf());
        if (openWay != null) {
            i.putExtra(EXTRA_READER_OPEN_SOURCE_TYPE, openWay);
        }
        i.putExtra("extra_key_book_local_type", transCodeIntent.getType());

        if (TextUtils.isEmpty(transCodeIntent.getType())) {
            i.putExtra(EXTRA_KEY_BOOK_SOURCE_TYPE, BaseReadingPresenterFactory.BOOK_SOURCE_TRANSCODE);
        } else if (".txt".equals(transCodeIntent.getType())) {
            i.putExtra(EXTRA_KEY_BOOK_SOURCE_TYPE, BaseReadingPresenterFactory.BOOK_SOURCE_IMPORT_TXT);
        }
        context.startActivity(i);
    }

    @Override
    protected int getContentViewId() {
        // The reading screen uses the activity_main layout.
        return R.layout.activity_main;
    }

    @Override
    protected boolean isSetHalfTransparentStatusBar() {
        return false;
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Clears the static catalog and content held by LocalImportReadingPresenter, so the next
        // book does not start from this one's data.
        LocalImportReadingPresenter.localCatalogList.clear();
        LocalImportReadingPresenter.localImportBookContent = null;
        // Drops the pending ten-second tracking callback if the screen closes before it runs.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        //标识阅读器结束
        SPUtil.putBoolean(IS_READER, false);
        // Detaches every callback registered in initView, so the shared managers and EventBus no
        // longer point at this activity.
        mCoinProgressView.setOnProgressStateListener(null);
        mDrawerLayout.removeDrawerListener(mDrawerListener);

        EventBus.getDefault().unregister(this);

        mReaderManager.removeOnUpdatePageViewStyleListener(this);
        mReaderManager.removeOnUpdatePageTextStyleListener(this);
        mReaderManager.setOnChangeEarnModeListener(null);

        // The final position is saved while the page view still holds its pages. Relocation and
        // TTS cancellation follow.
        Page currentPage = mPageView.getCurrentPage();
        if (currentPage != null && currentPage.getHostChapter() != null) {
            //更新数据
            mPresenter.updateReaderRecord(mBookId, currentPage.getHostChapter().getId(), currentPage.getHostChapter().getChapterName());
            updateHistory();
        }
        mPageView.reLocateCurrentPage(currentPage);
        mPageView.cancelTTS();
        super.onDestroy();
        // After destruction, the shelf list and coin balance are told to refresh, and all ad
        // objects are released.
        EventBus.getDefault().post(new UpdateBookShelfListEvent());
        EventBus.getDefault().post(new UpdateCoinEvent());

        NetStateChangeReceiver.unRegisterReceiver(this);
        if (mBaseRewardAdStrategy != null) {
            mBaseRewardAdStrategy.destroy();
        }
        if (mIntersAd != null) {
            mIntersAd.destroy();
        }
        if (mInformationAdStrategy != null) {
            mInformationAdStrategy.destroy();
        }
        if (adTypeBeanRef != null) {
            adTypeBeanRef.destroy();
            adTypeBeanRef = null;
        }

    }

    private void updateHistory() {
        // Builds a history entry from the current page. The book key is the transcode catalog URL
        // when one was set, and otherwise mBookId. Chapter id and name are copied only when they
        // are non-null, and the page index is stored as a string that openBook parses back.
        // Nothing is written when there is no page or no chapter.
        if (mPageView != null) {
            Page currentPage = mPageView.getCurrentPage();
            if (currentPage != null) {
                if (currentPage.getHostChapter() != null) {
                    ReadHistoryEntity readHistoryEntity = new ReadHistoryEntity();
                    String bookId = transCodeCatalogUrl == null ? mBookId : transCodeCatalogUrl;
                    readHistoryEntity.setBookId(bookId);
                    if (currentPage.getHostChapter().getId() != null) {
                        readHistoryEntity.setChapterId(String.valueOf(currentPage.getHostChapter().getId()));
                    }
                    readHistoryEntity.setPageIndex(String.valueOf(currentPage.getPageNo()));
                    if (currentPage.getHostChapter().getChapterName() != null) {
                        readHistoryEntity.setChapterName(currentPage.getHostChapter().getChapterName());
                    }
                    readHistoryEntity.setIsTransCode(isTransCodeBook);
                    mReadHistoryRepository.upDateReadHistory(readHistoryEntity);
                }
            }
        }
    }

    @Override
    public String getCurrentChapterId() {
        Page currentPage = mPageView.getCurrentPage();
        if (currentPage != null && currentPage.getHostChapter() != null) {
            return currentPage.getHostChapter().getId();
        }
        return null;
    }

    @Override
    public String getBookName() {
        return mBooKName;
    }

    @Override
    public void requestPermission() {
        requestBasePermission();
    }

    @Override
    public void refreshCatalog(String chapterId) {
        EventBus.getDefault().post(new RefreshCatalogStatusEvent(chapterId));
    }

    @Override
    public void onUpdatePageBgStyle() {
        // Applies the current reader background to the label, the night mask, the ad-free button,
        // the navigation bar and the page view. Night styling is also forced for two specific
        // background colour strings even when night mode is off.
        ReaderBgBean readBgBean = mReaderManager.getCurrentReaderBgBean();
        int color = Color.parseColor(readBgBean.getReaderBg());
        mIvNoAdLabel.setBackgroundColor(color);

        mNightModeMask.setVisibility(readBgBean.isNightMode()?View.VISIBLE:View.GONE);
        boolean isNight = ReaderManager.isNightMode();
        if (readBgBean.getReaderBg().equals("#FF152535") || readBgBean.getReaderBg().equals("#FF363435")) {
            isNight = true;
        }
        mBtnFree.setTextColor(getResources().getColor(isNight ? R.color.candou_base_color_white_trans_30 : R.color.candou_app_color_black_opacity_75));
        ivAdFree.setImageResource(isNight ? R.mipmap.ic_reading_ad_into_night : R.mipmap.ic_reading_ad_into);
        mLayoutFree.setBackgroundResource(isNight ? R.drawable.shape_color_white_opacity_8_corner_22dp : R.drawable.shape_color_white_opacity_40_corner_22dp);
        // setNavigationBarColor exists from API 21. Night mode uses a fixed colour, and other
        // modes reuse the page background colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (readBgBean.isNightMode()) {
                getWindow().setNavigationBarColor(0xFF201D1A);
            } else {
                getWindow().setNavigationBarColor(color);
            }
        }
        mPageView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onChangeEarnMode() {
        // The coin widget follows the new mode. Leaving earn-money mode also removes any ad page
        // from the page list.
        boolean earnMoneyMode = mReaderManager.isEarnMoneyMode();
        if (mCoinProgressView != null)
            mCoinProgressView.setEnableCoinProgress(earnMoneyMode);
        if (!earnMoneyMode) {
            mPageView.removeAdPageAndReLocate();
        }
    }


    @Override
    public void onUpdatePageTextStyle() {
        // After a text-style change, the current page's chapter is requested again.
        Page currentPage = mPageView.getCurrentPage();
        if (currentPage != null && currentPage.getHostChapter() != null) {
            mPresenter.getChapterContent(mBookId, currentPage.getHostChapter().getId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent event) {
        // After login, the page view is reset and the presenter refreshes the current chapter.
        mPageView.reset();
        mPresenter.refreshCurrentChapter(mBookId); //刷新章节数据
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishListener(FinishListenerEvent event) {
        if (mPageView != null) {
            mPageView.cancelDraw();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadRewardAd(PlayRewardAdVideoEvent event) {
        loadRewardAd();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshContent(RefreshContentEvent event) {
        // Reloads the current chapter with the third argument set to true.
        Page currentPage = mPageView.getCurrentPage();
        if (currentPage != null && currentPage.getHostChapter() != null) {
            //更新数据
            mPresenter.getChapterContent(mBookId, currentPage.getHostChapter().getId(), true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMitigationAdRuleDialog(MitigationAdRuleDialogEvent event) {
        // Creates the rule dialog lazily and reuses it for later events.
        if (mReaderMitigationAdRuleDialog == null) {
            mReaderMitigationAdRuleDialog = new ReaderMitigationAdRuleDialog(this);
        }
        mReaderMitigationAdRuleDialog.show();
    }

    @Override
    public void finish() {
        // The transcode-failure path sets isCanFinish to close immediately. Otherwise the back
        // click is recorded, and the activity stays open when the presenter's
        // promptOrNotExitDialog returns true. showExitDialog is this class's prompt that later
        // completes or cancels the exit.
        if (isCanFinish){
            super.finish();
            return;
        }
        isClickBack = true;
        if (!mPresenter.promptOrNotExitDialog()) {
            super.finish();
        }
    }

    @Override
    public void showExitDialog() {
        // The prompt is built once and reused. Confirming an unadded book starts the add request
        // and marks the screen to finish. When back was pressed, it also calls finish. Cancelling
        // calls the superclass finish directly, so the prompt check is skipped.
        if (mAddToBookShelfDialog == null) {
            mAddToBookShelfDialog = new PromptDialog(this);
            mAddToBookShelfDialog.setContent("是否加入书架？");
            mAddToBookShelfDialog.setNegativeText("取消");
            mAddToBookShelfDialog.setNegativeTextColor(Color.parseColor("#FF333333"));
            mAddToBookShelfDialog.setPositiveText("加入书架");
            mAddToBookShelfDialog.setPositiveTextColor(getResources().getColor(R.color.theme_color));
            mAddToBookShelfDialog.setOnResultCallback(new PromptDialog.OnResultCallback() {
                @Override
                public void onConfirm() {
                    if (isAddShelf) {
                        showMessage("已添加至书架哦，请勿重复添加");
                    } else {
                        mPresenter.addToShelf(mBookId, mChapterId);
                        isActivityShouldFinish = true;
                        if (isClickBack) {
                            finish();
                        }
                        TrackHelper.track(getApplicationContext(), "event_add_to_shelf_dialog_agree");
                    }
                }

                @Override
                public void onCancel() {
                    ReadingActivity.super.finish();
                    TrackHelper.track(getApplicationContext(), "event_add_to_shelf_dialog_disagree");
                }
            });
        }
        mAddToBookShelfDialog.show();
        TrackHelper.track(getApplicationContext(), "event_add_to_shelf_dialog_show");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTranChapterFinishEvent(TransChapterFinishEvent event) {
        //非书架进入时，目录数据加载成功后展示
        if (event.isSuccess() && !isFromShelf) {
            showDrawLayout();
        }
    }

    public void showDownloadDialog() {
        // Uses the same rule as the menu's download action: only transcode books get the dialog.
        if (isTransCodeBook) {
            if (mDownloadDialog != null) {
                mDownloadDialog.show();
            }
        } else {
            ToastUtil.show("本书暂不支持下载");
        }

    }

    //设置进度条百分比
    public void setProgress(double readProgress, boolean forward) {
        // The menu receives the raw fraction. The page label shows the complement when the
        // direction is not forward, formatted as a percentage: 0.25 backward becomes 0.75, shown
        // as "75.00%".
        if (mReaderMenuDialog != null) {
            mReaderMenuDialog.setReadProgress(readProgress);
        }
        if (!forward) {
            readProgress = 1 - readProgress;
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.00%");
        mPageView.setProgress("" + decimalFormat.format(readProgress));
    }

    private void showChapterName() {
        // The label is updated only while the reading menu is visible. The menu's dismiss callback
        // hides it again.
        if (mReaderMenuDialog != null && mReaderMenuDialog.isShowing()) {
            mProgressChapter.setVisibility(View.VISIBLE);
            Page currentPage = mPageView.getCurrentPage();
            if (currentPage != null && currentPage.getHostChapter() != null) {
                mProgressChapter.setText(currentPage.getHostChapter().getChapterName());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishEvent(TranscodeFailFinishEvent event) {
        // Setting isCanFinish first makes finish() close without the add-to-shelf prompt.
        isCanFinish = true;
        finish();
    }
    @Override
    public void onNetConnected(NetworkUtils.NetworkType type) {
        // Passes true to the page view's changeState, the same call the play dialog makes with its
        // pause flag.
        mPageView.changeState(true);
    }

    @Override
    public void onNetDisconnected() {

    }

    @Override
    public void loadFullInterstitialAd() {

    }

    private void updateCurrentFreeTest() {
        // The button text changes only for a positive hour count. Otherwise the current text
        // stays.
        int time = InformationAdAbController.getInstance().getNextTwoAdVideoMitigateHour();
        if (time > 0) {
            mBtnFree.setText(getString(R.string.tv_reward_ad_free_hint, time));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During playback, keys get the default handling. Otherwise volume up turns back and
        // volume down turns forward without animation, and returning true consumes the key so the
        // volume does not change.
        if (mPageView.isListening()) return super.onKeyDown(keyCode, event);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                mPageView.getPageAnim().turnPageWithNoAnim(false);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mPageView.getPageAnim().turnPageWithNoAnim(true);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
