/*
 * Requests a verification code for a mobile certificate over an encrypted channel and reports a
 * result code back to the caller. The constructor starts a handshake with the handshake endpoint
 * before any request is sent. sendVcodeApply stores the caller's callback, builds a JSON body
 * holding the OTP type and the stored pin, and sends it encrypted with the given public key. The
 * shared callback field parses the reply and passes a result code to the stored callback. Each
 * call overwrites that stored callback, so replies go to whichever one was set last.
 */
package com.selroza.mobilecert;

import android.content.Context;
import android.util.Log;

import com.selroza.securehttp.JDJRResultMessage;
import com.selroza.securehttp.SecureHttpHandler;
import com.selroza.tools.JDJRLog;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class MobileCertVCodeProcessor {

    static final String OTPTYPE = "00001";
    static final String TYPE = "type";
    static final String JDPIN = "jdpin";
    private static final String TAG = "MobileCertVCodeHandle";

    private String CERTSERVER;
    private String HANDSHAKSERVER;
    private SecureHttpHandler httpHandler;
    /**
     * Set by sendVcodeApply and read by the reply callback; it is null until the first request.
     */
    private MobileCertRetCallback mVcodeRet;
    private String mJdPin;

    public MobileCertVCodeProcessor(Context context,String jdPin) {
        mJdPin = jdPin;
        httpHandler = new SecureHttpHandler(context);
        CERTSERVER = "http://certsrv.example/cert";
        HANDSHAKSERVER = "http://certsrv.example/handshake";
        httpHandler.handshakeToServer(HANDSHAKSERVER);
    }

    public void sendVcodeApply(String pubKey,MobileCertRetCallback vCodeRet) {
        mVcodeRet = vCodeRet;

        JSONObject jo = new JSONObject();
        try {
            jo.put(TYPE, OTPTYPE);
            jo.put(JDPIN, mJdPin);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The callback field is set by its initializer before the constructor body runs, so it is
        // non-null here.
        httpHandler.secureSendDataToServer(jo.toString(), CERTSERVER, pubKey,callback);
    }

    SecureHttpHandler.secureHttpRetCallback callback = new SecureHttpHandler.secureHttpRetCallback() {
        @Override
        public void getResultMessage(JDJRResultMessage ret) {
            // An error code of "0" means the transport succeeded. Any other code is forwarded as
            // the result code.
            if (ret.getErrorCode().equals("0")) {
                String receiveData = ret.getResultString();
                try {
                    JSONObject jb = new JSONObject(receiveData);
                    // A missing or non-boolean "issuccess" throws, which leads to 22044.
                    boolean isSuccess = jb.getBoolean("issuccess");
                    if (isSuccess) {
                        String action = jb.getString("action");
                        // Only a successful reply with action "vcode" gives 00000. Any other
                        // action, or issuccess false, gives 22045 after logging respdata. A
                        // missing respdata throws and gives 22044 instead.
                        if ("vcode".equals(action)) {
                            mVcodeRet.getMobileCertResultMessage(new JDJRResultMessage(null, "00000"));
                        } else {
                            String respdata = jb.getString("respdata");
                            JDJRLog.e("MobileCertVCodeHandle", "handleCertVCode failed:" + respdata);
                            mVcodeRet.getMobileCertResultMessage(new JDJRResultMessage(null, "22045"));
                        }
                    } else {
                        String respdata = jb.getString("respdata");
                        JDJRLog.e("MobileCertVCodeHandle", "handleCertVCode failed:" + respdata);
                        mVcodeRet.getMobileCertResultMessage(new JDJRResultMessage(null, "22045"));
                    }
                } catch (JSONException e) {
                    JDJRLog.e("MobileCertVCodeHandle", "JSONException :" + e.getMessage());
                    e.printStackTrace();
                    mVcodeRet.getMobileCertResultMessage(new JDJRResultMessage(null, "22044"));
                }
            } else {
                // Transport failure: pass the handler's result string on as the error code
                mVcodeRet.getMobileCertResultMessage(new JDJRResultMessage(null, ret.getResultString()));
                Log.e("MobileCertVCodeHandle", "SecureHttpHandler failed:" + ret.getResultString());
            }
        }
    };


}
