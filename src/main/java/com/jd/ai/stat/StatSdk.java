/*
 * Counts calls in a static counter between recordBegin and recordEnd. recordEnd adds that count to
 * the total kept in shared preferences through SdkStatDb, then resets the counter to zero.
 */
package com.jd.ai.stat;

import android.content.Context;

/**
 * 统计主业务逻辑
 */

public class StatSdk {

    private StatSdk(Context context){
        mContext = context;
    }

    private static StatSdk instance;
    private Context mContext;
    //统计调用次数
    private static int mCount = 0;

    protected void init(){

    }

    /**
     * Returns one lazily created instance; later calls ignore their context argument.
     */
    protected static synchronized StatSdk getSavedInstanceState(Context context){
        if(instance == null){
            instance = new StatSdk(context);
        }
        return instance;
    }

    protected static void recordBegin(Context context){
        mCount ++;
    }
    //将本次调用次数累加到已保存的次数中, 然后清零
    protected static void recordEnd(Context context){
        int count = SdkStatDb.getCallNumforSharedPre(context);
        count += mCount;
        SdkStatDb.setCallNumforSharedPre(context,count);
        mCount = 0;
    }
}
