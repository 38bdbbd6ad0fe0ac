/*
 * Receives results from the WeChat SDK. handleIntent dispatches them to onReq or onResp, and
 * onResp passes pay results to the result callback of the WxPayManager held by PayHelper. The
 * activity finishes right after handling the launch intent and shows no UI.
 */
package com.evnevan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brisafen.payadapter.support.BasePayManager;
import com.brisafen.payadapter.support.OnPayResultCallback;
import com.brisafen.payadapter.support.PayHelper;
import com.brisafen.payadapter.wechat.WxManager;
import com.brisafen.payadapter.wechat.WxPayManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付结果回调页: 微信把支付结果交给 <包名>.wxapi.WXPayEntryActivity, 这里转给发起支付的 WxPayManager
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxManager.getWXApi(this).handleIntent(getIntent(), this);
        // Finishes immediately after dispatch, so the screen never shows.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that getIntent returns the latest one.
        setIntent(intent);
        WxManager.getWXApi(this).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are forwarded. Other response types are ignored.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        // If the manager returned for this key is not a WxPayManager, or it has no callback, the
        // result is dropped.
        BasePayManager manager = PayHelper.getInstance().getPayManager(this, 3);
        OnPayResultCallback callback = manager instanceof WxPayManager ? ((WxPayManager) manager).getOnPayResultCallback() : null;
        if (callback == null) {
            return;
        }
        // Every non-OK code, including a user cancel, goes to onFailed with the SDK's code and
        // text.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            callback.onSuccess();
        } else {
            callback.onFailed(resp.errCode, resp.errStr);
        }
    }
}
