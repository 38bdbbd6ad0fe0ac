/*
 * Logs in through ShareSDK's Sina Weibo platform by way of the shared MobLoginManager. Login
 * passes the platform to authorize together with a DefaultPlatformActionListener that wraps the
 * caller's listener, so results arrive there. Logout asks MobLoginManager to remove the Sina
 * authorization.
 */
package com.brisafen.thirdpartadapter.sina;

import androidx.fragment.app.FragmentActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.brisafen.thirdpartadapter.support.BaseThirdPartLoginManager;
import com.brisafen.thirdpartadapter.support.DefaultPlatformActionListener;
import com.brisafen.thirdpartadapter.support.MobLoginManager;
import com.brisafen.thirdpartadapter.support.OnLoginResultListener;

/**
 * desc  : 新浪微博登录
 */
public class SinaLoginManager extends BaseThirdPartLoginManager {

    /**
     * The process-wide instance, shared with the QQ manager.
     */
    private MobLoginManager mMobLoginManager;

    public SinaLoginManager(FragmentActivity activity) {
        super(activity);
        mMobLoginManager = MobLoginManager.getInstance();
    }

    @Override
    public void login(OnLoginResultListener callback) {
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        mMobLoginManager.authorize(platform, new DefaultPlatformActionListener(mFragmentActivity,callback));
    }

    @Override
    public void logout() {
        // The key "sina" must match a case in MobLoginManager.cancelAuthorization; otherwise
        // logout would do nothing.
        mMobLoginManager.cancelAuthorization("sina");
    }

}
