/*
 * Application entry that sets up the app's SDKs in a fixed order in onCreate, keeps the feedback
 * SDK's session in step with login and logout through EventBus, and answers the reader SDK through
 * ReaderCallBack. Both the app's addToShelf and the reader's add-to-shelf path write a
 * TransCodeBookShelfEntity through LocalBookRepository and then post UpdateBookShelfListEvent so
 * shelf screens reload. The reader's ad and listening switches are read from AdConfig and
 * AdController at each call.
 */
package com.evnevan;

import cn.brisafen.adadapter_controller.support.AdManger;
import com.belrivel.mcabtest.MCABTestManager;
import com.brisafen.base.BaseApplication;
import com.dalletia.XCSUPrivacySDK;
import com.dalletia.network.runtime.NetworkContext;
import com.dalletia.olduserandcompliance.XCSUPrivacyConfig;
import com.dalletia.app.updater.utils.AppUpdaterAction;
import com.evnevan.analytics.AnalyticsDataTrack;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import com.evnevan.bookstore.data.local.LocalBookRepository;
import com.evnevan.main.bookshelf.search.SearchActivity;
import com.evnevan.main.mine.advanced.AdvancesFeaturesActivity;
import com.evnevan.main.mine.recharge.IngotsRechargeActivity;
import com.evnevan.support.config.AdConfig;
import com.evnevan.support.control.AdController;
import com.evnevan.support.event.FeedNumEvent;
import com.evnevan.support.event.GenuineBookJoinShelfEvent;
import com.evnevan.support.event.LoginSuccessEvent;
import com.evnevan.support.event.LogoutEvent;
import com.evnevan.support.event.UpdateBookShelfListEvent;
import com.evnevan.support.manager.DataCacheManager;
import com.brisafen.support.track.TrackHelper;
import com.brisafen.support.utils.MachineManager;
import com.brisafen.support.utils.UMManager;
import com.blankj.utilcode.util.RegexUtils;
import com.evnevan.support.manager.UserManager;
import com.evnevan.support.utils.HotFixHelper;
import com.evnevan.util.AdBackgroundToFrontManager;
import com.brisafen.payadapter.support.PayHelper;
import com.brisafen.support.net.RetrofitApi;
import com.brisafen.support.utils.ImageUploadHelper;
import com.brisafen.thirdpartadapter.support.LoginHelper;
import com.xa.transcode.XATSCodeSDK;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.dalletia.read.sdk.ReadNovelCallBack;
import cn.dalletia.read.sdk.ReadNovelSdk;
import cn.dalletia.read.sdk.callback.FinishReadActivityEvent;
import cn.dalletia.read.sdk.callback.ReadAddShelfEvent;
import cn.dalletia.read.sdk.callback.ReadClickHomeFreeEnter;
import cn.dalletia.read.sdk.callback.ReadEvent;
import cn.dalletia.read.sdk.callback.ReadRechargeEvent;
import cn.dalletia.read.sdk.callback.ReadSwitchSourceEvent;
import cn.dalletia.read.sdk.callback.ReadTrackEvent;
import cn.dalletia.read.sdk.config.ReadNovelConfig;
import cn.dalletia.read.sdk.data.enties.Book;
import cn.dalletia.read.sdk.event.AddShelfEvent;
import cn.dalletia.read.sdk.model.ListenableHint;
import cn.dalletia.read.sdk.ui.ReadBookManager;
import okhttp3.Interceptor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import cn.dalletia.android.feedback.FeedBackSdk;
import cn.dalletia.android.feedback.support.FeedBackConfig;
import cn.net.shoot.sharetracesdk.ShareTrace;

/**
 * 阅读 App: 启动时初始化各个 SDK 和本地数据库, getAppContext() 由 BaseApplication 给出
 */
