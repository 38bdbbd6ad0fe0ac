/*
 * Acts as the singleton entry point of a privacy-consent flow. The init overloads record the
 * application and configuration. Each start call then either reports completion at once, redirects
 * to a tourist activity, shows a permission-info dialog, or shows the protocol dialog. Results
 * reach the caller only as PrivacyEvent objects through OnPrivacyCallBack, usually one or more
 * state events followed by a PrivacyFinishEvent. Stored flags in SPUtils (agreed, gone tourist,
 * permission requested, init count) are read and written across start, its dialog listeners and
 * showInfoDialog. An init overload must run before start or isJudgmentNewOrOldLoadAd, since both
 * read the static application and configuration.
 */
package com.dalletia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dalletia.olduserandcompliance.NOUJudgment;
import com.dalletia.olduserandcompliance.PermissionManager;
import com.dalletia.olduserandcompliance.R;
import com.dalletia.olduserandcompliance.XCSUPrivacyConfig;
import com.dalletia.olduserandcompliance.bean.PrivacyAgreeEvent;
import com.dalletia.olduserandcompliance.bean.PrivacyAutoInitEvent;
import com.dalletia.olduserandcompliance.bean.PrivacyDisAgreeEvent;
import com.dalletia.olduserandcompliance.bean.PrivacyFinishEvent;
import com.dalletia.olduserandcompliance.bean.PrivacyGrantEvent;
import com.dalletia.olduserandcompliance.bean.PrivacyPermissionCancelEvent;
import com.dalletia.olduserandcompliance.bean.PrivacyPermissionDeniedEvent;
import com.dalletia.olduserandcompliance.bean.PrivacyPermissionJumpSettingEvent;
import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;
import com.dalletia.olduserandcompliance.util.DebuggerUtils;
import com.dalletia.olduserandcompliance.util.PermissionUtils;
import com.dalletia.olduserandcompliance.util.SPUtils;
import com.dalletia.olduserandcompliance.util.SignCheckUtils;
import com.dalletia.olduserandcompliance.util.StringUtil;
import com.dalletia.olduserandcompliance.widget.HintDialog;
import com.dalletia.olduserandcompliance.widget.PermissionInfoDialog;
import com.dalletia.olduserandcompliance.widget.ProtocolCheckDialog;
import com.dalletia.olduserandcompliance.widget.ProtocolDialog;

import java.util.List;

/**
 * SDK初始化入口
 */

public final class XCSUPrivacySDK {
    /**
     * Volatile so that the double-checked locking in instance() publishes a fully constructed
     * object to other threads.
     */
    private volatile static XCSUPrivacySDK instance;
    /**
     * Static and shared by every caller; each init overload overwrites it, and it stays null until
     * one runs.
     */
    private static Application mApplication;
    /**
     * Only the configured init overloads assign this; init(Application) leaves any earlier value
     * in place. In start, a null config means no signature check, no tourist redirect and no
     * permission-only mode.
     */
    private static XCSUPrivacyConfig mConfig;
    private static boolean isDebuggable; //默认不是在debug状态下

    /**
     * 获取当前application
     *
     * @return
     */
    public Application getApplication() {
        return mApplication;
    }

    /**
     * 获取单例对象
     *
     * @return
     */

    public static XCSUPrivacySDK instance() {
        // Unsynchronized fast path first, then a recheck under the class lock, so two racing
        // threads still create only one instance.
        if (instance == null) {
            synchronized (XCSUPrivacySDK.class) {
                if (instance == null) {
                    instance = new XCSUPrivacySDK();
                }
            }
        }
        return instance;
    }

    /**
     * 获取配置信息对象
     *
     * @return
     */
    public XCSUPrivacyConfig getConfig() {
        return mConfig;
    }

    /**
     * sdk必须初始化, 初始化时机可以不是一个
     *
     * @param application
     */
    public static void init(Application application) {
        // Increments the stored init counter by reading it and writing it back plus one, so a
        // stored 2 becomes 3.
        NOUJudgment.init(application);
        mApplication = application;
        SPUtils.setInit(SPUtils.initCount()+1);
    }

