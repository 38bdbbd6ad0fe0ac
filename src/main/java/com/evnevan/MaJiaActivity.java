/*
 * Runs the app's main screen, where a bottom tab bar drives a non-swipeable view pager, and both
 * read one tab list built once in onCreate. onCreate also reports the invite binding, starts the
 * install-trace invite exchange, checks for updates, loads the full-screen interstitial, registers
 * the file-import launcher and imports any file path passed in its intent. Either invite route
 * ends in bindSuccess. EventBus events switch to the store tab or start a permission-gated import.
 * onDestroy unregisters from EventBus and disposes every network subscription it collected.
 */
package com.evnevan;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dalletia.read.sdk.ReadNovelSdk;
import cn.dalletia.read.sdk.callback.LocalImportCallback;
import cn.dalletia.read.sdk.data.enties.Book;
import cn.dalletia.read.sdk.utils.LocalImportUtil;
import cn.net.shoot.sharetracesdk.AppData;
import cn.net.shoot.sharetracesdk.ShareTrace;
import cn.net.shoot.sharetracesdk.ShareTraceInstallListener;
import cn.brisafen.adadapter_controller.interstitial.BaseInterstitialAdStrategy;
import cn.brisafen.adadapter_controller.support.AdManger;

import com.dalletia.app.updater.utils.AppUpdaterAction;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.belrivel.adsdk.support.base.IEcokInterstitialAd;
import com.evnevan.main.bookshelf.tab.TabBookShelfFragment;
import com.evnevan.main.classify.tab.TabClassifyFragment;
import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.main.mine.share.fragment.ShareDetailFragment;
import com.evnevan.main.mine.tab.TabMineFragment;
import com.evnevan.main.share.BookBlindBoxActivity;
import com.evnevan.main.share.ShareFragment;
import com.evnevan.support.config.AdConfig;
import com.evnevan.support.config.Config;
import com.evnevan.support.config.SpConfig;
import com.evnevan.support.control.AdController;
import com.evnevan.support.event.EventGoRecommendTab;
import com.evnevan.support.event.EventLocalImport;
import com.evnevan.support.event.InviteesBindSuccessEvent;
import com.evnevan.support.widget.dialog.InvitedSuccessDialog;
import com.evnevan.util.AdBackgroundToFrontManager;
import com.evnevan.util.SchemeUtil;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.track.TrackHelper;
import com.brisafen.support.utils.LogUtils;
import com.brisafen.support.utils.PermissionManager;
import com.brisafen.support.utils.ThemeUtil;
import com.brisafen.support.utils.ToastUtil;
import com.brisafen.support.widget.NoScrollViewPager;
import com.brisafen.support.widget.dialog.LoadingDialog;
import com.brisafen.support.widget.tab.BottomTab;
import com.brisafen.support.widget.tab.BottomTabLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the interstitial-load listener, so other code can ask this screen to load its
 * half-screen ad through loadInterstitialAd or its full-screen ad through loadFullInterstitialAd.
 */
public class MaJiaActivity extends AppCompatActivity implements AdBackgroundToFrontManager.InterstitialAdLoadListener {
    private static final String TAG = "MaJiaActivity";
    /**
     * Action and extra key written by startActivityWithAction and read only in onNewIntent, not in
     * onCreate.
     */
    public static final String ACTION_CHANGE_PAGE = "changePage";
    public static final String CHANGE_PAGE_KEY = "changePageKey";
    @BindView(R.id.mViewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.mBottomTabLayout)
    BottomTabLayout mBottomTabLayout;
    /**
     * Order fixes pager positions: bookshelf 0, bookstore 1, then the share tab when enabled, then
     * mine, so the list holds 3 or 4 entries.
     */
    private List<BottomTab<Fragment>> mTabs;
    private InvitedSuccessDialog invitedSuccessDialog;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    private PermissionManager mPermissionManager;

    /**
     * Switches tab only when an existing instance receives the intent in onNewIntent. A fresh
     * instance ignores the page index and opens on its default tab.
     */
    public static void startActivityWithAction(Context mContext, String action, int pageIndex) {
        Intent intent = new Intent(mContext, MaJiaActivity.class);
        intent.setAction(action);
        intent.putExtra(CHANGE_PAGE_KEY, pageIndex);
        ActivityUtils.startActivity(intent);
    }

