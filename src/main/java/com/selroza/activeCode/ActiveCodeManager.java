/*
 * Base for managers that download a signed activation record, save it in the app's files directory
 * and later verify it against the registered key. getActiveFile checks its input and the
 * registration, builds "<first 32 chars of app id>|<content>" from the subclass's getActiveContent
 * and posts it to getActiveAddress. A success response is written to getAuthFileName, and the
 * active id goes into shared preferences. CheckActiveCode rebuilds the same string, optionally
 * checks a stored time for expiry, then verifies the signature.
 */
package com.selroza.activeCode;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.selroza.securehttp.JDJRResultMessage;
import com.selroza.securehttp.SecureHttpHandler;
import com.selroza.tools.CommonTools;
import com.selroza.tools.JDJRLog;
import com.selroza.tools.JDJRSecureUtils;
import com.wangyin.platform.CryptoUtils;

import java.io.IOException;

/**
 * 应用激活码管理器-接口定义
 * <p/>
 * <p/>
 * 功能：本接口定义了获取激活码及检查激活码是否有效的相关方法。
 * 使用方法：实例化该类的实例，调用相应方法即可。注意：需要自行检查是否有网络
 */
//应用激活码管理器实现的基类
public abstract class ActiveCodeManager {
    protected Context mContext = null;
    protected CryptoUtils mCryptoUtils;
    private SecureHttpHandler httpHandler = null;
    private static final String TAG = "ActiveCodeManager";
    /**
     * Milliseconds of server time minus local time; zero until the setServerTime callback sets it,
     * and added to the local clock in the expiry check.
     */
    private long serverTimeDiff = 0;
    /**
     * Negative results of CheckActiveCode; AuthorizeAppMgr maps each one to a callback code or a
     * new download.
     */
    protected static final int APP_INVALID = -1; // 无效
    protected static final int ACTIVECODE_EXPIRED = -2; // 激活码过期
    protected static final int ACTIVEFILE_NOT_EXISTED = -3; //未获取激活码
    protected static final int INNER_ERROR = -4;

    public ActiveCodeManager(Context context)
    {
        mContext = context;
        httpHandler = new SecureHttpHandler(context);
        mCryptoUtils = CryptoUtils.newInstance(context);
    }

    /**
     * Subclass hooks: where to post, which file holds the record, and the content both signed and
     * sent, where null means the content could not be built.
     */
    abstract String getActiveAddress();
    abstract String getAuthFileName();
    abstract String getActiveContent(String activeId);

    public interface ActiveCodeCallback {

        /**
         * 回调
         *
         * @param resultCode 结果码
         */
        public void getResultCode(String resultCode);
    }

    /**
     * 获取文件
     *
     * @param callback 回调
     */
    protected void getActiveFile(final String activeId, final ActiveCodeCallback callback) {
        String activeInfo;
        String requestData;
        String appainfo;
        // Codes are reported in order of the checks: 28006 for an empty id, 28001 when not
        // registered or the app id is under 32 chars, 28002 when content is null.
        if(activeId==null||activeId.length()==0)
        {
            callback.getResultCode("28006");
            return;
        }
        //1、检查注册信息是否存在
        if (!CommonTools.checkRegister(mContext)) {
            JDJRLog.e(TAG, "NOT register ");
            callback.getResultCode("28001");
            return;
        }
        //2、构造请求激活码请求串
        activeInfo = getActiveContent(activeId);
        if(activeInfo==null)
        {
            callback.getResultCode("28002");
            return;
        }
        appainfo = CommonTools.getRegisterAppId(mContext);
        // Only the first 32 characters of the app id are used, so a 40-character id contributes
        // its first 32 before "|" and the content.
        if (appainfo != null && appainfo.length() >= 32)
        {
            requestData = appainfo.substring(0, 32) + "|" + activeInfo;
            requestForActiveFile(requestData, getActiveAddress(), activeId, callback);
        }
        else
            callback.getResultCode("28001");
    }

