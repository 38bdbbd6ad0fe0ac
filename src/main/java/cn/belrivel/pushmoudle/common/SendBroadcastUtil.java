/*
 * Sends a push token as a broadcast Intent with the caller's action, putting the token under the
 * DEVICE_TOKEN_ID extra.
 */
package cn.belrivel.pushmoudle.common;

import android.content.Context;
import android.content.Intent;

public class SendBroadcastUtil {


    public static void sendToken(Context context,String tokenId ,String action){

        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(PushConstant.DEVICE_TOKEN_ID, tokenId);

        context.sendBroadcast(intent);
    }
}
