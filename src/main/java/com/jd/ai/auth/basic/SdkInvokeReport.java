/*
 * Holds one usage record: a timestamp and a call count, both read when the statistics upload body
 * is built.
 */
package com.jd.ai.auth.basic;

public class SdkInvokeReport {
    public  long mtimeStamp;
    public  Integer mcount;

    public SdkInvokeReport(long timeStamp,Integer count){
        mtimeStamp=timeStamp;
        mcount=count;
    }

    public long getMtimeStamp() {
        return mtimeStamp;
    }

    public Integer getMcount() {
        return mcount;
    }
}
