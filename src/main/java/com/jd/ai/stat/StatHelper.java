/*
 * Uploads a list of usage reports on its own thread. dataUploader stores the app id, reports and
 * listener, then starts the thread; run builds a signed JSON body and passes it to StatHttp. The
 * listener gets 0 when the upload reports success and -1 otherwise, including when the app id or
 * list is null. Each instance can be started only once.
 */
package com.jd.ai.stat;

import android.util.Log;

import com.jd.ai.auth.AuthManager;
import com.jd.ai.auth.basic.SdkInvokeReport;

import java.security.MessageDigest;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 统计辅助类
 */

public class StatHelper extends Thread {
    private List<SdkInvokeReport>mdata;
    private String mappid;
    private StatListener mlistener;
    /**
     * 在新线程中上传数据
     */
    public void dataUploader(String appid, List<SdkInvokeReport> data,StatListener listener){
        mappid=appid;
        mdata=data;
        mlistener=listener;
        start();
    }

    private boolean uploaderData(String appid, List<SdkInvokeReport> data) {
        if (appid == null || data == null) return false;
        return StatHttp.uploadStat(getDataBody(appid,data));
    }

    private String getDataBody(String appId,List<SdkInvokeReport>datas){
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("appId", appId);
            String license=AuthManager.getLicense();
            jsonObject.put("license", license);
            long timestamp=System.currentTimeMillis();
            jsonObject.put("timestamp",timestamp);
            // The token is the lowercase hex MD5 of the timestamp, a fixed string, the license and
            // the app id, joined in that order; the same timestamp is also sent in the body.
            jsonObject.put("token",signData(timestamp+"<SIGN_SALT>"+license+appId));
            JSONArray accessarray=new JSONArray();
            for(int i=0;i<datas.size();i++){
                SdkInvokeReport sdkInvokeReport=datas.get(i);
                JSONObject accessobject=new JSONObject();
                accessobject.put("timestamp", sdkInvokeReport.getMtimeStamp());
                accessobject.put("count", sdkInvokeReport.getMcount());
                accessarray.put(accessobject);
            }
            jsonObject.put("accessData", accessarray);
            Log.e("Stat", "requestdata accessData " + accessarray);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If any JSON step fails, the body is null, and that null is passed on to StatHttp.
        return null;
    }

    public interface StatListener {
        public void onState(int state);
    }

    @Override
    public void run() {
        super.run();
        boolean rc =uploaderData(mappid,mdata);
        if(mlistener !=null) mlistener.onState(rc?0:-1);
    }

    // MD5 摘要，输出小写十六进制
    private String signData(String data) {
        if (data == null || "".equals(data)) return null;

        StringBuffer buf = new StringBuffer();

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");

            md.update(data.getBytes("UTF-8"));
            byte[] bits = md.digest();

            for (int i = 0; i < bits.length; i++) {
                int value = bits[i];

                // Java bytes are signed, so adding 256 maps -1 to 255. Values under 16 get a
                // leading zero so every byte gives two hex digits, e.g. 10 becomes "0a".
                if (value < 0)
                    value += 256;

                if (value < 16)
                    buf.append("0");

                buf.append(Integer.toHexString(value));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return buf.toString();
    }
}
