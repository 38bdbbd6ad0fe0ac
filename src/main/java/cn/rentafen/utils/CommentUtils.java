package cn.rentafen.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：各大应用市场评论</p>
 */
public class CommentUtils {

    /**
     * Each market has a package constant and an activity constant; getMarketIntent returns them as
     * a two-element array of package at index 0 and activity at index 1.
     */
    private static final String PACKAGE_GOOGLE_MARKET = "com.android.vending";
    private static final String PACKAGE_GOOGLE_MARKET_ACTIVITY = "com.google.android.finsky.activities.MainActivity";

    // 应用宝包名 和activity
    private static final String PACKAGE_TENCENT_MARKET = "com.tencent.android.qqdownloader";
    private static final String PACKAGE_TENCENT_MARKET_ACTIVITY = "com.tencent.pangu.link.LinkProxyActivity";

    // 百度市场
    private static final String PACKAGE_BAIDU_MARKET = "com.baidu.appsearch";
    private static final String PACKAGE_BAIDU_MARKET_ACTIVITY = "com.baidu.appsearch.UrlHandlerActivity";

    // 360市场
    private static final String PACKAGE_360_MARKET = "com.qihoo.appstore";
    private static final String PACKAGE_360_MARKET_ACTIVITY = "com.qihoo.appstore.distribute.SearchDistributionActivity";

    // 豌豆荚
    private static final String PACKAGE_WANDOUJIA_MARKET = "com.wandoujia.phoenix2";
    private static final String PACKAGE_WANDOUJIA_MARKET_ACTIVITY = "com.pp.assistant.activity.PPMainActivity";

    // 华为市场
    private static final String PACKAGE_HUAWEI_MARKET = "com.huawei.appmarket";
    private static final String PACKAGE_HUAWEI_MARKET_ACTIVITY = "com.huawei.appmarket.service.externalapi.view.ThirdApiActivity";

    // 小米市场
    private static final String PACKAGE_MI_MARKET = "com.xiaomi.market";
    private static final String PACKAGE_MI_MARKET_ACTIVITY = "com.xiaomi.market.ui.AppDetailActivity";

    // vivo 市场
    private static final String PACKAGE_VIVO_MARKET = "com.bbk.appstore";
    private static final String PACKAGE_VIVO_MARKET_ACTIVITY = "com.bbk.appstore.ui.AppStoreTabActivity";

    // oppo 市场
    private static final String PACKAGE_OPPO_MARKET = "com.oppo.market";
    private static final String PACKAGE_OPPO_MARKET_ACTIVITY = "com.oppo.market.activity.ProductDetailActivity";

    // 魅族市场
    private static final String PACKAGE_MEIZU_MARKET = "com.meizu.mstore";
    private static final String PACKAGE_MEIZU_MARKET_ACTIVITY = "com.meizu.flyme.appcenter.activitys.AppMainActivity";

    // 搜狗手机助手
    private static final String PACKAGE_SOUGOU_MARKET = "com.sogou.androidtool";
    private static final String PACKAGE_SOUGOU_MARKET_ACTIVITY = "com.sogou.androidtool.details.AppDetailsActivity";

    // 联想乐商店
    private static final String PACKAGE_LENOVO_MARKET = "com.lenovo.leos.appstore";
    private static final String PACKAGE_LENOVO_MARKET_ACTIVITY = "com.lenovo.leos.appstore.activities.AppDetailActivity";

    // 酷市场 coolpak
    private static final String PACKAGE_COOL_MARKET = "com.coolapk.market";
    private static final String PACKAGE_COOL_MARKET_ACTIVITY = "com.coolapk.market.view.app.AppViewActivity";

    // 应用汇
    private static final String PACKAGE_YYH_MARKET = "com.yingyonghui.market";
    private static final String PACKAGE_YYH_MARKET_ACTIVITY = "com.yingyonghui.market.activity.AppDetailActivity";

    // 安智市场
    private static final String PACKAGE_ANZHI_MARKET = "cn.goapk.market";
    private static final String PACKAGE_ANZHI_MARKET_ACTIVITY = "com.anzhi.market.ui.AnzhiUriHandlerActivity";

    // MMY市场
    private static final String PACKAGE_MMY_MARKET = "com.mumayi.market.ui";
    private static final String PACKAGE_MMY_MARKET_ACTIVITY = "com.mumayi.market.ui.SplashActivity";


    /**
     * 启动各大应用商店应用详情页面
     * channelName 需要跳转应用市场包名的关键字 ,例如360应用市场为1_360
     *
     * @param cxt         上下文 必须为 activitycontext
     * @param packageName 需要跳转的应用包名
     * @param channelName 根据 channelName 获取需要跳转的 应用市场包名
     */
    public static void commentToMarket(Context cxt, String packageName, String channelName) {


        // Everything from the keyword lookup to startActivity is inside this try, so any exception
        // on that path leads to the unguarded retry in the catch block.
        try {
            // Null for an empty or null channel and for the keywords that return early; otherwise
            // an array whose slots stay null when no keyword matched.
            String[] marketArray = getMarketIntent(channelName);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The package name is joined into the query string as given, so the same URI is used
            // whether or not a market is pinned.
            Uri uri = Uri.parse("market://details?id=" + packageName);// 启动指定包名页面
            intent.setData(uri);

            // 设置启动页面
            if (null != marketArray && !TextUtils.isEmpty(marketArray[0]) && !TextUtils.isEmpty(marketArray[1])) {
                // The market package must be found among installed packages before the explicit
                // component is set.
                if (judgeMarket(cxt, marketArray[0])) {

                    // Once this is set, the intent is explicit. If that activity does not resolve,
                    // the component is cleared so that any other installed market can handle it.
                    intent.setClassName(marketArray[0], marketArray[1]);
                    if (intent.resolveActivity(cxt.getPackageManager()) == null) {
                        intent.setComponent(null);
                    }

                }
            }

            // This check covers both the pinned and the unpinned intent, so a device with no
            // handler gets a toast instead of an ActivityNotFoundException from startActivity.
            if (intent.resolveActivity(cxt.getPackageManager()) == null) {
                Toast.makeText(cxt, "您的系统没有安装应用市场", Toast.LENGTH_SHORT).show();
            } else {
                cxt.startActivity(intent);
            }

        } catch (Exception e) {

            // Unlike the try path, this start is not checked with resolveActivity first, so any
            // exception it throws reaches the caller.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse("market://details?id=" + packageName);// 启动指定包名页面
            intent.setData(uri);
            cxt.startActivity(intent);
        }
    }