    protected int getContentViewId() {
        return R.layout.activity_ma_jia;
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeUtil.setStatusBarTransparent(this, true, false);
        // Registered before the views are bound and unregistered in onDestroy. The subscribers run
        // on the main thread, so they run only after onCreate returns.
        EventBus.getDefault().register(this);
        setContentView(getContentViewId());
        ButterKnife.bind(this);
        initData();
        // Builds mTabs, which the pager adapter, onNewIntent and the page-index range check all
        // depend on.
        initView();
        mPermissionManager = new PermissionManager(this);
        // Must exist before setOperateListener below and before any invite success calls show on
        // it.
        invitedSuccessDialog = new InvitedSuccessDialog(this);
        //检查更新
        AppUpdaterAction.autoCheckUpdate();
        // The full-screen ad has its own instance, apart from loadInterstitialAd's half-screen one;
        // later calls only reload it.
        loadFullInterstitialAd();

        // Shared by the picker and the intent-path import: it closes the loading dialog that
        // showLoading opened, toasts the result, and adds the book to the shelf only when the
        // application is App.
        LocalImportCallback importCallback = new LocalImportCallback() {
            @Override
            public void onSuccess(@NonNull Book book) {
                dismissLoading();
                ToastUtil.show("导入成功");
                if (getApplication() instanceof App) {
                    ((App) getApplication()).addToShelf(book);
                }
            }

            @Override
            public void onFailed(@NonNull String error) {
                dismissLoading();
                ToastUtil.show("导入失败：" + error);
            }
        };
        // Registered during onCreate because activity result launchers must be registered before
        // the activity starts. onEventLocalImport ignores events while this is still null.
        localImportLauncher = ReadNovelSdk.INSTANCE.getInstance().registerImport(this, importCallback);

        setOperateListener();
        // A file handed over by "open with" (EmptyStartActivity) is imported as a picked one, then
        // opens in the reader.
        String schemePath = getIntent().getStringExtra(SchemeUtil.SCHEME_PATH);
        // A null or empty path skips the import, so a normal launch shows no loading dialog.
        if (!TextUtils.isEmpty(schemePath)) {
            showLoading();
            LocalImportUtil.INSTANCE.checkImport(Uri.fromFile(new File(schemePath)), new LocalImportCallback() {
                @Override
                public void onSuccess(@NonNull Book book) {
                    // Reuses the shared callback for the toast and shelf update, then opens the
                    // book in the reader from position 0.
                    importCallback.onSuccess(book);
                    ReadNovelSdk.INSTANCE.getInstance().openLocalImportBook(MaJiaActivity.this, book.getBookUrl(), 0);
                }

                @Override
                public void onFailed(@NonNull String error) {
                    importCallback.onFailed(error);
                }
            });
        }
    }

