package com.brisafen.payadapter.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.ArrayMap;
import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.brisafen.payadapter.nono.EmptyPayManager;
import com.brisafen.payadapter.support.utils.ClassUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * desc: 支付助手，调用方获取支付的统一入口，缓存已创建的BasePayManager
 */
public class PayHelper {
    private static PayHelper sPayHelper;

    /**
     * Keyed by payType. A manager is reused while its caller still holds it and has not destroyed
     * it; held weakly, so the activity it was built with is not kept after that.
     */
    private Map<Integer, WeakReference<BasePayManager>> mPayManagerMap = new ArrayMap<>();

    private PayHelper(){}

    public static PayHelper getInstance() {
        if (sPayHelper == null) {
            sPayHelper = new PayHelper();
        }
        return sPayHelper;
    }

    /**
     * HMS is initialised only when the Huawei pay API class is present; the other types get no
     * global setup here.
     */
    public static void init(Application application) {
        if (ClassUtils.isLibraryCompile(PayLibraryPath.LIBRARY_PATH_PAY_HUAWEI)) {
            HMSAgent.init(application);
        }
    }

    /**
     * 每一种支付方式只创建一个实例
     *
     * @param context 支付发起方的上下文
     * @param payType 支付方式
     * @return 实际的支付管理类实例
     */
    public BasePayManager getPayManager(Context context, int payType) {
        // A cached manager keeps the context it was built with, so the context passed on later
        // calls for the same type is ignored while that manager is still held.
        WeakReference<BasePayManager> cached = mPayManagerMap.get(payType);
        BasePayManager manager = cached == null ? null : cached.get();
        if (manager == null || manager.mContext == null) {
            String libraryPath = PayLibraryPath.getPayLibraryPath(payType);

            // Detection is by class presence. A type whose SDK is missing gets a manager that
            // always fails, so the app does not crash.
            if (ClassUtils.isLibraryCompile(libraryPath)) {
                manager = PayManagerFactory.newPayManager(context, payType);
            } else {
                manager = new EmptyPayManager(context);
            }

            mPayManagerMap.put(payType, new WeakReference<>(manager));
        }

        return manager;
    }

    /**
     * 主动连接支付sdk
     *
     * @param activity
     */
    public static void connect(Activity activity) {
        // Does nothing unless the Huawei pay library is present.
        if (ClassUtils.isLibraryCompile(PayLibraryPath.LIBRARY_PATH_PAY_HUAWEI)) {
            HMSAgent.connect(activity, new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                    // 连接成功后检查更新
                    if (rst == 0){
                        // The update check result is only logged, not acted on.
                        HMSAgent.checkUpdate(activity, new CheckUpdateHandler() {
                            @Override
                            public void onResult(int result) {
                                Log.e("PayHelper", "check app update end:" + result);
                            }
                        });
                    }
                }
            });
        }
    }

    public static void destroy() {
        if (ClassUtils.isLibraryCompile(PayLibraryPath.LIBRARY_PATH_PAY_HUAWEI)) {
            HMSAgent.destroy();
        }
    }

    public String getVersion() {
        return "1.0";
    }
}
