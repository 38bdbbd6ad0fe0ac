/*
 * Variant of ActiveByActiveIDMgr with its own server address and record file "ACF-a-1". Its check
 * enforces a validity window, and its download first asks the server for the time.
 */
package com.selroza.activeCode;

import android.content.Context;

import com.selroza.tools.CommonTools;

public class ActiveByActiveIDWithTimeMgr extends ActiveByActiveIDMgr {
    private static final String TAG = "ActiveByActiveIDWithTimeMgr";
    public ActiveByActiveIDWithTimeMgr(Context context)
    {
        super(context);
    }

    String getActiveAddress()
    {
        return CommonTools.getActiveCodeWithTimeAddress();
    }

    String getAuthFileName()
    {
        return "ACF-a-1";
    }

    public long CheckActiveCode(String activeCode, long validTime)
    {
        long value = -1;
        // Rejecting windows of zero or less means the base expiry branch, which needs a timestamp
        // of 0 or more, always runs.
        if(validTime <= 0)  return -1;
        // Example: stored time 100000, adjusted now 200000, window 150000 gives an elapsed 100000
        // within the window, so the base returns 100000 and this returns 0.
        value = super.CheckActiveCode(activeCode, validTime);
        return  (value>=0) ?0:-1;
    }

    public void getActiveFile(final String activeCode, final ActiveCodeCallback callback) {
        //get server time at first
        setServerTime();
        super.getActiveFile(activeCode, callback);
    }

}
