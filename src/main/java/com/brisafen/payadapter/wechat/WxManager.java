/*
 * Creates an SDK API object on the application context and registers it under the static APP_ID,
 * which must be assigned before the first call.
 */
package com.brisafen.payadapter.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @描述: 微信api管理, APP_ID 由支付配置(清单 meta-data)写入
 */
public class WxManager {
    public static String APP_ID;

    public static IWXAPI getWXApi(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        api.registerApp(APP_ID);
        return api;
    }
}