public class App extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // 隐私合规
        XCSUPrivacySDK.init(this, new XCSUPrivacyConfig.Builder().build());
        DataCacheManager.getInstance().init(this);
        // 网络库的 Context: 请求的磁盘缓存和错误提示文字
        NetworkContext.init(this);
        // 登录状态: 接口鉴权和图片上传; 第三方登录和支付 SDK
        RetrofitApi.setUserManager(UserManager.getInstance());
        // The API layer and image uploads take the same UserManager singleton, so they share one
        // login state.
        ImageUploadHelper.setUserManager(UserManager.getInstance());
        LoginHelper.init(this);
        PayHelper.init(this);
        MCABTestManager.instance().init(this);
        AnalyticsDataTrack.init(this);
        // 友盟统计 (TrackHelper 的事件), 渠道取 manifest 的 UMENG_CHANNEL; Bugly 热更新
        UMManager.init(this, "YOUR_UMENG_APPKEY");
        HotFixHelper.init(this, "YOUR_BUGLY_APP_ID");
        // The ad SDK gets the build's DEBUG flag, which is false in this BuildConfig.
        AdManger.init(this, BuildConfig.DEBUG);
        // 免广告时长和分享、登录、听书的 A/B 开关
        AdController.getInstance().init();
        // 从后台回到前台时按离开时长加载插页广告
        AdBackgroundToFrontManager.getInstance().init(this, 0);
        XATSCodeSDK.getInstanceSdk().init(this, BuildConfig.DEBUG);
        ShareTrace.init(this);
        // The first feedback setup uses whatever session UserManager holds at launch; the
        // subscribers below redo it on login and logout.
        initFeedBack();
        // Registered so the @Subscribe methods below get login and logout events; onTerminate
        // unregisters.
        EventBus.getDefault().register(this);
        // A sticky post keeps the latest count for subscribers that register later.
        FeedBackSdk.instance().setCallback(num -> EventBus.getDefault().postSticky(new FeedNumEvent(num)));
        // 应用升级: 启动时请求版本信息, MaJiaActivity 的 autoCheckUpdate() 据此弹窗
        AppUpdaterAction.create().init(this);
        // 阅读器: 书架状态、加入书架和阅读记录由 App 回答
        ReadNovelConfig readConfig = new ReadNovelConfig() {
            // 阅读器的请求带上当前登录用户的 session, 未登录时不带
            @Override
            public String getSession() {
                String session = UserManager.getInstance().getSession();
                // Read from UserManager on every call rather than captured at init, so a later
                // login or logout shows up; an empty session becomes null.
                return TextUtils.isEmpty(session) ? null : session;
            }
        };
        // Machine id and app id are set on the config before init hands it to the reader SDK.
        readConfig.setMachine(MachineManager.instance().getMachine(this));
        readConfig.setAppId(BuildConfig.APPLICATION_ID);
        // ReaderCallBack is static and reaches the App only through getAppContext.
        ReadNovelSdk.INSTANCE.init(this, readConfig, new ReaderCallBack());
    }

    @Override
    public void onTerminate() {
        EventBus.getDefault().unregister(this);
        super.onTerminate();
    }

    /**
     * 反馈带上设备号和当前登录用户的 session, 未登录时不带; 登录和退出登录后重新设置
     */
    private void initFeedBack() {
        String session = UserManager.getInstance().getSession();
        // A new config is built on each call; only the session part can differ between calls.
        FeedBackSdk.instance().init(this, new FeedBackConfig.Builder().version(BuildConfig.VERSION_NAME)
                .machine(MachineManager.instance().getMachine(this))
                .session(TextUtils.isEmpty(session) ? null : session).build());
    }

    @Subscribe
    public void onLoginSuccess(LoginSuccessEvent event) {
        // Rebuilds the feedback config so it carries the new session.
        initFeedBack();
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        initFeedBack();
    }

    /**
     * 本地导入的书加入书架: bookType 2, localPath 为书的 bookUrl, LocalType 为 local_import
     */
    public void addToShelf(Book book) {
        TransCodeBookShelfEntity entity = new TransCodeBookShelfEntity();
        entity.setBookType(2);
        entity.setBookName(book.getName());
        entity.setLocalPath(book.getBookUrl());
        entity.setLocalType(Book.ORIGIN_LOCAL_IMPORT);
        entity.setChapterName(book.getDurChapterTitle());
        // No result callback is passed, and the list refresh is posted as soon as this call
        // returns.
        new LocalBookRepository().addToShelf(entity, null);
        EventBus.getDefault().post(new UpdateBookShelfListEvent());
    }

    /**
     * 阅读器的回调: 书架状态、加入书架、退出阅读时更新阅读时间、打点; 充值、免广告和换源打开 App 的页面
     */
    static class ReaderCallBack implements ReadNovelCallBack {

        @Override
        public void onEvent(ReadEvent event) {
            // Events are matched by type in this order; an event of any other type is ignored.
            if (event instanceof ReadTrackEvent) {
                ReadTrackEvent track = (ReadTrackEvent) event;
                // Params are copied into a new HashMap for TrackHelper; missing params stay null.
                Map<String, Object> params = track.getParams() == null ? null : new HashMap<>(track.getParams());
                TrackHelper.track(track.getEventId(), params);
            } else if (event instanceof ReadAddShelfEvent) {
                addToShelfFromReader(((ReadAddShelfEvent) event).getBook());
            } else if (event instanceof FinishReadActivityEvent) {
                // 退出阅读: 书架上这本书的阅读时间和章节
                new LocalBookRepository().updateTime(((FinishReadActivityEvent) event).getBook());
                // Shelf screens reload after the reading time is stored.
                EventBus.getDefault().post(new UpdateBookShelfListEvent());
            } else if (event instanceof ReadRechargeEvent) {
                IngotsRechargeActivity.start(((ReadRechargeEvent) event).getActivity(), false);
            } else if (event instanceof ReadClickHomeFreeEnter) {
                Activity activity = ((ReadClickHomeFreeEnter) event).getActivity();
                // Started from the reader's activity given in the event.
                activity.startActivity(new Intent(activity, AdvancesFeaturesActivity.class));
            } else if (event instanceof ReadSwitchSourceEvent) {
                // 换源: 同详情页的搜索阅读, 搜索当前书名
                SearchActivity.start(((ReadSwitchSourceEvent) event).getActivity(),
                        ReadBookManager.INSTANCE.getBook().getName(), "huanyuan");
            }
        }

        /**
         * 阅读页的加入书架: 本地导入的书同 addToShelf; 网址为转码书 (bookType 0, CatalogUrl),
         * 其余为正版书 (bookType 1, BookId); 阅读页随后隐藏加入书架按钮
         */
        private static void addToShelfFromReader(Book book) {
            // Local books go through App.addToShelf, which needs the application context to be
            // this App class.
            if (book.isLocalBook()) {
                ((App) getAppContext()).addToShelf(book);
            } else {
                // A bookUrl that RegexUtils takes for a URL means a transcoded book; anything else
                // is treated as a book id. For example a bookUrl of "12345" is no URL, so the
                // entity gets bookType 1 and BookId "12345", and GenuineBookJoinShelfEvent is
                // posted.
                boolean transCode = RegexUtils.isURL(book.getBookUrl());
                TransCodeBookShelfEntity entity = new TransCodeBookShelfEntity();
                entity.setBookType(transCode ? 0 : 1);
                if (transCode) {
                    entity.setCatalogUrl(book.getBookUrl());
                } else {
                    entity.setBookId(book.getBookUrl());
                }
                entity.setBookName(book.getName());
                entity.setChapterName(book.getDurChapterTitle());
                new LocalBookRepository().addToShelf(entity, null);
                // Only non-URL books get this event, and it is posted before the shelf list
                // refresh.
                if (!transCode) {
                    EventBus.getDefault().post(new GenuineBookJoinShelfEvent(book));
                }
                EventBus.getDefault().post(new UpdateBookShelfListEvent());
            }
            // Runs for every book, local or not, after the shelf write has been started.
            AddShelfEvent.INSTANCE.postEvent();
        }

        @Override
        public boolean isLoadBannerAd() {
            // Banner ads, reward ads and the free-ad floating entry all follow the same AdConfig
            // check, read at each call.
            return AdConfig.isCanLoadAd();
        }

        @Override
        public boolean isLoadRewardAd() {
            return AdConfig.isCanLoadAd();
        }

        @Override
        public boolean isRewardAdNeedPreload() {
            // Returns false on every call, so reward ads are not asked to preload.
            return false;
        }

        @Override
        public boolean listenable() {
            // Both listening switches come from the same AdController value.
            return AdController.getInstance().isShowListenBook();
        }

        @Override
        public boolean isShowListenBtn() {
            return AdController.getInstance().isShowListenBook();
        }

        @Override
        public boolean isShowHomeFreeAdFloating() {
            return AdConfig.isCanLoadAd();
        }

        @Override
        public boolean isAddShelf(String bookUrl) {
            // Shelf membership is looked up by bookUrl in the local repository at each call.
            return new LocalBookRepository().getBookShelfState(bookUrl);
        }

        @Override
        public int getRewardAdDailyMaxNum() {
            // Integer.MAX_VALUE as the daily reward-ad cap, so no realistic daily count reaches
            // it.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean showCustomDownloadChapterDialog(Activity activity, String bookUrl, int chapterIndex, boolean isDark) {
            // Returns false without showing anything.
            return false;
        }

        @Override
        public List<Interceptor> getInterceptors() {
            return null;
        }

        @Override
        public ListenableHint getListenableHint() {
            return null;
        }
    }
}
