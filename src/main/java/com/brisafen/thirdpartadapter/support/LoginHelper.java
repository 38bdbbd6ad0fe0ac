/*
 * Coordinates third-party login for the app. init starts MobSDK and the HMS agent when
 * ClassUtils.isLibraryCompile accepts their class paths, and getLoginManger hands out one manager
 * per login type. Each manager is chosen by the same class-path check: it is either the real
 * manager from LoginManagerFactory or an EmptyThirdPartLoginManager, and it is then cached in the
 * helper's map. connect and destroy drive the HMS agent's lifecycle under the same check.
 */
package com.brisafen.thirdpartadapter.support;

import android.app.Activity;
import android.app.Application;
import android.util.ArrayMap;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.mob.MobSDK;
import com.brisafen.thirdpartadapter.nono.EmptyThirdPartLoginManager;
import com.brisafen.payadapter.support.utils.ClassUtils;

import java.util.Map;

/**
 * desc  : 登录统筹管理类
 */
public class LoginHelper {
    /**
     * Cache keyed by login type. Entries are never removed, so the activity passed on the first
     * lookup for a type stays inside that cached manager.
     */
    private Map<String, BaseThirdPartLoginManager> mLoginManagerMap;

    private LoginHelper() {
        mLoginManagerMap = new ArrayMap<>();
    }

    public static LoginHelper getInstance() {
        // Each call builds a new helper with an empty cache, so managers are shared only among
        // callers that hold the same helper.
        return new LoginHelper();
    }

    /**
     * 初始化登录信息
     *
     * @param application application context
     */
    public static void init(Application application) {
        //mob sharesdk init
        if (ClassUtils.isLibraryCompile(LoginLibraryPath.LIBRARY_PATH_MOB_SHARE_SDK)) {
            // Each SDK is started only behind its class-path check from LoginLibraryPath, so an
            // app built without that library skips the call.
            MobSDK.init(application);
        }

        //huawei Hms init
        if (ClassUtils.isLibraryCompile(LoginLibraryPath.LIBRARY_PATH_HUAWEI)) {
            HMSAgent.init(application);
        }

    }

    /**
     * 获取登录管理器
     *
     * @param activity  FragmentActivity
     * @param loginType 登录类型
     * @return BaseThirdPartLoginManager
     */
    public BaseThirdPartLoginManager getLoginManger(FragmentActivity activity, String loginType) {
        // Example: the first "qq" call finds no entry, looks up the QQ class path and caches
        // either a QQLoginManager or the empty manager; a second "qq" call returns that same
        // object.
        BaseThirdPartLoginManager manager = mLoginManagerMap.get(loginType);
        if (manager == null) {
            String libraryPath = LoginLibraryPath.getLoginLibraryPath(loginType);
            if (ClassUtils.isLibraryCompile(libraryPath)) {
                manager = LoginManagerFactory.newLoginManager(activity, loginType);
            } else {
                manager = new EmptyThirdPartLoginManager(activity);
            }
            mLoginManagerMap.put(loginType, manager);
        }

        return manager;
    }

    /**
     * huawei HMS connect and update check
     *
     * @param activity activity
     */
    public static void connect(Activity activity) {
        if (ClassUtils.isLibraryCompile(LoginLibraryPath.LIBRARY_PATH_HUAWEI)) {
            HMSAgent.connect(activity, new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                    // The update check runs only after a connect result of 0; other results are
                    // ignored.
                    if (rst == 0) {
                        HMSAgent.checkUpdate(activity, new CheckUpdateHandler() {
                            @Override
                            public void onResult(int rst) {
                                Log.e("PayHelper", "check app update end:" + rst);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * destroy
     */
    public static void destroy() {
        // Guarded like init, so destroy is skipped when the HMS class path check fails.
        if (ClassUtils.isLibraryCompile(LoginLibraryPath.LIBRARY_PATH_HUAWEI)) {
            HMSAgent.destroy();
        }
    }

    public String getVersion() {
        return "1.0.3";
    }
}
