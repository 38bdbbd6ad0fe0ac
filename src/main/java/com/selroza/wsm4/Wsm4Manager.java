/*
 * Downloads a white-box file from a server and stores it locally through CryptoUtils. The
 * constructor makes sure a "wbx" file exists in the app's files directory and passes its path to
 * Wsm4_init, keeping the result in wbox_is_null. requestWsm4Box skips the download when that
 * result equals FS_FULL_FLIE. Otherwise it sends the device GUID through SecureHttpHandler, and
 * the callback decodes the reply and hands it to WriteWsm4File.
 */
package com.selroza.wsm4;

import android.content.Context;
import android.util.Base64;

import com.selroza.securehttp.JDJRResultMessage;
import com.selroza.securehttp.SecureHttpHandler;
import com.selroza.tools.CommonTools;
import com.selroza.tools.DeviceInfo;
import com.selroza.tools.JDJRLog;
import com.wangyin.platform.CryptoUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class Wsm4Manager {
    private final static String TAG = "Wsm4Manager";
    private SecureHttpHandler mHttpHandler;
    private DeviceInfo mDeviceInfo;
    private CryptoUtils mCryptoUtils;
    private static final int FS_FULL_FLIE = 1;
    private static final int FS_NULL_FLIE = 0;
    private int wbox_is_null;
    private Context mContext;


    public Wsm4Manager(Context ct, CryptoUtils mCryptoUtils) {
        mDeviceInfo = DeviceInfo.newInstance(ct);
        mHttpHandler = new SecureHttpHandler(ct);
        this.mCryptoUtils = mCryptoUtils;
        // mCryptoUtils is assigned on the line above, so wsm4init can use it here; mContext is not
        // set yet, which is why wsm4init reads only its argument.
        wbox_is_null = wsm4init(ct);
        mContext = ct;
    }

    private int wsm4init(Context context) {
        File keyStore = new File(context.getFilesDir(), "wbx");
        try {
            // An absent file is created empty. If creation throws IOException, the error is only
            // printed and the path is still passed on.
            if (!keyStore.exists()) {
                keyStore.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mCryptoUtils.Wsm4_init(keyStore.getAbsolutePath().getBytes());
    }

    /*
     * 请求白盒文件到本地
     */
    public void requestWsm4Box() {
        if (!CommonTools.checkRegister(mContext)) {
            return;
        }
        // wbox_is_null is set once in the constructor, so this check does not reflect a file
        // written later by the callback.
        if (wbox_is_null == FS_FULL_FLIE) {
            JDJRLog.i(TAG, "wbox full");
            return;
        }
        String SERVER_ADDRESS = CommonTools.getWMSAddress();
        String pubKey = CommonTools.getRegisterKey(mContext);
        JSONObject devObj = new JSONObject();
        DeviceInfo.composeJson(devObj, "deviceguid", new String(mCryptoUtils.getDeviceGUID()));
        String requestData = CommonTools.generateHttpFixedData("0001", "0033", devObj.toString());
        mHttpHandler.secureSendDataToServer(requestData, SERVER_ADDRESS, pubKey,
                new SecureHttpHandler.secureHttpRetCallback() {
                    public void getResultMessage(JDJRResultMessage ret) {
                        // Any error code other than "00000", or a null or empty result, ends the
                        // request with only a log line.
                        if (!ret.getErrorCode().equals(("00000")) || ret.getResultString() == null
                                || ret.getResultString().length() == 0) {
                            JDJRLog.i(TAG, "TIME FAILED");
                            return;
                        }
                        if (!CommonTools.isOvertime20min(ret.getResultString())) {  //请求下载白盒文件的时间检查
                            JDJRLog.i(TAG, "TIME CHECK SUCCESS");
                            byte[] wbox = Base64.decode(
                                    ret.getResultString().substring(14), Base64.NO_WRAP);
                            if (wbox != null) {
                                //写白盒操作
                                int nerr = mCryptoUtils.WriteWsm4File(wbox);
                                // Only a positive return is logged as an error; zero or negative
                                // returns pass silently.
                                if (nerr > 0) {
                                    JDJRLog.e(TAG, "wbox.length:" + wbox.length + " WriteWsm4File err:" + nerr);

                                }
                            }
                        }
                    }
                });
    }
}
