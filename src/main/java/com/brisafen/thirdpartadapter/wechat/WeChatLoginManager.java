package com.brisafen.thirdpartadapter.wechat;

import androidx.fragment.app.FragmentActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.brisafen.thirdpartadapter.support.BaseThirdPartLoginManager;
import com.brisafen.thirdpartadapter.support.DefaultPlatformActionListener;
import com.brisafen.thirdpartadapter.support.MobLoginManager;
import com.brisafen.thirdpartadapter.support.OnLoginResultListener;

/**
 * desc  : 微信登录
 */
public class WeChatLoginManager extends BaseThirdPartLoginManager {

    private MobLoginManager mMobLoginManager;
    public WeChatLoginManager(FragmentActivity activity) {
        super(activity);
        // Every QQ, WeChat and Sina manager shares the one MobLoginManager instance.
        mMobLoginManager = MobLoginManager.getInstance();
    }

    @Override
    public void login(OnLoginResultListener callback) {
        // The callback is handed to DefaultPlatformActionListener together with the host activity.
        // The outcome arrives through that listener, not through this method.
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        mMobLoginManager.authorize(platform,new DefaultPlatformActionListener(mFragmentActivity,callback));
    }

    @Override
    public void logout() {
        // "wechat" must match a case in MobLoginManager.cancelAuthorization. An unmatched name makes
        // logout do nothing.
        mMobLoginManager.cancelAuthorization("wechat");
    }
}
