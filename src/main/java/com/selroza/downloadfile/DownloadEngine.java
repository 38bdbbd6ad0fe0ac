/*
 * Downloads a file over HTTP on a shared thread pool, saves it to a local path and then checks it
 * against a signature sent in the "HS" response header. requestFile checks its arguments and
 * queues an HttpFileTask. The task sends an empty POST request, retrying only on socket timeouts,
 * and streams the body to disk through readFile. It then verifies the saved file with
 * checkPDFSignature through a CryptoUtils instance made in the constructor. One FileResponse per
 * task is updated in place and passed to the observer for each progress step and once more for the
 * result.
 */
package com.selroza.downloadfile;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.selroza.dns.RealTimeThreadPool;
import com.selroza.tools.JDJRLog;
import com.selroza.tools.JDJRSecureUtils;
import com.selroza.tools.StringTools;
import com.wangyin.platform.CryptoUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

public class DownloadEngine {

    /**
     * done runs on the pool thread, not the caller's thread. For one request it can be called many
     * times: once per chunk written, then once with the final state.
     */
    public interface FileObserver {
        void done(String url, FileResponse resp);
    }

    /**
     * @Method: requestFile
     * @Description:
     *              Download files asynchronously by HttpUrlConnection.
     *
     * @param url: remote file url.
     * @param fileSaveFullPath: the local file name with a full path.
     * @param observer: This observer's done() will be notified after the request result is equal or over.
     * @Throws: NullPointerException if any parameter is null.
     */
    public void requestFile(String url, String fileSaveFullPath, FileObserver observer){
        // Argument errors are thrown on the caller's thread. Every later failure is reported
        // through the observer instead.
        if(null == url || null == fileSaveFullPath || null == observer) {
            throw new NullPointerException("requestFile parameters can not null !");
        }
                
        JDJRLog.i(LOG_TAG, "request file: " + url);
        
        //put the http request task into the queue.
        RealTimeThreadPool.getInstance().execute(new HttpFileTask(url, fileSaveFullPath, observer));
    }
    
    private static final String LOG_TAG = "DownloadEngine";

    //transfer timeout,  if equal the SO_TIMEOUT of Socket
    private static final int TRANSMIT_TIMEOUT = 10 * 1000;
    
    //the times to try to do a http request 
    private static final int NET_TRY_CONN_TIMES = 5;

    //the timeout to wait for internet connecting
    private static final int CONNECT_TIMEOUT = 10 * 1000;

    //file read and wrote buffer size
    private static final int FILE_BUFFER_LEN = 4 * 1024;
    
    /**
     * Not used; each HttpFileTask.run keeps the "HS" response header in its own local variable as
     * the expected signature for the saved file.
     */
    private String pdfSign;
    /**
     * The CryptoUtils instance is built from the context once per engine and shared by every task
     * this engine runs.
     */
    public DownloadEngine(Context context) {
        mContext = context;
        mCryptoUtils = CryptoUtils.newInstance(context);
    }

    /**
     * Calls the observer directly on the current thread, which is the worker thread for every call
     * in this class.
     */
    private void notifyUser(FileObserver observer, final String url, final FileResponse resp) {
        observer.done(url, resp);
    }
    
    /**
     * One task serves one request. m_Response is the same object across all retries and all
     * progress calls, so observers see it change in place.
     */
    private class HttpFileTask implements Runnable {
        private FileObserver m_Observer;
        private FileResponse m_Response;
        private String mUrl;
        private String mFileSaveFullPath;

        public HttpFileTask(String url, String fileSaveFullPath, FileObserver o) {
            mUrl = url;
            mFileSaveFullPath = fileSaveFullPath;
            m_Response = new FileResponse();
            m_Observer = o;
        }
        
