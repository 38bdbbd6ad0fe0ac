/*
 * Activation keyed by a caller-given device id. The request content is the SHA-1 hex of the id's
 * bytes, then "|", then the id itself, and the record is stored as "ACF-b". CheckActiveCode passes
 * -1, so no expiry check runs, and maps the result to 0 or -1.
 */
package com.selroza.activeCode;

import android.content.Context;

import com.selroza.tools.CommonTools;
import com.selroza.tools.DigestUtils;

public class ActiveByDeviceIDMgr extends ActiveCodeManager {

    private static final String TAG = "ActiveByDeviceIDMgr";
    public ActiveByDeviceIDMgr(Context context)
    {
        super(context);
    }

    @Override
    String getActiveAddress()
    {
        return CommonTools.getActiveCodeAddress();
    }

    @Override
    String getActiveContent(String deviceId)
    {
        // Null or empty ids return null, which the base turns into 28002 or INNER_ERROR.
        if(deviceId== null || deviceId.length() == 0) return null;
        //sha1
        String activeID = DigestUtils.sha1Hex(deviceId.getBytes());
        return activeID + "|" + deviceId;
    }

    @Override
    String getAuthFileName()
    {
        return "ACF-b";
    }

    public long CheckActiveCode(String deviceId)
    {
        long  value =  super.CheckActiveCode(deviceId,-1);
        // A success (0 or more) maps to 0, and any failure code maps to -1.
        return  (value>=0) ?0:-1;
    }

    public void getActiveFile(final String deviceID, final ActiveCodeCallback callback) {
        super.getActiveFile(deviceID, callback);
    }
}