    /**
     * 带有配置的初始化
     *
     * @param application
     * @param configuration
     */
    public static void init(Application application, XCSUPrivacyConfig configuration) {
        // 计数已在下面的重载中累加
        init(application, false, configuration);
    }

    /**
     * 初始化，带debug状态值
     *
     * @param application
     * @param isDebug       为true时校验debug状态
     * @param configuration
     */
    public static void init(Application application, boolean isDebug, XCSUPrivacyConfig configuration) {
        NOUJudgment.init(application);
        mApplication = application;
        mConfig = configuration;
        // isDebug only gates the debuggability check; it does not touch mConfig or isDebuggable.
        if (isDebug) {
            DebuggerUtils.checkDebuggableInNotDebugModel(application); //校验debug
        }
        // The two-argument configured init delegates here, so it is counted exactly once.
        SPUtils.setInit(SPUtils.initCount()+1);
    }

    /**
     * start打开入口
     */
    public void start(@NonNull FragmentActivity activity,
                      @Nullable OnPrivacyCallBack callBack,
                      @Nullable String... permission) {
        // Passes null for isAgreePrivacy, so the stored agreement flag decides whether any dialog
        // appears; tourist choice is off.
        start(activity, false, null, callBack, permission);
    }

    /**
     * start带是否同意隐私政策参数的入口
     */
    public void start(@NonNull FragmentActivity activity,
                      @Nullable Boolean isAgreePrivacy,
                      @Nullable OnPrivacyCallBack callBack,
                      @Nullable String... permission) {
        start(activity, false, isAgreePrivacy, callBack, permission);
    }

    /**
     * start带游客模式入口的入口
     */
    public void startWithTourist(@NonNull FragmentActivity activity,
                                 @Nullable OnPrivacyCallBack callBack,
                                 @Nullable String... permission) {
        // Passing true enables the onGoTourist redirect in the dialog listener below.
        start(activity, true, null, callBack, permission);
    }

    /**
     * startWithTourist带是否同意隐私政策参数的入口
     */
    public void startWithTourist(@NonNull FragmentActivity activity,
                                 @Nullable Boolean isAgreePrivacy,
                                 @Nullable OnPrivacyCallBack callBack,
                                 @Nullable String... permission) {
        start(activity, true, isAgreePrivacy, callBack, permission);
    }

