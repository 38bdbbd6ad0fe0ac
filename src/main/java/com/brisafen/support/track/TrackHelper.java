/*
 * Defines the event id strings used for analytics tracking and sends them through two static track
 * methods, one with an attribute map and one without. Each overload without a Context passes null,
 * and the Context-taking method then falls back to BaseApplication.getAppContext(). Before
 * sending, an id that is a key of NEW_EVENT_MAPS has its stored text written to the debug log, and
 * in debug builds the id is also handed to ADMobEv. Exceptions raised inside a track call are
 * caught there, so they do not reach the caller.
 */
package com.brisafen.support.track;

import android.content.Context;

import com.admob.admobevwindow.ADMobEv;
import com.brisafen.base.BaseApplication;
import com.brisafen.base.BuildConfig;
import com.brisafen.support.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every member is static, so callers use the class without creating an instance.
 */
public class TrackHelper {

    /**
     * Tag for the debug messages in both track methods; the error message in the map variant is
     * logged without it.
     */
    public static final String TAG = "TrackHelper";

    /**
     * 搜索相关
     */
    public static final String EVENT_SEARCH_HOT_KEYWORD_CLICK = "event_search_hot_keyword_click";
    public static final String EVENT_SEARCH_HOT_KEYWORD_CLICK_V2 = "event_search_hot_keyword_click_v2"; // 搜索页的热门搜索的点击
    public static final String EVENT_SEARCH_CLICK = "event_search_click";
    public static final String EVENT_SEARCH_BACK_CLICK = "event_search_back_click";

    /**
     * 书城相关
     */
    public static final String EVENT_BOOK_STORE_FINISH_CLICK = "event_book_store_finish_click"; // 完本
    public static final String EVENT_BOOK_STORE_LEADERBOARD_CLICK = "event_book_store_leaderboard_click"; // 排行
    public static final String EVENT_BOOK_STORE_CLASSIFY_CLICK = "event_book_store_classify_click"; // 分类
    public static final String EVENT_BOOK_STORE_RECOMMEND_CLICK = "event_book_store_recommend_click"; // 推荐
    public static final String EVENT_BOOK_STORE_BOOK_CLICK = "event_book_store_book_click"; // CMS 推荐位上的书籍的点击，推荐、完本等
    public static final String EVENT_BOOK_STORE_BANNER_CLICK = "event_book_store_banner_click"; // 广告位点击（广告位）
    public static final String EVENT_BOOK_STORE_SEARCH_CLICK = "event_book_store_search_click";

    /**
     * 转码相关
     */
    public static final String EVENT_SHOW_TRANSCODE_DIALOG = "event_show_transcode_dialog";
    public static final String EVENT_TRANSCODE_SUCCESS = "event_transcode_success";
    public static final String EVENT_TRANSCODE_FAILED = "event_transcode_failed";
    /**
     * Unlike the lower-case event_ ids above, this value is also a key of NEW_EVENT_MAPS, so
     * tracking it writes the extra descriptive log line.
     */
    public static final String EVENT_TRANSCODE_OPEN = "Transcode_open"; // 是否有转码

    /**
     * 登录相关
     */
    public static final String EVENT_OPEN_BOOK_STORE = "event_open_book_store"; // 打开书城
    public static final String EVENT_OPEN_LOGIN = "event_open_login"; // 打开登录页
    public static final String EVENT_OPEN_CLASSIFY = "event_open_classify"; // 打开分类
    public static final String EVENT_GET_VERIFICATION_CLICK = "event_get_verification_click";
    public static final String EVENT_LOGIN_BACK_CLICK = "event_login_back_click";
    public static final String EVENT_WEICHAT_LOGIN_CLICK = "event_weichat_login_click";
    public static final String EVENT_QQ_LOGIN_CLICK = "event_qq_login_click";

    /**
     * 书架相关
     */
    public static final String EVENT_BOOK_SHELF_BOOK_CLICK = "event_book_shelf_book_click";
    public static final String EVENT_BOOK_SHELF_DELETE_BOOK_CLICK = "event_book_shelf_delete_book_click";

    /**
     * 分类相关
     */
    public static final String EVENT_BOOK_CLASSIFY_BOOK_CLICK = "event_book_classify_book_click";

    /**
     * 框架相关
     */
    public static final String EVENT_DIALOG_TRANSCODE_FAIL_RETRY = "event_dialog_transcode_fail_retry";
    public static final String EVENT_DIALOG_TRANSCODE_FAIL_SEARCH = "event_dialog_transcode_fail_search";