    /**
     * 获取应用市场包名
     *
     * @param channelName 需要跳转的应用市场关键字
     */
    private static String[] getMarketIntent(String channelName) {
        // With no channel, the caller leaves the intent unpinned.
        if (TextUtils.isEmpty(channelName)) {
            return null;
        }
        // Both slots stay null unless a branch below fills them.
        String[] market = new String[2];
        // Matching is by substring and the first branch that matches wins. For example,
        // "xiaomi_ali" takes the "ali" branch because it is tested before "xiaomi".
        if (channelName.contains("baidu")) {
            market[0] = PACKAGE_BAIDU_MARKET;
            market[1] = PACKAGE_BAIDU_MARKET_ACTIVITY;
        } else if (channelName.contains("yingyonghui")) {
            market[0] = PACKAGE_YYH_MARKET;
            market[1] = PACKAGE_YYH_MARKET_ACTIVITY;
        } else if (channelName.contains("ali")) {
            market[0] = PACKAGE_WANDOUJIA_MARKET;
            market[1] = PACKAGE_WANDOUJIA_MARKET_ACTIVITY;
        }else if (channelName.contains("vivo")) {
            market[0] = PACKAGE_VIVO_MARKET;
            market[1] = PACKAGE_VIVO_MARKET_ACTIVITY;
        }else if (channelName.contains("oppo")) {
            market[0] = PACKAGE_OPPO_MARKET;
            market[1] = PACKAGE_OPPO_MARKET_ACTIVITY;
        }else if (channelName.contains("meizu")) {
            market[0] = PACKAGE_MEIZU_MARKET;
            market[1] = PACKAGE_MEIZU_MARKET_ACTIVITY;
        }else if (channelName.contains("coolapk")) {
            market[0] = PACKAGE_GOOGLE_MARKET;
            market[1] = PACKAGE_GOOGLE_MARKET_ACTIVITY;
        }else if (channelName.contains("sogou")) {
            market[0] = PACKAGE_SOUGOU_MARKET;
            market[1] = PACKAGE_SOUGOU_MARKET_ACTIVITY;
        }else if (channelName.contains("MMY")) {
            market[0] = PACKAGE_MMY_MARKET;
            market[1] = PACKAGE_MMY_MARKET_ACTIVITY;
        }
        else if (channelName.contains("xiaomi")) {
            market[0] = PACKAGE_MI_MARKET;
            market[1] = PACKAGE_MI_MARKET_ACTIVITY;
        }else if (channelName.contains("coolapk")) {
            market[0] = PACKAGE_COOL_MARKET;
            market[1] = PACKAGE_COOL_MARKET_ACTIVITY;
        }else if (channelName.contains("anzhi")) {
            market[0] = PACKAGE_ANZHI_MARKET;
            market[1] = PACKAGE_ANZHI_MARKET_ACTIVITY;
        }else if (channelName.contains("smartisan")) {
            // Returning null means no market is pinned, so any installed handler of the market URI
            // may open the page.
            return null;
        } else if (channelName.contains("tencent")) {
            market[0] = PACKAGE_TENCENT_MARKET;
            market[1] = PACKAGE_TENCENT_MARKET_ACTIVITY;
        } else if (channelName.contains("_360")) {
            market[0] = PACKAGE_360_MARKET;
            market[1] = PACKAGE_360_MARKET_ACTIVITY;
        } else if (channelName.contains("lianxiang")) {
            market[0] = PACKAGE_LENOVO_MARKET;
            market[1] = PACKAGE_LENOVO_MARKET_ACTIVITY;
        } else if (channelName.contains("huawei")) {
            market[0] = PACKAGE_HUAWEI_MARKET;
            market[1] = PACKAGE_HUAWEI_MARKET_ACTIVITY;
        } else if (channelName.contains("leshi")) {
            // Same effect as the earlier null return: the generic intent is used.
            return null;
        }


        // Can return an array of two nulls when no keyword matched; the caller's isEmpty checks
        // handle that.
        return market;
    }

    /**
     * 判断本机是否存在应用市场
     *
     * @param marketPackage 应用市场包名
     */
    private static boolean judgeMarket(Context cxt, String marketPackage) {
        // Flag 0 requests basic PackageInfo only; just packageName is read below.
        List<PackageInfo> packageInfo = cxt.getPackageManager().getInstalledPackages(0);

        // Names are copied first and searched afterwards. The loop returns true on the first exact
        // match, so repeated names don't change the result.
        List<String> array = new ArrayList<String>();
        // A null package list leaves the name list empty, so the method returns false and no
        // market is pinned.
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                array.add(packageInfo.get(i).packageName);
            }
        }
        for (int i = 0; i < array.size(); i++) {
            // TextUtils.equals compares exactly and treats two nulls as equal, but a null
            // marketPackage never reaches here because the caller checks it with isEmpty.
            if (TextUtils.equals(array.get(i), marketPackage)) {
                return true;
            }
        }
        return false;
    }
}