    /**
     * 初始化SDK的作用
     *
     * @param activity
     * @param isWithTourist 是否有游客模式选项
     * @param isAgreePrivacy
     * @param callBack
     * @param permission
     */
    public void start(@NonNull FragmentActivity activity, @Nullable Boolean isWithTourist,
                      @Nullable Boolean isAgreePrivacy, @Nullable OnPrivacyCallBack callBack,
                      @Nullable String... permission) {
        //验证当前是否是当前应用的签名文件
        SignCheckUtils signCheckUtils = new SignCheckUtils(activity, "SHA1");
        // Read once for the signature and permission-only checks; the tourist branches read
        // mConfig directly, which is the same static field.
        XCSUPrivacyConfig config = getConfig();
        String sign = config != null ? config.getSign() : null;
        // A null sign skips the check. A configured sign that fails the SHA1 check shows an alert
        // and finishes the activity without firing any callback event.
        if (sign != null && !signCheckUtils.check(sign)) {
            new AlertDialog.Builder(activity).setMessage("签名验证失败").setPositiveButton("确定", null).show();
            activity.finish();
            return;
        }
        PermissionUtils permissionUtils = new PermissionUtils(activity, activity.getSupportFragmentManager());

        boolean agreePrivacy;
        // An explicit Boolean overrides the stored flag; for example, passing false shows the
        // dialogs even if the user agreed earlier.
        if (isAgreePrivacy != null) {
            agreePrivacy = isAgreePrivacy;
        } else {
            agreePrivacy = SPUtils.isAgreePrivacy();
        }
        //如果已经同意隐私政策，那么不弹隐私政策 不申请权限
        if (agreePrivacy) {
            // Already agreed: AutoInit(true) then Finish, with no dialog and no permission
            // request, even when permissions were passed.
            if (callBack != null) {
                callBack.onEvent(new PrivacyAutoInitEvent(true));
                callBack.onEvent(new PrivacyFinishEvent());
            }
            return;
        }
        boolean isHavePermission;
        // Null and empty varargs both count as no permissions; one or more entries makes this
        // true.
        if (permission != null && permission.length > 0) {
            isHavePermission = true;
        } else {
            isHavePermission = false;
        }
        // The dialog receives the same has-permissions test as isHavePermission.
        ProtocolDialog protocolDialog = new ProtocolDialog(activity, permission != null && permission.length > 0);
        // A user who chose tourist mode earlier, with a tourist class configured, is sent straight
        // to it. An ACTION_MAIN intent for that class in this package starts it, and this activity
        // finishes without any callback event.
        if (SPUtils.isGoTourist() && mConfig != null && mConfig.getTouristClassPath() != null) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName(activity.getPackageName(), mConfig.getTouristClassPath());
            activity.startActivity(intent);
            activity.finish();
            return;
        }
        //此处是针对配置项中是否配置了只有关于权限的弹框，而不显示大型弹框的选项等
        if (config != null && config.isJumpPrivacyProtocolOnlyRequestPermission()) {
            if (SPUtils.isRequestPermission()) {
                if (callBack != null) {
                    callBack.onEvent(new PrivacyAutoInitEvent(true));
                    callBack.onEvent(new PrivacyFinishEvent());
                }
                return;
            } else {
                showInfoDialog(activity, permissionUtils, callBack, permission);
                return;
            }
        }
        protocolDialog.setDialogListener(new ProtocolDialog.OnDialogListener() {
            @Override
            public void onAgree() {
                // With no permissions and a callback, agreeing ends the flow: agreement stored,
                // tourist flag cleared, then Agree and Finish. Otherwise only agreement is stored
                // and Agree is sent, with no Finish here; a null callback also lands in this
                // branch, leaving the tourist flag as it was.
                if (!isHavePermission && callBack != null) {
                    SPUtils.setAgreePrivacy(true);
                    SPUtils.setIsGoTourist(false);//同意之后，肯定不是在游客模式下
                    callBack.onEvent(new PrivacyAgreeEvent());
                    callBack.onEvent(new PrivacyFinishEvent());
                } else {
                    SPUtils.setAgreePrivacy(true);
                    if (callBack != null) {
                        callBack.onEvent(new PrivacyAgreeEvent());
                    }
                }
            }

            @Override
            public void onKnow() {
                // Reports AutoInit(false), then hands the callback and permissions to
                // PermissionUtils, which sends any further events.
                if (callBack != null) {
                    callBack.onEvent(new PrivacyAutoInitEvent(false));
                }
                permissionUtils.requestPer(callBack, permission);
            }

            @Override
            public void onRefuse() {
                // Records that permissions were asked for, which is the flag permission-only mode
                // checks on later starts, then reports AutoInit(true) and Finish.
                SPUtils.setRequestPermission(true);
                if (callBack != null) {
                    callBack.onEvent(new PrivacyAutoInitEvent(true));
                    callBack.onEvent(new PrivacyFinishEvent());
                }
            }

            @Override
            public void onDisAgree() {
                // Only an event is sent; no flag is stored, so the next start shows the dialog
                // again.
                if (callBack != null) {
                    callBack.onEvent(new PrivacyDisAgreeEvent());
                }
            }

            @Override
            public void onGoTourist() {
                // Acts only when start came through a tourist entry. A null tourist path throws.
                // If the current activity already is the tourist class, it only dismisses the
                // dialog. Otherwise it stores the tourist flag, which makes later starts redirect
                // early, and switches activities.
                if (isWithTourist) {
                    protocolDialog.dismiss();
                    if (mConfig.getTouristClassPath() == null) {
                        throw new IllegalArgumentException("未配置浏览模式 Activity");
                    } else {
                        if (mConfig.getTouristClassPath() != null && mConfig.getTouristClassPath().equals(activity.getClass().getName())) {
                            return;
                        }
                        SPUtils.setIsGoTourist(true);
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.setClassName(activity.getPackageName(), mConfig.getTouristClassPath());
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }
            }
        });
        // Made non-cancelable after showing, so back presses and outside touches cannot dismiss it
        // without a choice.
        protocolDialog.show();
        protocolDialog.setCancelable(false);
    }

