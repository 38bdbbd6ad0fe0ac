package cn.belrivel.pushmoudle.push.gettuipush;

import android.content.Context;

import com.igexin.sdk.GTIntentService;

import cn.belrivel.pushmoudle.common.PushConstant;
import cn.belrivel.pushmoudle.config.PushModuleService;

/**
 * Receives GeTui's results: the client id it registered this device under is kept as the GeTui
 * push token.
 */
public class GeTuiIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        PushModuleService.getInstance().setTokenId(context, PushConstant.GETUI_PUSH_TOKEN_KEY, clientId);
    }
}
