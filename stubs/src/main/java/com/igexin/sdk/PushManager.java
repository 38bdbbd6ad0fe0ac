// Stand-in for the GeTui push SDK: initialize starts the app's push service and registers the
// device; the client id goes to the app's GTIntentService, as the SDK delivers it.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import standin.push.PushTokens;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
    }

    public void initialize(Context context, Class<? extends Service> pushService) {
        context.startService(new Intent(context, pushService));
        String clientId = PushTokens.register(context, "getui");
        if (intentService != null) {
            context.startService(new Intent(context, intentService).putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
        }
    }
}
