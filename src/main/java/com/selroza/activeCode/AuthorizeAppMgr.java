/*
 * Binds an active id to app auth info from mCryptoUtils, stores the record as "ACF-c", and decides
 * in getActiveFile whether to download a new record or reuse the saved one. A non-empty id that
 * differs from the saved APP_ACTIVE_ID always triggers a download. Otherwise CheckActiveCode runs
 * with timestamp 0, and its result becomes a callback code or a download.
 */
package com.selroza.activeCode;

import android.content.Context;
import android.text.TextUtils;

import com.selroza.tools.CommonTools;
import com.selroza.tools.JDJRLog;
import com.selroza.tools.JDJRSecureUtils;

/**
 * 应用激活码管理器-接口定义
 *
 * <p/>
 * 功能：本接口定义了获取激活码及检查激活码是否有效的相关方法。
 * 使用方法：实例化该类的实例，调用相应方法即可。注意：需要自行检查是否有网络
 */
public class AuthorizeAppMgr extends ActiveCodeManager{

    private static final String TAG = "AuthroizeAppMgr";

    public AuthorizeAppMgr(Context context) {
        super(context);
    }

    @Override
    String getActiveAddress() {
        return CommonTools.getAuthorizeAppCodeAddress();
    }

    @Override
    String getActiveContent(String ActiveId) {
        if (ActiveId == null || ActiveId.length() == 0) return null;
        String appInfo = getCurrentAppInfo();
        if (appInfo == null || appInfo.length() == 0) {
            JDJRLog.e(TAG, "get deviceID failed ");
            return null;
        }
        return ActiveId + "|" + appInfo;
    }

    @Override
    String getAuthFileName() {
        return "ACF-c";
    }

    /**
     * Returns the empty string unless the error code reads "00000", which makes getActiveContent
     * return null.
     */
    private String getCurrentAppInfo()
    {
        String appInfo ="";
        final byte[] appInfoRet = mCryptoUtils.GetAuthInfo(mContext);
        if (appInfoRet == null) {
        } else {
            if (new String(JDJRSecureUtils.getErrorCode(appInfoRet)).equals("00000")) {
                appInfo = new String(JDJRSecureUtils.getRetData(appInfoRet));
            }
        }
        return appInfo;
    }

    /**
     * 校验激活码是否有效
     *
     * @return 负数表示校验失败；大于或等于0 校验成功
     */
    public long CheckActiveCode(String deviceId) {
        // With timestamp 0, a stored time already past the adjusted clock is ACTIVECODE_EXPIRED; a
        // future one yields its distance in ms, and a record without a time yields 0.
        return super.CheckActiveCode(deviceId, 0);
    }

    public void getActiveFile(final String activeId,long 	expiredDays, boolean bForceUpdate, final ActiveCodeCallback callback)
    {
       // An empty id falls to the check path, where CheckActiveCode returns INNER_ERROR and the
       // callback gets 28006.
       if(!TextUtils.isEmpty(activeId)&&!activeId.equals(CommonTools.getStringSharePreference(mContext,"APP_ACTIVE_ID","")))
       {
           super.getActiveFile(activeId, callback);
       }else
       {
           long value = CheckActiveCode(activeId);
           // APP_INVALID gives 28007, a missing record is downloaded, and an expired one is
           // downloaded only when bForceUpdate is true, else 28008.
           if(value == APP_INVALID)
           {
               callback.getResultCode("28007");
           }else if(value ==ACTIVEFILE_NOT_EXISTED)
           {
               super.getActiveFile(activeId, callback);
           }else if(value ==ACTIVECODE_EXPIRED)
           {
               if(bForceUpdate)
               {
                   super.getActiveFile(activeId, callback);
               }else
               callback.getResultCode("28008");
           } else if (value==INNER_ERROR) {
               callback.getResultCode("28006");
           }
           else if(value>=0)
           {
               // value is in ms and is compared with expiredDays exactly as given; e.g. value
               // 3600000 and expiredDays 7 skips the download and reports 00000.
               if(value<=expiredDays&&bForceUpdate)
               {
                   super.getActiveFile(activeId, callback);
               }else
               callback.getResultCode("00000");
           }
       }
    }

}
