/*
 * Application subclass that installs the default pull-to-refresh header and footer factories when
 * the class loads. In onCreate it stores itself in static fields, configures the privacy SDK and
 * copies its new/old-user flag into isLoadAd. It runs InitUtils only if the privacy check returns
 * true, then sets up the about-us screen. The static accessors return null until onCreate has run,
 * so the DBManger and DataManager singletons, which read context() when their classes initialize,
 * must not be loaded earlier.
 */
package cn.rentafen.app;

import android.content.Context;
import androidx.multidex.MultiDexApplication;

import cn.rentafen.BuildConfig;
import cn.rentafen.R;
import cn.rentafen.ui.ucnews.YtClassicsHeader;
import cn.rentafen.utils.InitUtils;

import com.dalletia.XCSUPrivacySDK;
import com.dalletia.app.about.XCSUAboutUsSDK;
import com.dalletia.app.track.XCSUEvent;
import com.dalletia.olduserandcompliance.XCSUPrivacyConfig;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class WeatherApplication extends MultiDexApplication {


    /**
     * Both fields are assigned in onCreate so that code without a Context of its own can reach the
     * running application.
     */
    private static Context context;
    private static WeatherApplication application;

    static {
        // 全局设置默认的 Header
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Runs for each header that is created, applying the refresh background and font
                // colors to that layout before the custom header is returned.
                layout.setPrimaryColorsId(R.color.refresh_bg_color, R.color.refresh_font_color);//全局设置主题颜色
                return new YtClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    /**
     * Shared Glide request options: scale to fit, keep both source and transformed images in the
     * disk cache, and skip the load animation.
     */
    public static RequestOptions GLIDE_OPTIONS = new RequestOptions()
            .fitCenter()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate();
    /**
     * True when the privacy SDK's new/old-user check returns false; isLoadAd() reads it.
     */
    private boolean isLoadAd;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        application = this;
        XCSUEvent.getInstance().preInit(this);

        //隐私协议
        XCSUPrivacySDK.init(this, new XCSUPrivacyConfig.Builder()
                    .privacyContent(getResources().getString(R.string.privacy_description_new))
                    .gpsInfo("为您推荐当地天气情况")
                    .phoneStateInfo("仅读取设备基础信息，用于数据统计")
                    .storageInVisible(true)//是否可见数据储存信息板块
                    .userProtocolLink(BuildConfig.USER_PROTOCOL_LINK)//用户协议跳转链接
                    .privacyProtocolLink(BuildConfig.PRIVACY_PROTOCOL_URL)//隐私政策跳转链接
                    .build());

        //是否新老用户判断
        isLoadAd = !XCSUPrivacySDK.isJudgmentNewOrOldLoadAd();

        // 已同意隐私协议时才初始化
        boolean isAgree = XCSUPrivacySDK.isAgreePrivacy();
        // Without consent, InitUtils.init is skipped here and nothing else in this class calls it
        // later.
        if (isAgree) {
            InitUtils.getInstance().init();
        }

        //关于我们
        XCSUAboutUsSDK.create()
                .protocolUrl(BuildConfig.USER_PROTOCOL_LINK, BuildConfig.PRIVACY_PROTOCOL_URL)//将自己的协议和隐私政策链接放入
                .init(WeatherApplication.this);
    }


    public static Context context() {
        return context;
    }


    public static WeatherApplication getApplication() {
        return application;
    }

    /**
     *  获取插页判断
     */
    public static boolean isLoadAd(){
        // Reads through the static instance, so a call before onCreate throws
        // NullPointerException.
        return getApplication().isLoadAd;
    }

}
