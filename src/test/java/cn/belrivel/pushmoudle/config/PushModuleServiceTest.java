/*
 * Runs under Robolectric against a local PushServer that is started once for the class. Before
 * each test, the prefs helper's static instance is cleared. The first test registers with each
 * push library as the app does and stores every token through PushModuleService. It then sets a
 * machine id, sends the device info, and reads back the JSON the server keeps for that id to
 * compare each field. The second test sets an empty id and checks that the server holds no record
 * for it.
 */
package cn.belrivel.pushmoudle.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.belrivel.pushmoudle.common.PushSharePreferencesUtil;
import cn.belrivel.pushmoudle.network.HttpPush;
import cn.belrivel.pushmoudle.push.gettuipush.GeTuiIntentService;
import cn.belrivel.pushmoudle.push.gettuipush.GeTuiPushService;
import cn.jpush.android.api.JPushInterface;
import robo.WeatherRunner;
import standin.push.PushServer;

/** Push: the vendors' tokens are kept, and the device info with them reaches the push server. */
@RunWith(WeatherRunner.class)
public class PushModuleServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        PushServer.start();
    }

    /** The prefs helper keeps the first Context it is given: each test has a new Application. */
    @Before
    public void forgetTheLastTestsContext() throws Exception {
        Field instance = PushSharePreferencesUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the target object passed to set is null.
        instance.set(null, null);
    }

    @Test
    public void registrationTokensReachThePushServerWithTheMachineId() throws Exception {
        // as MainActivity and InitUtils register
        JPushInterface.init(app);
        // The JPush id stored under "jiGuangToken" is later expected in the server's "jiGuang"
        // field.
        PushModuleService.getInstance().setTokenId(app, "jiGuangToken", JPushInterface.getRegistrationID(app));
        XGPushManager.registerPush(app, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                // The Tencent token is stored only from this success callback; a failed
                // registration leaves it unset, and the later non-empty check fails.
                PushModuleService.getInstance().setTokenId(app, "tencenToken", (String) data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
            }
        });
        com.igexin.sdk.PushManager.getInstance().registerPushIntentService(app, GeTuiIntentService.class);
        com.igexin.sdk.PushManager.getInstance().initialize(app, GeTuiPushService.class);
        // Idling the main looper runs the posted registration work and callbacks before anything
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedService hands out started services in order. The first must be
        // GeTuiPushService, so the next one taken is the intent that carries the client id.
        assertEquals(GeTuiPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent clientId = shadowOf(app).getNextStartedService();
        // Running the intent service with that intent lets it store the client id that the geTui
        // field must match.
        Robolectric.buildService(GeTuiIntentService.class, clientId).create().startCommand(0, 1);

        // The machine id is set only after all the tokens are stored, so the send includes them.
        PushModuleService.getInstance().init(app, "machine-42");
        HttpPush.sendPushDeviceInfo(app);

        JsonObject device = device("machine-42");
        assertEquals(JPushInterface.getRegistrationID(app), device.get("jiGuang").getAsString());
        assertFalse(device.get("tencen").getAsString().isEmpty());
        assertEquals(clientId.getStringExtra("clientid"), device.get("geTui").getAsString());
        // Nothing registers for the xiaoMi field, so it is sent as "".
        assertEquals("", device.get("xiaoMi").getAsString());
        assertEquals(app.getPackageName(), device.get("packageName").getAsString());
    }

    @Test
    public void withoutAMachineIdNothingIsSent() throws Exception {
        PushModuleService.getInstance().init(app, "");
        HttpPush.sendPushDeviceInfo(app);

        HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://127.0.0.1:" + PushServer.PORT + "/push/device.json?machineId=").openConnection();
        // A 404 means the server stored nothing for an empty machine id.
        assertEquals(404, connection.getResponseCode());
    }

    private static JsonObject device(String machineId) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://127.0.0.1:" + PushServer.PORT + "/push/device.json?machineId=" + machineId).openConnection();
        // A missing record fails here with a non-200 status, before the body is parsed.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
