/*
 * Logs in through ShareSDK's QQ platform by way of the shared MobLoginManager. Login passes the
 * platform to authorize together with a DefaultPlatformActionListener that wraps the caller's
 * listener, so results arrive through that listener. Logout asks MobLoginManager to remove the QQ
 * authorization.
 */
package com.brisafen.thirdpartadapter.qq;

import androidx.fragment.app.FragmentActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.brisafen.thirdpartadapter.support.BaseThirdPartLoginManager;
import com.brisafen.thirdpartadapter.support.DefaultPlatformActionListener;
import com.brisafen.thirdpartadapter.support.MobLoginManager;
import com.brisafen.thirdpartadapter.support.OnLoginResultListener;

/**
 * desc  : QQ登录
 */
public class QQLoginManager extends BaseThirdPartLoginManager {

    /**
     * The process-wide instance, shared with the other ShareSDK-based managers.
     */
    private MobLoginManager mMobLoginManager;
    public QQLoginManager(FragmentActivity activity) {
        super(activity);
        mMobLoginManager = MobLoginManager.getInstance();
    }

    @Override
    public void login(OnLoginResultListener callback) {
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        mMobLoginManager.authorize(platform,new DefaultPlatformActionListener(mFragmentActivity,callback));
    }

    @Override
    public void logout() {
        // The key "qq" must match a case in MobLoginManager.cancelAuthorization; an unmatched key
        // would make logout do nothing.
        mMobLoginManager.cancelAuthorization("qq");
    }
}
