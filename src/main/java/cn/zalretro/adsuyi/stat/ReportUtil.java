/*
 * Sends SDK statistics requests through RequestManager2. These cover an init request, a simple
 * event with no parameters, and error reports that bundle device and app details with a message. A
 * static flag marks only the first init request of the process.
 */
package cn.zalretro.adsuyi.stat;

import android.content.Context;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.core.device.DeviceInfo2;
import cn.zalretro.adsuyi.core.net.RequestManager2;
import cn.zalretro.adsuyi.core.net.listener.RequestListener2;
import cn.zalretro.adsuyi.core.util.TimeUtil2;
import cn.zalretro.adsuyi.util.ADSuyiPackageUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @描述: 上报工具类
 */
public class ReportUtil {

    private static boolean firstRequest = true;

    /**
     * The first call sends INIT_FIRST_REQUEST true and clears the flag. Later calls send null
     * params until setFirstRequest(true) is called.
     */
    public static void initSdk(RequestListener2 listener) {
        Map<String, Object> params = null;
        if (firstRequest) {
            setFirstRequest(false);
            params = new HashMap<>();
            params.put("INIT_FIRST_REQUEST", true);
        }
        RequestManager2.getInstance().request(ReportEvent.INIT, params, listener);
    }

    public static void sendSimpleEvent() {
        RequestManager2.getInstance().request(ReportEvent.SIMPLE_EVENT, null, null);
    }

    /**
     * 上报异常信息
     */
    public static void reportError(String data) {
        // Without an SDK context, no report is built or sent.
        Context context = ADSuyiSdk.getInstance().getContext();
        if (context == null) {
            return;
        }
        try {
            JSONObject errorObj = new JSONObject();
            //sdk 版本
            errorObj.put("sdkVersion", "3.7.0.12211");
            //APP 版本
            errorObj.put("appVersion", ADSuyiPackageUtil.getAppVersion(context));
            //osVersion
            errorObj.put("osVersion", DeviceInfo2.getInstance().getOsVersion());
            //network
            errorObj.put("network", DeviceInfo2.getInstance().getNetworkType(context));
            errorObj.put("time", TimeUtil2.getCurrentTime());
            errorObj.put("detail", data);
            // The single error object is wrapped in an array and sent as its JSON string under
            // "items". Any exception while building or sending is swallowed, so a failed report is
            // silent.
            JSONArray itemsJsonArray = new JSONArray();
            itemsJsonArray.put(errorObj);
            Map<String, Object> params = new HashMap<>();
            params.put("items", itemsJsonArray.toString());
            RequestManager2.getInstance().request(ReportEvent.ERROR, params, null);
        } catch (Exception e) {
        }
    }

    public static void setFirstRequest(boolean firstRequest) {
        ReportUtil.firstRequest = firstRequest;
    }

}