    public static final String EVENT_DIALOG_PRIVACY_SHOW_COUNT = "event_dialog_privacy_show_count";
    public static final String EVENT_DIALOG_PRIVACY_AGREE_COUNT = "event_dialog_privacy_agree_count";
    public static final String EVENT_DIALOG_PRIVACY_DISAGREE_COUNT = "event_dialog_privacy_disagree_count";

    public static final String EVENT_BAIDU_SEARCH_COUNT = "event_baidu_search_count";
    public static final String EVENT_360_SEARCH_COUNT = "event_360_search_count";
    public static final String EVENT_SHENMA_SEARCH_COUNT = "event_shenma_search_count";
    public static final String EVENT_APP_SEARCH_COUNT = "event_app_search_count";

    /**
     * 分享相关
     */
    public static final String EVENT_SHARE_POPUPS = "Share_popups"; // 分享弹窗
    public static final String EVENT_SHARE_PICTURE = "Share_picture"; //分享图片
    public static final String EVENT_SHARE_LINK = "Share_link"; // 分享链接
    public static final String EVENT_SHARE_INVITATION_CODE = "Share_invitation_code";// 分享邀请码
    public static final String SHARE_SUCCESS = "Share_success"; // 分享成功

    /**
     * 我的高级功能
     */
    public static final String EVENT_MY_ADVANCED_FEATURES = "My_advanced_features";
    public static final String EVENT_MY_ADVANCED_FEATURES_SHARE = "My_advanced_features_share";
    public static final String EVENT_MY_ADVANCED_FEATURES_VIDEO = "My_advanced_features_video";

    /**
     * 阅读页底部广告
     */
    public static final String EVENT_READ_BOOK_BANNER_AD_REQUEST = "Ad_banner_request"; // 阅读页底部广告请求
    public static final String EVENT_READ_BOOK_BANNER_AD_REQUEST_SUCCESS = "Ad_banner_request_success"; // 阅读页底部广告请求成功
    public static final String EVENT_READ_BOOK_BANNER_AD_SHOW = "Ad_banner_show";  // 阅读页底部广告展示
    public static final String EVENT_READ_BOOK_BANNER_AD_CLICK = "Ad_banner_click";  // 阅读页底部广告点击
    public static final String EVENT_READ_BOOK_BANNER_AD_CLOSE = "Ad_banner_close";  // 阅读页底部广告关闭

    // 打点统计
    public static final String EVENT_SEARCH_PAGE_UNFOLD = "Search_page_unfold"; // 搜索页打开次数
    public static final String EVENT_SEARCH_RESULTS_DISPLAY = "Search_results_display"; // 搜索结果列表打开次数
    public static final String EVENT_SEARCH_RESULTS_CLICK = "Search_results_click"; // 搜索结果列表点击次数
    /**
     * These send different ids from EVENT_TRANSCODE_SUCCESS and EVENT_TRANSCODE_FAILED
     * ("Transcode_success_times" versus "event_transcode_success"), so the two groups are counted
     * as separate events.
     */
    public static final String NEW_EVENT_TRANSCODE_SUCCESS = "Transcode_success_times"; // 转码规则 -> 成功次数
    public static final String NEW_EVENT_TRANSCODE_BREAK = "Transcode_break_times"; // 转码规则 -> 终止次数
    public static final String NEW_EVENT_TRANSCODE_FAILED = "Transcode_fail_times"; // 转码规则 -> 阅读失败次数
    public static final String NEW_EVENT_READER_OPEN_SOURCE = "Reader_open_source"; // 阅读器引入来源
    public static final String NEW_EVENT_READER_HUANYUAN = "Reader_huanyuan"; // 换源按钮点击次数
    public static final String NEW_EVENT_READER_LISTEN = "Reader_listen"; // 听书打开次数
    public static final String NEW_EVENT_READINGHISTORY_CLICK = "Readinghistory_click";
    public static final String NEW_EVENT_RECOMMENDED_CLICK = "Recommended_click";