    /**
     * 请求权限
     */
    public void requestPermission(@NonNull FragmentActivity activity,
                                  @NonNull String title,
                                  @NonNull String content,
                                  @Nullable OnPrivacyCallBack callBack,
                                  @NonNull String... permission) {
        // Delegates to the layout overload with layoutId 0.
        requestPermission(activity, title, content, 0, callBack, permission);
    }

    /**
     * 请求权限
     */
    public void requestPermission(@NonNull FragmentActivity activity,
                                  @NonNull String permissionGroupKey,
                                  @NonNull String title,
                                  @NonNull String content,
                                  @Nullable OnPrivacyCallBack callBack,
                                  @NonNull String... permission) {
        // Delegates to the group-key layout overload with layoutId 0.
        requestPermission(activity, permissionGroupKey, title, content, 0, callBack, permission);
    }

    /**
     * 请求权限
     */
    public void requestPermission(@NonNull FragmentActivity activity,
                                  @NonNull String title,
                                  @NonNull String content,
                                  int layoutId,
                                  @Nullable OnPrivacyCallBack callBack,
                                  @NonNull String... permission) {
        // A new manager is created per call. The result callback is attached before the request
        // starts so no result is missed. Each of the five manager callbacks maps to exactly one
        // event class, and a null callBack drops them all.
        PermissionManager manager = new PermissionManager(activity, layoutId);
        manager.setResultCallback(new PermissionManager.OnResultCallback() {
            @Override
            public void onGrant(List<String> grantPermissions) {
                if (callBack != null) {
                    callBack.onEvent(new PrivacyGrantEvent(grantPermissions));
                }
            }

            @Override
            public void onFinish() {
                if (callBack != null) {
                    callBack.onEvent(new PrivacyFinishEvent());
                }
            }

            @Override
            public void onDenied() {
                if (callBack != null) {
                    callBack.onEvent(new PrivacyPermissionDeniedEvent());
                }
            }

            @Override
            public void onCancel() {
                if (callBack != null) {
                    callBack.onEvent(new PrivacyPermissionCancelEvent());
                }
            }

            @Override
            public void onJumpToSetting() {
                if (callBack != null) {
                    callBack.onEvent(new PrivacyPermissionJumpSettingEvent());
                }
            }
        });
        // Permissions are handed over first; request then takes only the title and content texts.
        manager.requestPermissionWithTip(permission);
        manager.request(title, content);
    }

    /**
     * 请求权限
     */
    public void requestPermission(@NonNull FragmentActivity activity,
                                  @NonNull String permissionGroupKey,
                                  @NonNull String title,
                                  @NonNull String content,
                                  int layoutId,
                                  @Nullable OnPrivacyCallBack callBack,
                                  @NonNull String... permission) {
        // Same wiring as the overload without a group key; only the final request call differs.
        PermissionManager manager = new PermissionManager(activity, layoutId);
        manager.setResultCallback(new PermissionManager.OnResultCallback() {
            @Override
            public void onGrant(List<String> grantPermissions) {
                if (callBack != null) {
                    callBack.onEvent(new PrivacyGrantEvent(grantPermissions));
                }
            }

            @Override
            public void onFinish() {
                if (callBack != null) {
                    callBack.onEvent(new PrivacyFinishEvent());
                }
            }

            @Override
            public void onDenied() {
                if (callBack != null) {
                    callBack.onEvent(new PrivacyPermissionDeniedEvent());
                }
            }

            @Override
            public void onCancel() {
                if (callBack != null) {
                    callBack.onEvent(new PrivacyPermissionCancelEvent());
                }
            }

            @Override
            public void onJumpToSetting() {
                if (callBack != null) {
                    callBack.onEvent(new PrivacyPermissionJumpSettingEvent());
                }
            }
        });
        manager.requestPermissionWithTip(permission);
        // The group key is forwarded to the manager along with the texts.
        manager.request(permissionGroupKey, title, content);
    }

