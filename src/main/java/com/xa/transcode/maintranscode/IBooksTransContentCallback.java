/*
 * XATSCodeSDK calls it on the main thread with one chapter or the error.
 */
package com.xa.transcode.maintranscode;

import com.xa.transcode.bean.XAContent;

public interface IBooksTransContentCallback {
    void onSuccess(XAContent content);

    void onError(Throwable throwable);
}