    // 事件 id -> "事件名,标记"，仅用于日志输出
    public static Map<String, String> NEW_EVENT_MAPS = new LinkedHashMap<String, String>() {{
        // Each value ends in a comma and a digit, 0 or 1; track prints the whole string, so that
        // digit appears in the log text.
        put(EVENT_TRANSCODE_OPEN, "是否有转码,0");
        put(EVENT_SEARCH_PAGE_UNFOLD, "搜索页打开次数,0");
        put(EVENT_SEARCH_RESULTS_DISPLAY, "搜索结果页-内容列表展示次数,0");
        put(EVENT_SEARCH_RESULTS_CLICK, "搜索结果页-内容列表点击次数,0");
        put(NEW_EVENT_TRANSCODE_SUCCESS, "搜索结果页-辅助阅读成功次数,0");
        put(NEW_EVENT_TRANSCODE_BREAK, "搜索结果页-辅助阅读终止次数,0");
        put(NEW_EVENT_TRANSCODE_FAILED, "搜索结果页-辅助阅读失败次数,0");
        put(NEW_EVENT_READER_OPEN_SOURCE, "转码阅读打开来源,0");
        put(NEW_EVENT_READER_HUANYUAN, "阅读器-上方-换源按钮点击次数,1");
        put(NEW_EVENT_READER_LISTEN, "阅读器-听书,1");
        put(NEW_EVENT_READINGHISTORY_CLICK, "更多-阅读历史-点击,1");
        put(NEW_EVENT_RECOMMENDED_CLICK, "推荐-点击,0");
        put(EVENT_READ_BOOK_BANNER_AD_REQUEST, "banner-请求,1");
        put(EVENT_READ_BOOK_BANNER_AD_REQUEST_SUCCESS, "banner-请求成功,1");
        put(EVENT_READ_BOOK_BANNER_AD_SHOW, "banner-展示,1");
        put(EVENT_READ_BOOK_BANNER_AD_CLICK, "banner-点击,1");
        put(EVENT_READ_BOOK_BANNER_AD_CLOSE, "banner-关闭,1");
    }};


    /**
     * Passes a null Context so the full overload substitutes the application context.
     */
    public static void track(String eventId, Map<String, Object> map) {
        track(null, eventId, map);
    }

    /**
     * Sends eventId with map as its attributes through MobclickAgent.onEventObject; a null map
     * skips the debug map log and is passed on as is.
     */
    public static void track(Context context, String eventId, Map<String, Object> map) {
        try {
            if (context == null) {
                context = BaseApplication.getAppContext();
            }

            // The lookup only decides whether the descriptive line is logged; ids missing from the
            // map are still sent. For example, EVENT_SEARCH_CLICK is not a key and logs nothing
            // here, while EVENT_READ_BOOK_BANNER_AD_SHOW is and logs its stored text.
            String eventName = NEW_EVENT_MAPS.get(eventId);
            if (eventName != null) {
                // String.valueOf turns a null map into "null" instead of throwing.
                LogUtils.d(TAG, String.format("埋点事件名: %s事件参数%s  埋点参数 :%s", eventName, eventId, String.valueOf(map)));
            }

            if (BuildConfig.DEBUG) {
                if (map != null) {
                    LogUtils.d(TAG, eventId + "map" + map.toString());
                }
                // The second argument is the string "null", not a null reference.
                ADMobEv.getInstance().addEv(eventId, "null");
            }
            // Runs after the debug steps, so an exception from the logging or ADMobEv skips
            // sending the event.
            MobclickAgent.onEventObject(context, eventId, map);
        } catch (Exception e) {
            // The caught exception itself is dropped; only this fixed message is logged.
            LogUtils.e("埋点事件名: error ");
        }
    }

    /**
     * Passes a null Context so the full overload substitutes the application context.
     */
    public static void track(String eventId) {
        track(null, eventId);
    }

    /**
     * Same flow without attributes, but in the other order: the analytics event is sent first and
     * ADMobEv is called afterwards, so a failure in ADMobEv does not stop the event from being
     * sent.
     */
    public static void track(Context context, String eventId) {
        try {
            if (context == null) {
                context = BaseApplication.getAppContext();
            }

            String eventName = NEW_EVENT_MAPS.get(eventId);
            if (eventName != null) {
                LogUtils.d(TAG, String.format("埋点事件名: %s事件参数%s", eventName, eventId));
            }

            MobclickAgent.onEvent(context, eventId);
            if (BuildConfig.DEBUG) {
                ADMobEv.getInstance().addEv(eventId, "null");
            }

            // Logged on every call that gets this far, whether or not the id is a key of
            // NEW_EVENT_MAPS; skipped when an earlier step throws.
            LogUtils.d(TAG, eventId);
        } catch (Exception e) {
            // The stack trace is printed directly rather than passed to LogUtils as in the map
            // variant.
            e.printStackTrace();
        }
    }
}
