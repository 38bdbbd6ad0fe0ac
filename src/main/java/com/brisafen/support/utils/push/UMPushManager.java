/*
 * Wraps the Umeng push and analytics SDK behind static helpers that all go through
 * PushAgent.getInstance. A static debug flag, set through setIsDebug, turns on SDK logging, skips
 * UMConfigure.init and enables local logging of tokens, payloads and tag or alias results, so it
 * has to be set before init runs to take effect there. Registration, message and click handlers
 * are installed on the shared PushAgent, and isMainProcess lets callers restrict click handling to
 * the main process. Tag removal is a two-step asynchronous chain: fetch the current tags, then
 * delete what was returned.
 */
package com.brisafen.support.utils.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.brisafen.base.BaseApplication;
import com.brisafen.support.utils.LogUtils;
import com.brisafen.support.utils.PackageUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import java.util.List;

/**
 * 友盟推送管理器
 */
public class UMPushManager {
    /**
     * Within this class it is used only as the tag of the registration failure log.
     */
    public static final String TAG = "UMPushManager";
    /**
     * appkey
     */


    private static final String UM_APPKEY = "YOUR_UM_APPKEY";

    private static final String XIAO_MI_PUSH_ID = "";
    private static final String XIAO_MI_PUSH_KEY = "";

    /**
     * 友盟推送密钥
     */


    private static final String UM_PUSH_SECRET = "YOUR_UM_PUSH_SECRET";
    /**
     * 同umeng配置 和服务器配置一直字段为1
     */
    private static final int UM_DEVICE_TYPE = 1;
    /**
     * Stays false until setIsDebug is called; read by init, getNotification and the registration,
     * alias and tag callbacks.
     */
    private static boolean isDebug;