    /**
     * 校验激活码是否有效
     *  若是ACFb方式激活，则timestamp无效，直接填-1；
     *  若是ACFa方式，timestamp<0，则不处理时间戳及不进行过期检查,只检查签名信息；
     *  若是ACFa方式，timestamp>=0，则过期后校验失败。
     * @param timestamp 校验请求数据中的激活码数据信息（时间戳---可选）。
     * @return 返回负数表示失败（-1 签名无效，-2 已过期，-3 无激活文件，-4 内部错误）；
     *         大于或等于0 校验成功，返回激活码时间戳至今的毫秒数
     */
    protected long CheckActiveCode(String activeID, long timestamp)
    {
        // The record is read before the input checks, but input and content errors return
        // INNER_ERROR ahead of ACTIVEFILE_NOT_EXISTED.
        String signcode = ReadActiveFile();
        String certData = CommonTools.getRegisterKey(mContext);
        String sourceData;
        long leftTime= 0;
        String appinfo = CommonTools.getRegisterAppId(mContext);

        if(activeID==null||activeID.length()==0||appinfo==null||appinfo.length()<32)
            return  INNER_ERROR;
        String activeInfo=getActiveContent(activeID);
        if(activeInfo==null||activeInfo.length()==0)
            return  INNER_ERROR;
        if(signcode == null|| signcode.length()==0)
            return  ACTIVEFILE_NOT_EXISTED;

        // A timestamped record is "<signature>|<time ms>". With a negative timestamp, the whole
        // content is used as the signature and the signed string has no time part.
        if(signcode.split("\\|").length>1&&timestamp>=0)
        {
            String tmpValidtime = signcode.split("\\|")[1];
            long validtime =Long.parseLong(tmpValidtime);
            long currentTime =System.currentTimeMillis()+serverTimeDiff;
            // Example: stored 1000000, adjusted now 1500000 gives 500000; with timestamp 0 that is
            // expired, with 600000 it passes. A future stored time, 1600000, gives -100000, and
            // abs returns 100000.
            long leftSecond= (currentTime-validtime);
            if(leftSecond >timestamp)
                return  ACTIVECODE_EXPIRED;
            else leftTime=Math.abs(leftSecond);
            // The time text from the file is part of the signed string, so the signature covers
            // it.
            sourceData = appinfo.substring(0, 32) + "|" + activeInfo+"|"+ tmpValidtime;
            signcode = signcode.split("\\|")[0];
        }
        else{
            sourceData = appinfo.substring(0, 32) + "|" + activeInfo;
        }

        // Any verify failure returns APP_INVALID, even when the expiry check passed.
        if(getActiveCode(signcode,certData,sourceData)!=0){
            return APP_INVALID;
        }
        // Stays 0 when no time check ran.
        return leftTime;
    }

    private String ReadActiveFile()
    {

        String  activeFileName;
        String activefile= mContext.getFilesDir().getPath();
        // Each subclass reads and saves its own file, because both methods build the name from
        // getAuthFileName.
        activeFileName = activefile + getAuthFileName();
        return JDJRSecureUtils.readFile(activeFileName);
    }

    private int SaveActiveFile(String content)
    {
        String  activeFileName;
        String activefile= mContext.getFilesDir().getPath();
        activeFileName = activefile + getAuthFileName();
        try {
            JDJRSecureUtils.writeFile(activeFileName,content);
        } catch (IOException e) {
            e.printStackTrace();
            // -1 makes the response handler report 28003.
            return -1;
        }
        return 0;
    }

    private void requestForActiveFile(String requestData, String url, final String activeId, final ActiveCodeCallback callback) {
        String appid = CommonTools.getRegisterAppId(mContext);
        String key = CommonTools.getRegisterKey(mContext);
        if (appid == null || appid.length() < 32) {
            callback.getResultCode("28001");
            return;
        }
        httpHandler.secureSendDataToServerMore(requestData, url, key, appid,
                new SecureHttpHandler.secureHttpRetCallback() {
                    @Override
                    public void getResultMessage(JDJRResultMessage message) {
                        // Server codes 00000, 22056 and 22048 count as success, and any other code
                        // gives 28004 before anything is saved.
                        if (!(message.getErrorCode().equals("00000")
                                || message.getErrorCode().equals("22056")||message.getErrorCode().equals("22048"))) {
                            callback.getResultCode("28004");
                            JDJRLog.i(TAG, "getActiveFile() failed");
                            return;
                        }
                        if (SaveActiveFile(new String(message.getResult())) != 0) {
                            callback.getResultCode("28003");
                        } else {
                            callback.getResultCode("00000");
                            // The saved id is what AuthorizeAppMgr compares against to decide
                            // whether a new download is needed.
                            if(!TextUtils.isEmpty(activeId))
                                CommonTools.putStringSharePreference(mContext,"APP_ACTIVE_ID",activeId);
                        }
                    }
                });
    }
    private int getActiveCode(String sign,String certData,String sourceData)
    {
        // Both the registered key and the signature are stored Base64-encoded and are decoded
        // before verification.
        byte[] bslb64RetCertData = Base64.decode(certData.getBytes(), Base64.DEFAULT);
        byte[] baRetSign = Base64.decode(sign.getBytes(), Base64.DEFAULT);

        final byte[] signResultBytes = mCryptoUtils.verifyP1SignMsgWithPubKey(bslb64RetCertData, 672,sourceData.getBytes(),baRetSign);
        // A verify error code of "00000" or "22056" counts as a valid signature, and anything else
        // gives -1.
        if(new String(JDJRSecureUtils.getErrorCode(signResultBytes)).equals("00000")||new String(JDJRSecureUtils.getErrorCode(signResultBytes)).equals("22056")) {
            return  0;
        }else
            return  -1;
    }
    protected void setServerTime()
    {
        String TimeAddess = "https://time.example/timeMillis";
        httpHandler.secureGetDataFromServer(TimeAddess, new SecureHttpHandler.secureHttpRetCallback() {
            @Override
            public void getResultMessage(JDJRResultMessage ret) {
                 // An empty response leaves the previous offset in place, and a non-empty one is
                 // parsed as server milliseconds.
                 if(!TextUtils.isEmpty(ret.getResultString()))
                 {
                     serverTimeDiff = Long.valueOf(ret.getResultString())-System.currentTimeMillis();
                 }
            }
        });
    }
}
