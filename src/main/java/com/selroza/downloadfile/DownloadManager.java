/*
 * Wraps DownloadEngine and turns each FileResponse notification into a DownloadObserver call with
 * a success flag, the download percent and a download state.
 */
package com.selroza.downloadfile;

import android.content.Context;

public class DownloadManager {
    private Context mContext;
    private DownloadEngine engine;
    public DownloadManager(Context context) {
        mContext = context;           
        engine = new DownloadEngine(context);
    }

    /**
     * A null DownloadObserver is not rejected here: the wrapper passed to the engine is never
     * null, so the download still runs and its callbacks are ignored.
     */
    public void requestFile(String url, String fileSaveFullPath, final DownloadObserver observer) {
    	if(engine == null){
    		return;
    	}
        engine.requestFile(url, fileSaveFullPath, new DownloadEngine.FileObserver() {
            // Starts as START. It keeps its last value when the response's download state matches
            // none of the three cases below.
            DownloadObserver.DownloadState state = DownloadObserver.DownloadState.START;
            @Override
            public void done(String url, FileResponse resp) {
                if ( null != observer){
                    if(resp.getDownloadState() == FileResponse.DownloadState.START){
                        state = DownloadObserver.DownloadState.START;
                    }else if(resp.getDownloadState() == FileResponse.DownloadState.ING){
                        state = DownloadObserver.DownloadState.ING;
                    }else if(resp.getDownloadState() == FileResponse.DownloadState.END){
                        state = DownloadObserver.DownloadState.END;
                    }
                    
                    // Success means response state OK. Progress calls are set to OK by readFile,
                    // so every chunk reports true. A failed signature or request reports false
                    // with the latest percent.
                    if (resp.getResponseState() == FileResponse.State.OK){
                    	observer.done(true, resp.getDownloadPercent(), state);
                    } else {
                    	observer.done(false, resp.getDownloadPercent(), state);
                    }
                }
            }
        });
    }
}
