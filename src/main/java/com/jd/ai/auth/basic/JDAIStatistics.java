/*
 * Lazily creates one shared instance with double-checked locking. Each upload request goes to a
 * fresh StatHelper, which performs the upload and reports to the listener.
 */
package com.jd.ai.auth.basic;

import com.jd.ai.stat.StatHelper;
import com.jd.ai.stat.StatHelper.StatListener;

import java.util.List;

public class JDAIStatistics {

    public static JDAIStatistics getInsttance(){
        if(mJDAIStatistics ==null){
            synchronized (JDAIStatistics.class){
                if(mJDAIStatistics ==null){
                    mJDAIStatistics =new JDAIStatistics();
                }
            }
        }
        return mJDAIStatistics;
    }
    private static JDAIStatistics mJDAIStatistics;

    public void uploaderData(String appid, List<SdkInvokeReport>list,StatListener statListener){
        // A new helper is needed for each call, because each one is a Thread and a Thread can be
        // started only once.
        StatHelper statHelper=new StatHelper();
        statHelper.dataUploader(appid,list,statListener);
    }
}
