package com.evnevan;

import cn.brisafen.adadapter_controller.support.AdManger;
import com.belrivel.mcabtest.MCABTestManager;
import com.brisafen.base.BaseApplication;
import com.dalletia.XCSUPrivacySDK;
import com.dalletia.olduserandcompliance.XCSUPrivacyConfig;
import com.dalletia.app.updater.utils.AppUpdaterAction;
import com.evnevan.analytics.AnalyticsDataTrack;
import com.evnevan.support.control.AdController;
import com.evnevan.support.event.FeedNumEvent;
import com.evnevan.support.manager.DataCacheManager;
import com.evnevan.support.manager.UserManager;
import com.brisafen.payadapter.support.PayHelper;
import com.brisafen.support.net.RetrofitApi;
import com.brisafen.support.utils.ImageUploadHelper;
import com.brisafen.thirdpartadapter.support.LoginHelper;
import com.xa.transcode.XATSCodeSDK;

import org.greenrobot.eventbus.EventBus;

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
        // 登录状态: 接口鉴权和图片上传; 第三方登录和支付 SDK
        RetrofitApi.setUserManager(UserManager.getInstance());
        ImageUploadHelper.setUserManager(UserManager.getInstance());
        LoginHelper.init(this);
        PayHelper.init(this);
        MCABTestManager.instance().init(this);
        AnalyticsDataTrack.init(this);
        AdManger.init(this, BuildConfig.DEBUG);
        // 免广告时长和分享、登录、听书的 A/B 开关
        AdController.getInstance().init();
        XATSCodeSDK.getInstanceSdk().init(this, BuildConfig.DEBUG);
        ShareTrace.init(this);
        FeedBackSdk.instance().init(this, new FeedBackConfig.Builder().version(BuildConfig.VERSION_NAME).build());
        FeedBackSdk.instance().setCallback(num -> EventBus.getDefault().postSticky(new FeedNumEvent(num)));
        // 应用升级: 启动时请求版本信息, MaJiaActivity 的 autoCheckUpdate() 据此弹窗
        AppUpdaterAction.create().init(this);
    }
}
