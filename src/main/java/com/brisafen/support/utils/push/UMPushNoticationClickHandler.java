/*
 * Handles a clicked notification by logging its extras and branching on whether extras are present
 * and the app is in the foreground.
 */
package com.brisafen.support.utils.push;

import android.content.Context;

import com.google.gson.Gson;
import com.brisafen.support.utils.AppUtils;
import com.brisafen.support.utils.LogUtils;
import com.umeng.message.entity.UMessage;

import java.util.Map;

/**
 * 友盟推送通知栏点击事件的消息处理，目前仅仅处理自定义参数
 */
public class UMPushNoticationClickHandler implements INotificationClickHandler {

    @Override
    public void dealWithCustomAction(Context context, UMessage uMessage) {
        // uMessage must be non-null because its extra map is read first.
        LogUtils.d(" extra = " + uMessage.extra);
        Map<String, String> extraMap = uMessage.extra;
        if (extraMap != null && !extraMap.isEmpty() && AppUtils.isForeground(context)) {
            //当前app在前台
            String url = extraMap.get("url");
        } else {
            Gson gson = new Gson();
        }
    }
}