    /***
     * 上报，绑定邀请用户
     */
    private void bindInviteUser() {
        // The subscription is added to mDisposables so that onDestroy cancels a pending request.
        // Errors are ignored, and only success leads to bindSuccess.
        UserRepositoryFactory.newInstance().bindInvite(new RxObserver<String>() {
            @Override
            protected void onSuccess(String s) {
                bindSuccess();

            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

        });
    }

    private void setOperateListener() {
        // Confirming the invite dialog opens the blind-box screen. The lambda returns null because
        // the listener must return a value.
        invitedSuccessDialog.setOnConfirmListener(() -> {
            ActivityUtils.startActivity(this, BookBlindBoxActivity.class);
            return null;
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Ignores any other action. A missing extra yields -1, and any index outside 0 to size-1
        // is dropped; for example 3 is dropped when the share tab is hidden and the list has 3
        // entries.
        if (intent == null) {
            return;
        }
        if (ACTION_CHANGE_PAGE.equals(intent.getAction())) {
            int jumpIndex = intent.getIntExtra(CHANGE_PAGE_KEY, -1);
            if (jumpIndex < 0 || jumpIndex >= mTabs.size()) {
                return;
            }
            // The bar and the pager are set separately. Passing false moves the pager without the
            // scroll animation.
            mBottomTabLayout.setSelected(jumpIndex);
            mViewPager.setCurrentItem(jumpIndex, false);
        }
    }

    private void initShareSdkListener() {
        ShareTrace.getInstallTrace(new ShareTraceInstallListener() {
            public void onInstall(AppData appData) {
                // The parameters carried by the install trace are treated as the invite code;
                // inviteExchange drops a null or empty value.
                inviteExchange(appData.paramsData);
            }

            public void onError(int code, String message) {
                LogUtils.e(TAG, "Get install trace info error. code=" + code + ",msg=" + message);
            }
        });
    }

    /**
     * 用安装追踪得到的邀请码兑换
     */
    private void inviteExchange(String inviteCodeData) {
        if (inviteCodeData == null || "".equals(inviteCodeData)) return;

        // Like bindInviteUser, it adds the subscription for disposal and shows nothing on error.
        UserRepositoryFactory.newInstance().inviteCodeExchange(inviteCodeData, new RxObserver<String>() {
            @Override
            protected void onSuccess(String s) {
                bindSuccess();
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }
        });
    }

    /**
     * 显示邀请成功弹窗
     */
    private void bindSuccess() {
        //只有tab显示时才能显示成功弹窗
        if (!AdController.SHARE_TAB_SHOW.equals(AdController.getInstance().getShareIsShowTab())) return;

        // The dialog is skipped when the activity is finishing or destroyed, but the success flag,
        // the event and the tracking call still happen.
        if (!isFinishing() && !isDestroyed()) invitedSuccessDialog.show();
        SPUtils.getInstance().put(SpConfig.INSTANCE.getKEY_IS_INVITED_BIND_SUCCESS(), true);
        EventBus.getDefault().post(new InviteesBindSuccessEvent());
        //上报
        TrackHelper.track(this, "Share_success");
    }

    private void initData() {
        //上报接口
        bindInviteUser();
    }

    protected void initView() {
        initShareSdkListener();
        initBottomTabLayout();
        initViewPager();
    }

    private void initBottomTabLayout() {
        mTabs = new ArrayList<>();
        mTabs.add(new BottomTab<>(R.mipmap.tab_sj, R.mipmap.tab_sj_def, getString(R.string.tab_bookshelf), new TabBookShelfFragment()));
        mTabs.add(new BottomTab<>(R.mipmap.tab_store, R.mipmap.tab_store_def, getString(R.string.tab_bookstore), new TabClassifyFragment()));
        // The share tab is added only when the controller reports it shown, and the page type
        // picks which share fragment it holds.
        if (AdController.SHARE_TAB_SHOW.equals(AdController.getInstance().getShareIsShowTab())) {
            if (AdController.SHARE_PAGE_VIP.equals(AdController.getInstance().getSharePageType())) {
                mTabs.add(new BottomTab<>(R.mipmap.tab_share, R.mipmap.tab_share_def, getString(R.string.tab_share), new ShareFragment()));
            } else {
                mTabs.add(new BottomTab<>(R.mipmap.tab_share, R.mipmap.tab_share_def, getString(R.string.tab_share), new ShareDetailFragment()));
            }
        }
        mTabs.add(new BottomTab<>(R.mipmap.tab_mine, R.mipmap.tab_mine_def, getString(R.string.tab_mine), new TabMineFragment()));

        for (BottomTab<Fragment> tab : mTabs) {
            mBottomTabLayout.addTab(tab);
        }
        // Starts on the bookshelf tab. initViewPager may move it to the store tab on a first
        // install.
        mBottomTabLayout.setSelected(0);
        // Tapping a tab moves the pager with its default smooth scroll, since swiping is turned
        // off below.
        mBottomTabLayout.setOnItemSelectedListener((currentIndex, oldIndex, currentHolder, oldViewHolder) -> {
            mViewPager.setCurrentItem(currentIndex);
            return true;
        });
    }

    private void initViewPager() {
        // Keeps up to 3 pages alive on each side of the current one. With at most 4 tabs, every
        // tab fragment therefore stays created once it has been loaded.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setNoScroll(true);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instance held in mTabs. FragmentPagerAdapter asks for it only when
                // the fragment manager has no fragment for that position yet.
                return mTabs.get(position).getData();
            }

            @Override
            public int getCount() {
                return mTabs.size();
            }
        });
        // On a new install it opens the bookstore at index 1 instead of the bookshelf, then calls
        // Config.setNewInstall.
        if (Config.isNewInstall()) {
            mBottomTabLayout.setSelected(1);
            mViewPager.setCurrentItem(1);
            Config.setNewInstall();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRecommendTab(EventGoRecommendTab event) {
        // Index 1 is the bookstore in every layout, because the optional share tab is inserted
        // after it.
        mBottomTabLayout.setSelected(1);
        mViewPager.setCurrentItem(1);
    }

    private ActivityResultLauncher<String[]> localImportLauncher;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLocalImport(EventLocalImport event) {
        if (localImportLauncher == null) {
            return;
        }
        // Asks for the storage write permission and shows a settings dialog when needed. Once the
        // callback runs, it shows the loading dialog and opens the picker, and the import callback
        // closes that dialog again.
        mPermissionManager.setIsShowSettingDialog(true)
                .setDialogTitle(getString(R.string.dialog_permission_storage_title))
                .setDialogMessage(getString(R.string.dialog_permission_storage_content))
                .setResultCallback(() -> {
                    showLoading();
                    ReadNovelSdk.INSTANCE.getInstance().openImport(localImportLauncher);
                })
                .requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Time window in milliseconds for the second back press that leaves the screen.
     */
    private static final long DOUBLE_CHECK_FINISH = 1500;
    private long preMillis = 0;

    @Override
    public void onBackPressed() {
        long millis = System.currentTimeMillis();
        // First press: preMillis is 0, so the gap is huge, and it records the time and toasts. A
        // second press 1200 ms later passes the 1500 ms check and exits. A press 2000 ms later
        // records a new time and toasts again.
        if (millis - preMillis <= DOUBLE_CHECK_FINISH) {
            super.onBackPressed();
            return;
        }
        preMillis = millis;
        ToastUtil.show("再按一次退出APP");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancels pending invite requests so their callbacks no longer reach this destroyed
        // activity.
        mDisposables.dispose();
        super.onDestroy();
    }

    private BaseInterstitialAdStrategy mIntersAd;

    @Override
    public void loadInterstitialAd() {
        // Does nothing while ad loading is disabled, and the instance stays null in that case.
        if (!AdConfig.isCanLoadAd()) {
            return;
        }
        if (mIntersAd == null) {
            // Created once with type 0, which is kept apart from the full-screen type 1. Later
            // calls reuse it and only load again.
            mIntersAd = AdManger.getInterstitialAd(this, 0);
            mIntersAd.setAdLoadResultCallback(new BaseInterstitialAdStrategy.OnAdLoadResultCallback() {
                @Override
                public void onAdLoadFailed(String message) {

                }

                @Override
                public void onAdReady(IEcokInterstitialAd adItem) {

                }

                @Override
                public void onAdReceive(IEcokInterstitialAd adItem) {
                    TrackHelper.track(MaJiaActivity.this, "Ad_half_chaping_request_success");
                    // The load may finish after the activity is destroyed, so rendering is skipped
                    // in that case.
                    if (!isDestroyed()) {
                        adItem.render();
                    }
                }

                @Override
                public void onAdExpose(IEcokInterstitialAd adItem) {
                    TrackHelper.track(MaJiaActivity.this, "Ad_half_chaping_show");
                }

                @Override
                public void onAdClose(IEcokInterstitialAd adItem) {

                }

                @Override
                public void onAdClick(IEcokInterstitialAd adItem) {
                    TrackHelper.track(MaJiaActivity.this, "Ad_half_chaping_click");
                }
            });
        }
        // Tracks a request on every call, which is then matched by the success, show and click
        // events in the callback.
        TrackHelper.track(this, "Ad_half_chaping_request");
        mIntersAd.loadAd();
    }

    private BaseInterstitialAdStrategy mFullIntersAd;

    @Override
    public void loadFullInterstitialAd() {
        if (!AdConfig.isCanLoadAd()) {
            return;
        }
        if (mFullIntersAd == null) {
            // Uses type 1, renders when the ad arrives unless the activity is destroyed, and
            // records no tracking events.
            mFullIntersAd = AdManger.getInterstitialAd(this, 1);
            mFullIntersAd.setAdLoadResultCallback(new BaseInterstitialAdStrategy.OnAdLoadResultCallback() {
                @Override
                public void onAdLoadFailed(String message) {

                }

                @Override
                public void onAdReady(IEcokInterstitialAd adItem) {

                }

                @Override
                public void onAdReceive(IEcokInterstitialAd adItem) {
                    if (!isDestroyed()) {
                        adItem.render();
                    }
                }

                @Override
                public void onAdExpose(IEcokInterstitialAd adItem) {

                }

                @Override
                public void onAdClose(IEcokInterstitialAd adItem) {

                }

                @Override
                public void onAdClick(IEcokInterstitialAd adItem) {

                }
            });
        }
        mFullIntersAd.loadAd();
    }

    private LoadingDialog mLoadingDialog;

    /**
     * Reuses one lazily created dialog, does nothing while the activity is finishing, avoids a
     * second show, and catches and prints any exception thrown while showing.
     */
    protected void showLoading() {
        if (!isFinishing()) {
            try {
                if (mLoadingDialog == null) {
                    mLoadingDialog = new LoadingDialog(this);
                }
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when no dialog was ever created, and catches and prints any exception thrown
     * while dismissing.
     */
    protected void dismissLoading() {
        try {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
