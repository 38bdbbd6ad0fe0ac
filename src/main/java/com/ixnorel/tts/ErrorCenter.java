/*
 * Queues engine errors as code and message pairs and hands them one at a time to a
 * SynthesizeListener. addError logs a warning and appends to the queue, isHaveError reports
 * whether anything is queued, and postError removes the oldest entry and passes it to onError.
 */
package com.ixnorel.tts;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ErrorCenter {

    class ErrorInfo {
        public TTSErrorCode errCode;
        public String errInfo;
    }

    private BlockingQueue<ErrorInfo> mErrorQueue = new LinkedBlockingQueue<ErrorInfo>();

    private TTSEngineListener  listener  = null;
    private SynthesizeListener synthesizeListener = null;

    private String TAG = "ErrorCenter";


    public void setTTSEngineListener(SynthesizeListener l) {
        synthesizeListener = l;
    }

    public void addError(TTSErrorCode errCode, String errInfo) {
        ErrorInfo e = new ErrorInfo();
        e.errCode = errCode;
        e.errInfo = errInfo;
        JDLogProxy.w(TAG,"addError="+errInfo);
        mErrorQueue.add(e);
    }

    public boolean isHaveError() {
        synchronized (mErrorQueue) {
            if (mErrorQueue.size() > 0) {
                return true;
            }
        }
        return false;

    }

    /**
     * Callers are expected to check isHaveError first, since this polls one entry and reads it.
     * With no listener set, nothing is removed and errors stay queued.
     */
    public void postError() {
        if (synthesizeListener != null) {
            ErrorInfo info = mErrorQueue.poll();
            JDLogProxy.w(TAG,"postError="+info.errInfo);
            synthesizeListener.onError(info.errInfo,info.errCode);
        }
    }
}