    /**
     * 使用默认文案检查协议是否已勾选
     *
     * @param activity
     * @param clickCheck
     * @return
     */
    public boolean checkProtocolByDefault(@NonNull FragmentActivity activity, boolean clickCheck) {
        // Any exception, such as a missing string resource, yields false, the same result as an
        // unchecked box.
        try {
            return checkProtocol(activity,
                    activity.getString(R.string.ad_compliance_protocol_check_msg),
                    activity.getString(R.string.ad_compliance_protocol_check_confirm),
                    clickCheck);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 使用策略文案检查协议是否已勾选
     *
     * @param activity
     * @param clickCheck
     * @return
     */
    public boolean checkProtocolByPolicy(@NonNull FragmentActivity activity, boolean clickCheck) {
        // Differs from checkProtocolByDefault only in the message resource used.
        try {
            return checkProtocol(activity,
                    activity.getString(R.string.ad_compliance_protocol_check_msg2),
                    activity.getString(R.string.ad_compliance_protocol_check_confirm),
                    clickCheck);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 未勾选协议时弹出提示框并返回false
     *
     * @param context
     * @param msg
     * @param confirm
     * @param clickCheck
     * @return
     */
    public boolean checkProtocol(@NonNull FragmentActivity context,
                                 @NonNull String msg,
                                 @NonNull String confirm,
                                 boolean clickCheck) {
        // clickCheck is the caller's checkbox state. When false, the prompt dialog is built and
        // false is returned; a failure building it is printed and swallowed, and the result is
        // still false. When true, no UI is shown.
        if (!clickCheck) {
            try {
                ProtocolCheckDialog.Builder(context)
                        .setMsg(msg)
                        .setConfirm(confirm)
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        return true;
    }

    /**
     * Reads only the stored flag; an isAgreePrivacy argument passed to start never changes it.
     */
    public static boolean isAgreePrivacy() {
        return SPUtils.isAgreePrivacy();
    }

    /**
     * 判断是加载新广告，还是老广告，debug配置下返回false
     *
     * @return
     */
    public static boolean isJudgmentNewOrOldLoadAd() {
        // Needs a configured init, since mConfig is dereferenced. A debug configuration returns
        // false without consulting NOUJudgment.
        if (mConfig.isDebug()) {
            return false;
        } else {
            return NOUJudgment.isJudgmentNewOrOldLoadAd();
        }
    }

    /**
     * 初始化的次数
     *
     * @return
     */
    public int initCount() {
        // Returns the counter that every init overload increments.
        return SPUtils.initCount();
    }

    /**
     * One method receives every event type; callers tell events apart by their class.
     */
    public interface OnPrivacyCallBack {
        void onEvent(PrivacyEvent event);

    }

    /**
     * 显示删除用户对话框
     *
     * @param context
     * @param content
     * @param onClickListener
     */
    public void showDeleteUserDialog(Activity context, String content, HintDialog.OnClickListener onClickListener) {
        // The content is formatted by StringUtil.formatSpanned with the color #FD3D45 before the
        // dialog is built; the listener is set before show.
        HintDialog hintDialog = new HintDialog(context, StringUtil.formatSpanned(content, "#FD3D45"));
        hintDialog.setOnClickListener(onClickListener);
        hintDialog.show();
    }

    /**
     * Called only from start's permission-only mode. Its agree and refuse handlers mirror the
     * protocol dialog's onKnow and onRefuse.
     */
    private void showInfoDialog(Activity context,
                                PermissionUtils permissionUtils,
                                OnPrivacyCallBack mListener,
                                String... permission) {
        PermissionInfoDialog infoDialog = new PermissionInfoDialog(context);
        infoDialog.setOnClickDisagreeListener(new PermissionInfoDialog.OnClickDisagreeListener() {
            @Override
            public void agree() {
                if (mListener != null) {
                    mListener.onEvent(new PrivacyAutoInitEvent(false));
                }
                permissionUtils.requestPer(mListener, permission);
            }

            @Override
            public void onRefuse() {
                if (mListener != null) {
                    mListener.onEvent(new PrivacyAutoInitEvent(true));
                    mListener.onEvent(new PrivacyFinishEvent());
                }
                // Marks permissions as requested, so the next start in permission-only mode
                // reports AutoInit(true) and Finish immediately.
                SPUtils.setRequestPermission(true);
            }
        });
        // Shown first, then made non-cancelable, so the user must pick agree or refuse.
        infoDialog.show();
        infoDialog.setCancelable(false);
    }
}