        @Override
        public void run() {
            if(null == mUrl) {
                m_Response.setResponseState(FileResponse.State.BAD_URL);
                notifyUser(m_Observer, mUrl, m_Response);
                return; 
            }
            
            // An invalid save path fails at once with IO_ERROR and makes no network call.
            if(StringTools.isFileFullPathValid(mFileSaveFullPath) == false){
                m_Response.setResponseState(FileResponse.State.IO_ERROR);
                notifyUser(m_Observer, mUrl, m_Response);
                return;                
            }
                   
            
            // The counter is decremented only on socket timeouts, so a request is attempted at
            // most 5 times. Any other outcome sets it to 0 and ends the loop.
            int numRequestTries = NET_TRY_CONN_TIMES;

            boolean keepTrying = true;
            while (keepTrying) {
                HttpURLConnection urlConnection = null;

                try {
                    URL urlEntity = new URL(mUrl);

                    urlConnection = (HttpURLConnection) urlEntity.openConnection();
                    urlConnection.setConnectTimeout(CONNECT_TIMEOUT); //监听的是"设置连接"这个超时时间
                    urlConnection.setReadTimeout(TRANSMIT_TIMEOUT); //监听的是"读"的超时时间
                    // Identity encoding makes the saved bytes equal to the response body, which is
                    // what the hash check later reads from disk.
                    urlConnection.setRequestProperty("Accept-Encoding","identity"); //don't use gzip
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setInstanceFollowRedirects(true);
                    urlConnection.setUseCaches(false);

                    // Flushing and closing the output stream with nothing written sends a POST
                    // with an empty body.
                    urlConnection.getOutputStream().flush();
                    urlConnection.getOutputStream().close();

                    // This local variable hides the field of the same name. The header is read
                    // before the status code and is null when the server does not send it.
                    String pdfSign = urlConnection.getHeaderField("HS");
                    
                    int respCode = urlConnection.getResponseCode();                  
                    m_Response.setResponseCode(respCode);
                    // HttpURLConnection reports -1 here when the response has no Content-Length.
                    m_Response.setFileSize(urlConnection.getContentLength());

                    if(respCode != HttpURLConnection.HTTP_OK){
                        m_Response.setResponseState(FileResponse.State.REQUEST_FAILED);
                    } else {
                         InputStream is = urlConnection.getInputStream();
                         JDJRLog.i(LOG_TAG, "is=" + is.toString());
                         
                         // Verification runs only when readFile reached end of stream and closed
                         // the file. If it returns false, the state stays as readFile left it, and
                         // that state is what the observer sees at the end.
                         if(true == readFile(is, mFileSaveFullPath, mUrl, m_Response, m_Observer)) //the data is downloaded completely, so verify it.
                         {
                             int verifyResult=checkPDFSignature(mFileSaveFullPath, pdfSign);
                             // 1 is the only success value. Any other value returned by
                             // checkPDFSignature is the ordinal of a failure state.
                             if (verifyResult == 1)
                             {
                                 m_Response.setResponseState(FileResponse.State.OK);
                                 m_Response.setDownloadState(FileResponse.DownloadState.END);
                             }
                             else
                             {
                                 m_Response.setResponseState(FileResponse.State.PDF_VERIFY_FAILED);
                                 m_Response.setDownloadState(FileResponse.DownloadState.END);
                             }     
                         }
                         is.close();
                    }
                    // the request is done, no more tries
                    numRequestTries = 0;
                } catch (IllegalStateException e) {
                    // An IllegalStateException here means the connection was already in use. It is
                    // treated as a final failure with no retry.
                    m_Response.setResponseState(FileResponse.State.REQUEST_FAILED);
                    numRequestTries = 0;
                    JDJRLog.i(LOG_TAG, "failed to do http req by " + e.toString());
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    m_Response.setResponseState(FileResponse.State.BAD_URL);
                    numRequestTries = 0;
                    JDJRLog.i(LOG_TAG, "failed to do http req by " + e.toString());
                    e.printStackTrace();
                } catch (IOException e) {
                    // check if we really didn't connect due to a timeout,
                    // and if so, continue trying
                    if (e instanceof SocketTimeoutException) {
                        //try again on timeout.
                        --numRequestTries;
                        // A timeout while connecting, or while reading headers, leaves the counter
                        // above 0, so the finally block keeps the loop going. Timeouts during the
                        // body read are caught inside readFile instead and are not retried.
                        m_Response.setResponseState(FileResponse.State.TIME_OUT);
                        // The count logged is attempts used. After the first timeout the counter
                        // is 4, so 5 - 4 = 1 is printed.
                        JDJRLog.i(LOG_TAG, "socket timeout !  retry " + (NET_TRY_CONN_TIMES-numRequestTries) + " times." + e.toString());
                    } else {
                        numRequestTries = 0;
                        m_Response.setResponseState(FileResponse.State.REQUEST_FAILED);
                        JDJRLog.i(LOG_TAG, "failed to do http req by " + e.toString());
                        e.printStackTrace();
                    }
                } finally {
                    if(numRequestTries != 0){
                        JDJRLog.i(LOG_TAG, "retry to do http req ...  ");
                    }
                    if(null != urlConnection){
                        // Each attempt disconnects its own connection before any retry opens a new
                        // one.
                        urlConnection.disconnect();
                    }

                    // The loop stops only when the counter is exactly 0. That happens after 5
                    // timeouts or at the first non-timeout outcome.
                    if (0 == numRequestTries) {
                        keepTrying = false;
                    } else {
                        keepTrying = true;
                    }
                }
            }

            // The final notification is sent exactly once, after all retries, and carries the last
            // state set on m_Response.
            notifyUser(m_Observer, mUrl, m_Response);
        }
    }
    
