/*
 * Sends a user pin and a Base64 PDF URL to the server as JSON through SecureHttpHandler, asking it
 * to generate images of the PDF. The callback reports OK when respcode is "0" and passes respmsg,
 * which is logged as the image path. Any other reply, an empty body, a parse error or a transport
 * error is reported as SERVER_ERROR.
 */
package com.selroza.pdf;

import android.content.Context;

import com.selroza.pdf.JDJRPDFObserver.ResultMsg;
import com.selroza.securehttp.JDJRResultMessage;
import com.selroza.securehttp.SecureHttpHandler;
import com.selroza.tools.CommonTools;
import com.selroza.tools.JDJRLog;
import com.selroza.uploadfile.engine.UploaderManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server to generate images of a pdf file.
 */
public class JDJRPDFViewer {

    private static final String TAG = JDJRPDFViewer.class.getName();
    private static final String JDPIN = "jdpin";
    private static final String URL = "url";
    private String GENERATE_IMAGE_ADDR;

    private SecureHttpHandler httpHandler;

    private Context mContext;
    private UploaderManager mUploadMgr;
    /**
     * Set by each pdfViewer call and read by the callback, so overlapping requests share the most
     * recent observer.
     */
    private JDJRPDFObserver mObserver;

    public JDJRPDFViewer(Context ct) {
        mContext = ct;
        mUploadMgr = new UploaderManager(ct);
        httpHandler = new SecureHttpHandler(mContext);
        GENERATE_IMAGE_ADDR = "http://pdfserver.example/pdf/generatepdfimage";
    }

    /**
     * pdf generate function
     *
     * @param jdPin     user's jd pin
     * @param urlBase64 pdf url to generate from server
     * @param observer  return this obeserver when generate success or fail
     */
    public void pdfViewer(String jdPin, String urlBase64, JDJRPDFObserver observer) {
        mObserver = observer;
        // Missing input reports PARAMETER_ERROR with null message and info, and nothing is sent.
        if (jdPin == null || jdPin.length() == 0 || urlBase64 == null || urlBase64.length() == 0) {
            observer.done(JDJRPDFObserver.State.PARAMETER_ERROR, null, null);
            return;
        }
        String registerId = CommonTools.getRegisterKey(mContext);
        JSONObject jo = new JSONObject();
        try {
            // Unlike the signer, the pin is sent as given, without Base64 encoding.
            jo.put(JDPIN, jdPin);
            jo.put(URL, urlBase64);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpHandler.secureSendDataToServer(jo.toString(), GENERATE_IMAGE_ADDR, registerId, callback);
    }

    SecureHttpHandler.secureHttpRetCallback callback = new SecureHttpHandler.secureHttpRetCallback() {

        @Override
        public void getResultMessage(JDJRResultMessage ret) {
            if (ret.getErrorCode().equals("00000")) {
                String receiveData = ret.getResultString();

                try {
                    if (receiveData == null || receiveData.length() == 0) {
                        mObserver.done(JDJRPDFObserver.State.SERVER_ERROR, null, null);
                        return;
                    }
                    JSONObject jb = new JSONObject(receiveData);
                    String respCode = jb.getString("respcode");
                    // respmsg is required even on failure. If it is missing, getString throws and
                    // the result becomes SERVER_ERROR with a null ResultMsg.
                    String respMsg = jb.getString("respmsg");

                    if (respCode != null && respCode.length() != 0 && respCode.equals("0")) {

                        JDJRLog.i(TAG, "imagepath = " + respMsg);
                        mObserver.done(JDJRPDFObserver.State.OK, new ResultMsg(respCode, respMsg), null);
                    } else {
                        // A server-side failure keeps respcode and respmsg in the ResultMsg so the
                        // caller can see the reason.
                        mObserver.done(JDJRPDFObserver.State.SERVER_ERROR, new ResultMsg(respCode, respMsg), null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mObserver.done(JDJRPDFObserver.State.SERVER_ERROR, null, null);
                }

            }
            else {
                // The result string is wrapped in a JDJRResultMessage only to log it. The observer
                // receives null message and info.
                JDJRLog.e(TAG, "SecureHttpHandler failed:" + new JDJRResultMessage(null, ret.getResultString()));
                mObserver.done(JDJRPDFObserver.State.SERVER_ERROR, null, null);
            }

        }
    };

}
