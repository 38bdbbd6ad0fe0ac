/*
 * Binds a caller-given active id to this device. The content sent and later verified is the id
 * joined by "|" to a device id from mCryptoUtils, and the record is stored as "ACF-a".
 * CheckActiveCode passes -1 as the timestamp, so the base check skips expiry, and it reduces the
 * result to 0 or -1.
 */
package com.selroza.activeCode;

import android.content.Context;

import com.selroza.tools.CommonTools;
import com.selroza.tools.JDJRLog;
import com.selroza.tools.JDJRSecureUtils;

public class ActiveByActiveIDMgr extends ActiveCodeManager {

    private static final String TAG = "ActiveByActiveIDMgr";
    public ActiveByActiveIDMgr(Context context)
    {
        super(context);
    }

    @Override
    String getActiveAddress()
    {
        return CommonTools.getActiveCodeAddress();
    }

    @Override
    String getActiveContent(String activeId)
    {
        // A null return makes the base class answer 28002 when downloading, or INNER_ERROR when
        // checking.
        if(activeId==null || activeId.length()== 0) return null;
        String deviceID = getCurrentDeviceId();
        if(deviceID==null || deviceID.length() == 0)
        {
            JDJRLog.e(TAG,"get deviceID failed ");
            return null;
        }
        return activeId + "|" + deviceID;
    }

    @Override
    String getAuthFileName()
    {
        return "ACF-a";
    }

    public long CheckActiveCode(String activeCode)
    {
        long value = super.CheckActiveCode(activeCode, -1);
        // Any non-negative base result becomes 0, and each negative code from -1 to -4 becomes -1.
        return  (value>=0) ?0:-1;
    }

    protected String getCurrentDeviceId()
    {
        String deviceID ="";
        // The device id is used only when the returned error code reads "00000"; otherwise the
        // empty string makes getActiveContent log and return null.
        final byte[] deviceIDRet = mCryptoUtils.GetDeviceID(mContext);
        if (deviceIDRet == null) {
        } else {
            if (new String(JDJRSecureUtils.getErrorCode(deviceIDRet)).equals("00000")) {
                deviceID = new String(JDJRSecureUtils.getRetData(deviceIDRet));
            }
        }
        return deviceID;
    }
    @Override
    public void getActiveFile(final String activeCode, final ActiveCodeCallback callback) {
        super.getActiveFile(activeCode, callback);
    }

}
