package cn.belrivel.pushmoudle.push.gettuipush;

import com.igexin.sdk.PushService;

/** The app's own GeTui push service, which GeTui runs its connection in. */
public class GeTuiPushService extends PushService {
}
