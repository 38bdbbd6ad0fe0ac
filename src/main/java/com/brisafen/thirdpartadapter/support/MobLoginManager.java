/*
 * Wraps ShareSDK authorization for the QQ, WeChat and Sina platforms behind a single process-wide
 * instance. authorize attaches a listener, removes any authorization the platform already holds
 * and then requests user info in no-UI mode, so the result of each login arrives at that listener.
 * cancelAuthorization maps a login type to its platform and removes the stored authorization if it
 * is valid.
 */
package com.brisafen.thirdpartadapter.support;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.brisafen.thirdpartadapter.support.bean.ThirdLoginMessage;
import com.brisafen.support.utils.LogUtils;

import java.util.HashMap;

/**
 * desc  : mob登录封装类
 */
public class MobLoginManager {

    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile MobLoginManager sMobLoginManager;
    /**
     * Used when authorize gets a null listener; it logs the user id and expiry time on completion
     * and the error message on failure.
     */
    private PlatformActionListener mDefaultPlatformActionListener = new PlatformActionListener() {

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            String token = platform.getDb().getToken();
            String userId = platform.getDb().getUserId();
            long expiresTime = platform.getDb().getExpiresTime();

            LogUtils.d("userId = "+userId+" expiresTime = "+expiresTime);
            ThirdLoginMessage loginMessage = new ThirdLoginMessage(token, userId, System.currentTimeMillis() + expiresTime);
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            LogUtils.d(" "+throwable.getMessage());
        }

        @Override
        public void onCancel(Platform platform, int action) {

        }
    };


    public static MobLoginManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (sMobLoginManager == null) {
            synchronized (MobLoginManager.class) {
                if (sMobLoginManager == null) {
                    sMobLoginManager = new MobLoginManager();
                }
            }
        }

        return sMobLoginManager;
    }

    /**
     * 授权登录
     *
     * @param platform                已选定的授权平台
     * @param platformActionListener 授权结果的监听
     */
    public void authorize(Platform platform, PlatformActionListener platformActionListener) {
        // A null platform makes this a silent no-op, and no listener is ever called.
        if (platform == null) {
            return;
        }
        // The listener is set before the account is removed and showUser runs, so it is already in
        // place when the result comes back.
        if (platformActionListener != null) {
            platform.setPlatformActionListener(platformActionListener);
        } else {
            platform.setPlatformActionListener(mDefaultPlatformActionListener);
        }

        platform.SSOSetting(false);
        if (platform.isAuthValid()) {
            //如果已经授过权，先取消授权
            platform.removeAccount(true);
        }
        //使用无UI的模式，等待完成回调即可
        platform.showUser(null);
    }

    public void authorize(Platform platform) {
        authorize(platform, null);
    }


    public void cancelAuthorization(String loginTypeName) {
        String platformName = null;
        // Only "qq", "wechat" and "sina" map to a platform. Any other type leaves the name null
        // and returns at the empty check, and a null type throws NullPointerException at this
        // switch.
        switch (loginTypeName) {
            case "qq": {
                platformName = QQ.NAME;
                break;
            }

            case "wechat": {
                platformName = Wechat.NAME;
                break;
            }

            case "sina": {
                platformName = SinaWeibo.NAME;
                break;
            }
            default: {
                break;
            }

        }

        if (TextUtils.isEmpty(platformName)) {
            return;
        }

        Platform platform = ShareSDK.getPlatform(platformName);
        // Removal happens only when the stored authorization is still valid, so calling logout
        // twice does no extra work.
        if (platform.isAuthValid()) {
            //如果已经授过权，取消授权
            platform.removeAccount(true);
        }
    }
}