    // returns 1 when the signature is verified, otherwise the ordinal of the failure state
    private int checkPDFSignature(String pdfFilePath, String pdfSignature){
        // Hashes the saved file, then checks the header signature against that hash using the
        // embedded certificate. It returns early at the first failing step.
        Log.i(LOG_TAG,"checkPDFSignature signature= "+pdfSignature);

        // A Base64 certificate passed to verifyP1SignMsg as the bytes of this text.
        String certData="MIIEhzCCA2+gAwIBAgIUb9PENTGiiBPWjL8R43mOe8tiG1swDQYJKoZIhvcNAQEF" +
                "BQAwXjEYMBYGA1UEAwwPV2FuZ1lpbiBVc2VyIENBMR8wHQYDVQQLDBZXYW5nWWlu" +
                "IFNlY3VyaXR5Q2VudGVyMRQwEgYDVQQKDAtXYW5nWWluLmNvbTELMAkGA1UEBhMC" +
                "Q04wHhcNMTcwNzI2MDIzODA0WhcNMTgwNzI2MDIzODA0WjBjMQswCQYDVQQLDAJq" +
                "cjELMAkGA1UECgwCamQxJDAiBgkqhkiG9w0BCQEWFXd5d2FuZ3RpZWNoZW5nQGpk" +
                "LmNvbTEhMB8GA1UEAwwYQUtTKFBVQkxJQykoQUtTMDAwMDBBS1MpMIIBIDANBgkq" +
                "hkiG9w0BAQEFAAOCAQ0AMIIBCAKCAQEA4YeUWdrlIHTum9Pi/NdRcg981sfYWLeR" +
                "wfpB5pIpqjc5UXvYn4i2RdeeYX965xmifxxtK8rqCrhg8fgrJfuykMxiBWlPg4fd" +
                "jndAC1LuDmdQUGnQiytBpqGLfRNCbUobz61BDNB1m6mzr/QzpdmGz/zf28ml/cKh" +
                "HVHOsSyzWA4Rfpxrt5lQ7uX5ixZ9gtc7bnJzEZm1EMHgP++Svfg9mXvDU/sDaoaa" +
                "DBVD78BPeLT7wdX3GGFz8tO1okFz3uykd1prEYIzABG2Kw9VSFeqjcFxTne4fP7y" +
                "vNO5zwmjzGD4vvHKUUOudzTFOA/xWaWNgpzzWXx+Ly1T6zdq/RCu3QIBA6OCATgw" +
                "ggE0MAkGA1UdEwQCMAAwCwYDVR0PBAQDAgTwMGwGA1UdLgRlMGMwYaBfoF2GW2h0" +
                "dHA6Ly90b3BjYS5kLmNoaW5hYmFuay5jb20uY24vcHVibGljL2l0cnVzY3JsP0NB" +
                "PTFFRTQ1QjcxNkQwOUE0OTI4MkIxMzQ2QTJDQzNDNjI3MzExMzgwRUIwbAYDVR0f" +
                "BGUwYzBhoF+gXYZbaHR0cDovL3RvcGNhLmQuY2hpbmFiYW5rLmNvbS5jbi9wdWJs" +
                "aWMvaXRydXNjcmw/Q0E9MUVFNDVCNzE2RDA5QTQ5MjgyQjEzNDZBMkNDM0M2Mjcz" +
                "MTEzODBFQjAfBgNVHSMEGDAWgBQIrG8B7ru+w5RXOmnV3H+vfhy04DAdBgNVHQ4E" +
                "FgQU2ANXt2VNVFykKkkP7qOzEzs+AVIwDQYJKoZIhvcNAQEFBQADggEBABT6RpA8" +
                "S1dbwRreohU8q8yRCARjAKAlZYqQBPV3vdSu7YXxuIKV2adhOyasVadpeMNNsMQm" +
                "tQxN93n+uo7OJH/HB/1PYGM8bGv0qHuNGX5B90UZeJSQxYjYuGrQJQd24bVRRZua" +
                "eEIC7Gkq6zI52APt/TiLtvga7UC+iSmtN8Q/OkN+fQBpexDX4iInyG/lUXrXZ69S" +
                "iJw2u1WnrPMDHbjOaoocEWwZdhqjOSVDz0t40IrtHc/TQERNHTAlBsm5EqQMEiTh" +
                "IgEkJjFUc+Y0AMrHr9KbODgDGAcH1EcdMMM4FbF6yd0TiGIxFnqngcKFet52lxo+" +
                "5L/VsSQrFhxUohM=";

        // The result packs an error code and the hash data, which JDJRSecureUtils splits apart
        // below.
        byte[] hashRet = mCryptoUtils.getPDFHash(pdfFilePath,  SHA256_NID);
        String hashRetCode = new String(JDJRSecureUtils.getErrorCode(hashRet));
        String hashBase64="";

        byte[] pdfHash = JDJRSecureUtils.getRetData(hashRet);
        // The hash is encoded before its error code is checked. NO_WRAP keeps the Base64 text on
        // one line, because verifyP1SignMsg receives it as raw bytes.
        hashBase64 = Base64.encodeToString(pdfHash, Base64.NO_WRAP);
        Log.i(LOG_TAG,"checkPDFSignature hashBase64= "+hashBase64);

        // "00000" is the success code for both CryptoUtils calls. Any other code fails the check.
        if (!hashRetCode.equals("00000")) {
            return FileResponse.State.PDF_HASH_FAILED.ordinal();
        }

        // no signature header was sent with the file
        if (pdfSignature == null) {
            return FileResponse.State.PDF_SIGN_FAILED.ordinal();
        }

        // The certificate, the Base64 hash and the header value are all passed as the bytes of
        // their strings.
        byte[] verifyRet = mCryptoUtils.verifyP1SignMsg(certData.getBytes(), SHA256_NID, hashBase64.getBytes(), pdfSignature.getBytes());
        String verifyRetCode = new String(JDJRSecureUtils.getErrorCode(verifyRet));
        if (!verifyRetCode.equals("00000")) {
            return FileResponse.State.PDF_SIGN_FAILED.ordinal();
        } else {
            Log.i(LOG_TAG,"verifyP1SignMsg success");
            return 1;
        }
    }
    
