/*
 * Callback that receives a clicked push message and its context.
 */
package com.brisafen.support.utils.push;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public interface INotificationClickHandler {
    void dealWithCustomAction(Context context, UMessage msg);
}