    /**
     * Reads the channel from the UMENG_CHANNEL entry of the bundle PackageUtil.getAppInfoBundle
     * returns and passes it to UMConfigure.init with the fixed device type; with debug on, SDK
     * logging is enabled and init is skipped, while automatic page collection is set in either
     * case.
     */
    public static void init(Context context, String appKey, String pushSecret) {
        UMConfigure.setLogEnabled(isDebug);
        String channelName = PackageUtil.getAppInfoBundle(context).getString("UMENG_CHANNEL");
        if (!isDebug) {
            UMConfigure.init(context, appKey, channelName, UM_DEVICE_TYPE, null);
        }
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);// 统计：sdk自动采集页面
    }

    /**
     * The flag goes straight to PushAgent, which decides whether notifications are shown while the
     * app is in the foreground.
     */
    public static void setNotificaitonOnForeground(Context context, boolean isOnForground) {
        PushAgent.getInstance(context).setNotificaitonOnForeground(isOnForground);
    }

    /**
     * 注册推送
     */
    public static void registerUMPush(final Context context) {
        PushAgent pushAgent = PushAgent.getInstance(context);
//注册推送服务，每次调用register方法都会回调该接口
        pushAgent.setResourcePackageName(PackageUtil.getPackageName(BaseApplication.getAppContext()));
        pushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                if (isDebug) {
                    // The token is logged only in debug; it can be read back later with
                    // getDeviceToken.
                    LogUtils.e("onSuccess: deviceToken = "+deviceToken);
                }
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                // Failures are logged whether or not debug is on.
                Log.e(TAG, "onFailure " + errCode + " " + errDesc);
            }
        });
    }

    /**
     * 获取注册时的友盟device token
     */
    public static String getDeviceToken(Context context) {
        // Reads the registration id held by PushAgent; no registration request is made here.
        return PushAgent.getInstance(context).getRegistrationId();
    }

    /**
     * 友盟统计
     */
    public static void onPushStatisticsCreate(Context context) {
        // Any exception from onAppStart is caught and printed, so a statistics failure does not
        // propagate to the caller.
        try {
            //统计应用启动数据
            PushAgent.getInstance(context).onAppStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册推送通知点击事件处理
     */
    public static void registerNotificationClickHandler(Context context, final INotificationClickHandler handler) {
        // Outside the main process the method returns without installing a click handler.
        if (!isMainProcess(context)) {
            return;
        }

        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // A null handler or message skips delegation, but the extras are still logged,
                // printed as null when msg is null.
                if (handler != null && msg != null) {
                    handler.dealWithCustomAction(context, msg);
                }
                LogUtils.d("dealWithCustomAction: extra =  " + (msg != null ? msg.extra : null));
            }
        };
        PushAgent.getInstance(context).setNotificationClickHandler(notificationClickHandler);
    }

    public static void registerDealWithNotificationHandler(final Context context) {
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                // Default SDK handling of notification messages is kept as is.
                super.dealWithNotificationMessage(context, msg);
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                // In debug the whole UMessage is serialized with Gson so the raw payload can be
                // inspected in the log.
                if (isDebug) {
                    LogUtils.e(" json " + new Gson().toJson(msg));
                }
                // Builder ids 1 and 2, like any other id, end in super.getNotification, so the
                // SDK's default notification is returned for every message.
                switch (msg.builder_id) {
                    case 1:
                        break;
                    case 2:
                        break;
                }
                return super.getNotification(context, msg);
            }
        };
        PushAgent.getInstance(context).setMessageHandler(messageHandler);
    }

    /**
     * 设置通知栏消息的最大显示条数
     */
    public static void setDisplayNotificationNumber(Context context, int numberInt) {
        PushAgent.getInstance(context).setDisplayNotificationNumber(numberInt);
    }

    /**
     * 添加账号
     */
    public static void addAlias(Context context, String alisa, String aliasType) {
        // The result callback only logs, and only in debug, so callers get no success signal from
        // this overload.
        PushAgent.getInstance(context).addAlias(alisa, aliasType, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                if (isDebug) {
                    LogUtils.d("onMessage: isSuccess " + isSuccess + " " + message);
                }
            }
        });
    }

    /**
     * 清除账号
     */
    public static void removeAlias(Context context, String alisa, String aliasType) {
        // Same debug-only logging as addAlias; the overload below lets the caller observe the
        // result.
        PushAgent.getInstance(context).deleteAlias(alisa, aliasType, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                if (isDebug) {
                    LogUtils.d("onMessage: isSuccess " + isSuccess + " " + message);
                }
            }
        });
    }

    /**
     * 清除账号
     */
    public static void removeAlias(Context context, String alisa, String aliasType, UTrack.ICallBack iCallBack) {
        // The caller's callback receives the deleteAlias result directly.
        PushAgent.getInstance(context).deleteAlias(alisa, aliasType, iCallBack);
    }


    /**
     * 添加标签
     */
    public static void addTags(Context context, String... tags) {
        // The add result is logged only in debug; the caller gets no callback.
        PushAgent.getInstance(context).getTagManager().addTags(new TagManager.TCallBack() {
            @Override
            public void onMessage(boolean isSuccess, ITagManager.Result result) {
                if (isDebug) {
                    LogUtils.d("tag onMessage: isSuccess " + isSuccess + " " + result);
                }
            }
        }, tags);
    }

    /**
     * 删除所有标签
     */
    public static void removeAllTags(Context context) {
        final PushAgent pushAgent = PushAgent.getInstance(context);
        // Deletion waits for getTags to answer: for example a returned list [a, b] becomes
        // deleteTags(null, a, b); if the fetch fails or returns null nothing is deleted.
        pushAgent.getTagManager().getTags(new TagManager.TagListCallBack() {
            @Override
            public void onMessage(boolean isSuccess, List<String> result) {
                if (isSuccess && result != null) {
                    pushAgent.getTagManager().deleteTags(null,result.toArray(new String[]{}));
                }
            }
        });
    }

    /**
     * 删除所有标签
     */
    public static void removeAllTags(Context context, final TagManager.TCallBack callBack) {
        final PushAgent pushAgent = PushAgent.getInstance(context);
        // Same chain as the overload above, but callBack goes to deleteTags, so it is never
        // invoked when getTags fails or returns null.
        pushAgent.getTagManager().getTags(new TagManager.TagListCallBack() {
            @Override
            public void onMessage(boolean isSuccess, List<String> result) {
                if (isSuccess && result != null) {
                    pushAgent.getTagManager().deleteTags(callBack,result.toArray(new String[]{}));
                }
            }
        });
    }

    /**
     * 判断是否在主进程
     */
    public static boolean isMainProcess(Context context) {
        // The main process is the one whose name equals the package name: for package com.x, a
        // process named com.x:push that has the current pid does not match, and the method returns
        // false.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void setIsDebug(boolean isDebug) {
        UMPushManager.isDebug = isDebug;
    }
}