    private boolean readFile(InputStream is, String fileSaveFullPath, 
    		final String url, FileResponse response, FileObserver observer){
        JDJRLog.i(LOG_TAG, "readFile");
        // A false result here and on the other early returns leaves the response state unchanged.
        if(is == null){
            return false;
        }

        File downloadFile = new File(fileSaveFullPath);
        boolean bDownloadSuccess;
    
        //process the existed file.
        if(downloadFile.exists()){
            // An existing file at the path is replaced. If it cannot be deleted, the download is
            // abandoned before any data is read.
            if( !downloadFile.delete()){
                JDJRLog.e(LOG_TAG, " failed to delete the existed file !!!");
                return false;
            } else {
                JDJRLog.i(LOG_TAG, "delete the old file, " + fileSaveFullPath);
            }
        }
        
        OutputStream os = null;
        try{
            // createNewFile returns false if a file appeared at the path after the delete. That is
            // treated the same as a failure.
            if( !downloadFile.createNewFile()){
                JDJRLog.i(LOG_TAG, " failed to createNewFile !!!");
                return false; 
            } else {
                JDJRLog.i(LOG_TAG, "create a new file, " + fileSaveFullPath);
            }
        }catch (IOException e){
            JDJRLog.i(LOG_TAG, "createNewFile exception");
            e.printStackTrace();
            return false;
        }

        try {
            os = new FileOutputStream(downloadFile);
            int len = 0;
            int totalLen = 0;
            byte[] buffer = new byte[FILE_BUFFER_LEN];
            
            // read returns -1 only at end of stream. Zero-length reads are skipped, so no progress
            // event is sent without new bytes.
            while((len = is.read(buffer)) != -1){
                if (len > 0) {
                    os.write(buffer, 0, len);
                    totalLen += len;
                    // totalLen is an int, so the running count is held in that range. For example,
                    // three full 4096-byte reads report 4096, 8192 and 12288.
                    response.setDownloadedSize(totalLen);
                    // Each chunk marks the response OK and ING before notifying. DownloadManager
                    // relies on this to report progress as success.
                    response.setResponseState(FileResponse.State.OK);
                    response.setDownloadState(FileResponse.DownloadState.ING);
                    notifyUser(observer, url, response);
                }
            }
                           
            // Success requires end of stream plus a flush. The close in finally can still turn the
            // result into false.
            if(len == -1){
                os.flush();
                bDownloadSuccess = true;
            } else {
            	JDJRLog.i(LOG_TAG, "request is stoped or engine uninited");
                bDownloadSuccess = false;
            }
            
        } catch (FileNotFoundException e) {
            JDJRLog.i(LOG_TAG, "FileNotFoundException");
            bDownloadSuccess = false;
            e.printStackTrace();
        } catch (IOException e) {
            JDJRLog.i(LOG_TAG, "IOException");
            bDownloadSuccess = false;
            // A timeout during the body read is recorded as TIME_OUT. The caller in run does not
            // retry it, because the exception never reaches run.
            response.setResponseState(e instanceof SocketTimeoutException
                    ? FileResponse.State.TIME_OUT : FileResponse.State.REQUEST_FAILED);
            e.printStackTrace();
        } finally {
            if(os != null){
                try {
                    os.close();
                } catch (IOException e) {
                    // A failed close means the file may be incomplete, so the download is reported
                    // as unsuccessful even after reaching end of stream.
                    bDownloadSuccess = false;
                    JDJRLog.i(LOG_TAG, "when close ouput failed to readFile by " + e.toString());
                    e.printStackTrace();
                }
            }
        }

        return bDownloadSuccess;
    }
    
    /**
     * Kept from the constructor, but only the constructor uses the context.
     */
    Context mContext;
    private CryptoUtils mCryptoUtils;   
    /**
     * The hash algorithm identifier passed to both getPDFHash and verifyP1SignMsg.
     */
    private static final int SHA256_NID = 672;    
}
