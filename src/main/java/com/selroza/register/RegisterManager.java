/*
 * Registers an app identity with a server and reports the outcome as "00000" or "00001" through
 * RegisterCallback.getResult. userRegister Base64-decodes an "appId|pubKey" string and answers
 * "00000" at once when both parts equal the pair held by CommonTools. Otherwise
 * requestRegisterInfo builds device metrics with getBasicMetrics, wraps them with
 * generateHttpFixedData and sends them through SecureHttpHandler. Its asynchronous callback passes
 * the pair to CommonTools.saveRegisterInfo on success, or passes empty strings on failure.
 */
package com.selroza.register;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.selroza.securehttp.JDJRResultMessage;
import com.selroza.securehttp.SecureHttpHandler;
import com.selroza.tools.CommonTools;
import com.selroza.tools.DeviceInfo;
import com.selroza.tools.JDJRLog;

import org.json.JSONObject;

public class RegisterManager {

    private static final String TAG = "RegisterManager";

    private SecureHttpHandler httpHandler;
    private DeviceInfo deviceInfo;
    private Context mContext;

    public RegisterManager(Context context) {
        httpHandler = new SecureHttpHandler(context);
        deviceInfo = DeviceInfo.newInstance(context);
        mContext = context;
    }

    private JSONObject getBasicMetrics(String appId) {
        // Longer ids are accepted but cut to their first 32 characters, so a 40-character appId is
        // sent as its leading 32.
        if (appId == null || appId.length() < 32) {
            return null;
        } else {
            JSONObject json = new JSONObject();

            DeviceInfo.composeJson(json, "app_id", appId.substring(0, 32), "app_info",
                    deviceInfo.getAppPackageName(), "app_version", deviceInfo.getAppVersionName(),
                    "device_id", deviceInfo.getDeviceID(), "device_type", deviceInfo.getDeviceType(),
                    "os_type", deviceInfo.getOS(), "os_info", deviceInfo.getOSVersion(), "position",
                    deviceInfo.getDeviceLocation());

            return json;
        }
    }

    private void registerSuccess(String appId, String pubKey) {
        CommonTools.saveRegisterInfo(mContext, appId, pubKey);
    }

    /**
     * Writing empty strings over the held pair means the matching shortcut in userRegister will
     * not accept a non-empty pair afterwards.
     */
    private void registerFail() {
        CommonTools.saveRegisterInfo(mContext, "", "");
    }

    private void requestRegisterInfo(final RegisterCallback registerCallback, final String appId,
                                     final String pubKey) {
        String serverAddress = CommonTools.getRegisterAddress();

        JSONObject uploadJson = getBasicMetrics(appId);
        // An appId shorter than 32 characters ends here with a failure result.
        if (uploadJson == null) {
            registerCallback.getResult("00001");
            return;
        }

        String collectData = CommonTools.generateHttpFixedData
                ("0002", "0001",
                        uploadJson.toString());
        httpHandler.secureSendDataToServerMore(collectData, serverAddress, pubKey,
                appId, new SecureHttpHandler.secureHttpRetCallback() {
                    @Override
                    public void getResultMessage(JDJRResultMessage ret) {
                        // Success needs both an "00000" code and a false answer from
                        // isOvertime20min on the response text; either one alone leads to failure.
                        if (ret.getErrorCode().equals("00000") &&
                                !CommonTools.isOvertime20min(ret.getResultString())) {
                            // The pair is stored before the caller is told, so a caller that calls
                            // userRegister again from its callback hits the matching shortcut.
                            registerSuccess(appId, pubKey);
                            registerCallback.getResult("00000");
                            JDJRLog.i(TAG, "userRegister() success");
                        } else {
                            JDJRLog.i(TAG, "userRegister() failed");
                            registerCallback.getResult("00001");
                            registerFail();
                        }
                    }
                });

    }

    public void userRegister(String userInfo, RegisterCallback registerCallback) {
        // A null callback returns quietly without storing anything, since no result could be
        // delivered.
        if (registerCallback == null) {
            return;
        } else if (TextUtils.isEmpty(userInfo)) {
            registerCallback.getResult("00001");
            return;
        }

        String registerInfo;
        try {
            // The decoded bytes become text in the platform default charset.
            registerInfo = new String(Base64.decode(userInfo, Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
            registerFail();
            registerCallback.getResult("00001");
            return;
        }

        // The bar is escaped because split takes a regex. Trailing empty fields are dropped, so
        // "id|" yields one element and fails here. Fields after the second are ignored.
        String[] info = registerInfo.split("\\|");
        if (info == null || info.length <= 1) {
            registerCallback.getResult("00001");
            registerFail();
            return;
        } else {
            String appId = info[0];
            String pubKey = info[1];

            // A pair equal to the one already held skips the network request entirely.
            if (pubKey.equals(CommonTools.getRegisterKey(mContext)) &&
                    appId.equals(CommonTools.getRegisterAppId(mContext))) {
                registerCallback.getResult("00000");
                return;
            } else {
                requestRegisterInfo(registerCallback, appId, pubKey);
            }
        }
    }
}
