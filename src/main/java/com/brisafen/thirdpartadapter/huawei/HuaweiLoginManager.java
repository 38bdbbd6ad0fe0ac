/*
 * Signs in and out through the Huawei HMS agent and forwards sign-in results to an
 * OnLoginResultListener. On return code 0 with a non-null result, login copies the open id, access
 * token and union id into a ThirdLoginMessage; any other outcome reports a fixed failure message.
 * Logout reports nothing to callers and only logs whether signing out worked.
 */
package com.brisafen.thirdpartadapter.huawei;

import androidx.fragment.app.FragmentActivity;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.android.hms.agent.hwid.handler.SignOutHandler;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.hms.support.api.hwid.SignOutResult;
import com.brisafen.thirdpartadapter.support.BaseThirdPartLoginManager;
import com.brisafen.thirdpartadapter.support.OnLoginResultListener;
import com.brisafen.thirdpartadapter.support.bean.ThirdLoginMessage;
import com.brisafen.support.utils.LogUtils;

public class HuaweiLoginManager extends BaseThirdPartLoginManager {

    public HuaweiLoginManager(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public void login(OnLoginResultListener callback) {
        // The agent answers asynchronously, so the listener is called from this handler later, not
        // before signIn returns.
        HMSAgent.Hwid.signIn(true, new SignInHandler() {
            @Override
            public void onResult(int rtnCode, SignInHuaweiId signInResult) {
                // Code 0 is the only success code, and a null result counts as failure even with
                // code 0; for example, code 0 with a result gives onSuccess, while code 0 with
                // null gives onError.
                if (rtnCode == 0 && signInResult != null) {
                    LogUtils.d("登录成功=========");
                    LogUtils.d("昵称:" + signInResult.getDisplayName());
                    LogUtils.d("openid:" + signInResult.getOpenId());
                    LogUtils.d("unionId:" + signInResult.getUnionId());
                    LogUtils.d("头像url:" + signInResult.getPhotoUrl());
                    ThirdLoginMessage loginMessage = new ThirdLoginMessage();
                    // The open id becomes the user id and the access token becomes the token,
                    // unlike the Google path, which uses the account id and ID token.
                    loginMessage.setUserId(signInResult.getOpenId());
                    loginMessage.setToken(signInResult.getAccessToken());
                    loginMessage.setUnionId(signInResult.getUnionId());
                    if (callback != null) {
                        callback.onSuccess(loginMessage);
                    }
                } else {
                    if (callback != null) {
                        callback.onError("登录失败");
                        // The return code is logged only when a listener is present, so a login
                        // without a listener fails silently.
                        LogUtils.e("登录---error: " + rtnCode);
                    }
                }
            }
        });
    }

    @Override
    public void logout() {
        HMSAgent.Hwid.signOut(new SignOutHandler() {
            @Override
            public void onResult(int rtnCode, SignOutResult signOutResult) {
                // Success needs both code 0 and a non-null result; either way only a log line is
                // written.
                if (rtnCode == 0 && signOutResult != null) {
                    LogUtils.d("退出登录成功");
                } else {
                    LogUtils.e("退出登录失败:" + rtnCode);
                }
            }
        });
    }
}
