/*
 * Builds a signing request for a PDF, signs its hash with the user's certificate through
 * CryptoUtils, and posts the request as JSON through SecureHttpHandler. The shared callback reads
 * the server reply. While the reply reports more signatures pending, it calls pdfSign again with
 * the next index, the server's returned hash and its file URL. When num and size both come back as
 * 0, it reports OK with download links for the HTML and PDF results. pdfSign stores its arguments
 * in instance fields so that the callback can reissue the request. A second pdfSign call before
 * the chain ends overwrites that state.
 */
package com.selroza.pdf;

import android.content.Context;
import android.util.Base64;

import com.selroza.downloadfile.DownloadManager;
import com.selroza.downloadfile.DownloadObserver;
import com.selroza.pdf.JDJRPDFObserver.PDFSignInfo;
import com.selroza.pdf.JDJRPDFObserver.ResultMsg;
import com.selroza.securehttp.JDJRResultMessage;
import com.selroza.securehttp.SecureHttpHandler;
import com.selroza.tools.CommonTools;
import com.selroza.tools.JDJRLog;
import com.selroza.tools.JDJRSecureUtils;
import com.selroza.tools.StringTools;
import com.wangyin.platform.CryptoUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs pdf files with the local certificate and sends them to the server signer,
 * repeating the request until the server reports that all signatures are done.
 */
public class JDJRPDFSigner {

    private static final String TAG = JDJRPDFSigner.class.getName();

    private static final String JDPIN = "jdpin";
    private static final String NFSURL = "nfsurl";
    private static final String STATUS = "status";
    private static final String PUBLICCERT = "publiccert";
    private static final String P1 = "ph";
    private static final String KEYWORD = "keyword";
    private static final String NUM = "num";
    private static final String SIZE = "size";
    private static final String PNG = "png";
    private static final String SIGNEDNAME = "signedname";
    private static final String BIZTYPE = "biztype";
    private static final String ORDERID = "orderid";
    private static final String JCLOUDURL = "jdcloudurl";
    private static final String PDFHASH = "pdfhash";
    private static final String SIGNHASH = "signhash";
    private static final String HTMLURL = "htmlurl";
    private static final String ITRUSNAME = "itrusname";
    private static final String URL = "url";
    /**
     * Observer from the latest pdfSign call; the callback reports every outcome, success or
     * failure, to it.
     */
    private JDJRPDFObserver mObserver;
    /**
     * The fields from here to mOrderId are copied from the latest pdfSign arguments so the
     * callback can rebuild the next request.
     */
    String mJDPin = null;
    String mFileUrl = null;
    String mTextSeek = null;
    String mImagePath = null;
    String mDestFileUrl = null;
    String mBizType = null;
    String mOrderId = null;
    /**
     * Holds a single zero byte only until the first pdfSign call replaces it with the caller's
     * image data.
     */
    byte[] mPngData = {0};
    private DownloadManager mDownloadMgr = null;
    private SecureHttpHandler httpHandler;
    private Context mContext;
    private CryptoUtils mCryptoUtils;
    private String PDF_SIGN_ADDR;
    private String DOWNLOAD_ADDR;

    public JDJRPDFSigner(Context ct) {
        mContext = ct;
        httpHandler = new SecureHttpHandler(mContext);
        mCryptoUtils = CryptoUtils.newInstance(mContext);
        mDownloadMgr = new DownloadManager(mContext);
        // Both addresses are fixed per instance; DOWNLOAD_ADDR takes two %s values, the encoded
        // pin and an encoded file URL.
        PDF_SIGN_ADDR = "http://pdfserver.example/pdf/signpdf";
        DOWNLOAD_ADDR = "http://pdfserver.example/pdf/downloadfile?jdpin=%s&url=%s";
    }

    /**
     * pdf sign function
     *
     * @param jdPin     user's jd pin
     * @param filePath  pdf file path in local dir
     * @param jcloudurl server file url, sent as jdcloudurl for the first signature of a
     *                  non-local file, otherwise as nfsurl
     * @param orderId   biztype orderId
     * @param bizType   business type
     * @param textSeek  text key to be signed
     * @param imagePath signature image path
     * @param msgCount  index of the current signature
     * @param status    status of pdf file signature process
     * @param signhash  base64 hash value returned by the server
     * @param pngData   bg image of the key word
     * @param isUrl     whether the file is local
     * @param observer  return this obeserver callback after finishing
     */
    public void pdfSign(String jdPin, String filePath, String jcloudurl, String orderId, String bizType, String textSeek,
            String imagePath, int msgCount, String status, String signhash, byte[] pngData, boolean isUrl,
            JDJRPDFObserver observer) {

        // The observer is stored before validation, so even a rejected call replaces the observer
        // the callback will use.
        mObserver = observer;
        String errCode = null;
        // filePath and textSeek are required, but imagePath, orderId, bizType and pngData are not
        // checked here. An invalid call reports PARAMETER_ERROR with null message and info.
        if (jdPin == null || jdPin.length() == 0 || filePath == null || filePath.length() == 0 || textSeek == null
                || textSeek.length() == 0) {

            observer.done(JDJRPDFObserver.State.PARAMETER_ERROR, null, null);
            return;
        }

        String registerId = CommonTools.getRegisterKey(mContext);
        // The destination name is derived from filePath on every call and is sent as signedname.
        String destFilePath = reNameSignedPDF(filePath);
        JDJRLog.i(TAG, "destFileUrl =" + destFilePath);
        // The pin is sent Base64-encoded without line breaks, using the platform default charset
        // for its bytes.
        String strjdPinEncode = new String(Base64.encode(jdPin.getBytes(), Base64.NO_WRAP));

        // This info carries no result paths and is reused for every failure reported by this
        // method.
        PDFSignInfo pdfInfo = new PDFSignInfo(orderId, bizType, filePath, null, null);
        ResultMsg resultMsg = new ResultMsg("", "");

        mJDPin = jdPin;
        mFileUrl = filePath;
        mTextSeek = textSeek;
        mImagePath = imagePath;
        mPngData = pngData;
        mBizType = bizType;
        mOrderId = orderId;
        mDestFileUrl = destFilePath;

        byte[] pdfHash;
        // The hash source depends on the call. With msgCount 1 and isUrl true, the hash is
        // computed from the file at filePath. On later calls with isUrl true, the server's Base64
        // signhash is decoded. When isUrl is false, an empty hash is used.
        if (msgCount == 1 && isUrl) {
            byte[] pdfHashRet = mCryptoUtils.getPDFHash(filePath, 64);
            // Crypto results pack an error code and data in one array; the code "00000" is treated
            // as success.
            byte[] pdfhError = JDJRSecureUtils.getErrorCode(pdfHashRet);
            pdfHash = JDJRSecureUtils.getRetData(pdfHashRet);

            errCode = new String(pdfhError);
            if (!errCode.equals("00000")) {
                JDJRLog.i(TAG, "pdfSign getPDFHash error");
                observer.done(JDJRPDFObserver.State.PDFHASH_ERROR, resultMsg, pdfInfo);
                return;
            }
        } else if (isUrl) {
            /**
             *  later signatures of a local file use the hash value returned by the server
             */
            pdfHash = Base64.decode(signhash, Base64.NO_WRAP);
        } else {
            // With isUrl false, the P1 signature below is still computed, over this empty byte
            // array.
            pdfHash = "".getBytes();
        }

        // The certificate is looked up by the pin together with its MD5 digest, the same pair used
        // for the P1 signature below.
        byte[] rgetCert = mCryptoUtils.getCertificate(jdPin, StringTools.getMD5(jdPin), null);

        byte[] certError = JDJRSecureUtils.getErrorCode(rgetCert);
        byte[] cert = JDJRSecureUtils.getRetData(rgetCert);
        errCode = new String(certError);
        if (!errCode.equals("00000")) {
            JDJRLog.i(TAG, "pdfSign getCertificate error");
            observer.done(JDJRPDFObserver.State.PDFGETCERT_ERROR, resultMsg, pdfInfo);
            return;
        }

        // The P1 signature is computed over pdfHash, so its input follows whichever branch chose
        // the hash above.
        byte[] rP1 = mCryptoUtils.getPDFP1Sign(pdfHash, 64, jdPin, StringTools.getMD5(jdPin), null);
        byte[] pdfp1Error = JDJRSecureUtils.getErrorCode(rP1);
        byte[] p1Data = JDJRSecureUtils.getRetData(rP1);
        String pStr = Base64.encodeToString(p1Data, Base64.NO_WRAP);
        JDJRLog.i(TAG, "p1Value = " + pStr);

        errCode = new String(pdfp1Error);
        if (!errCode.equals("00000")) {
            JDJRLog.i(TAG, "pdfSign getPDFP1Sign error");
            observer.done(JDJRPDFObserver.State.PDFP1_ERROR, resultMsg, pdfInfo);
            return;
        }

        // Every binary value and the keyword are sent as NO_WRAP Base64; status and msgCount go as
        // given.
        JSONObject jo = new JSONObject();
        try {
            jo.put(JDPIN, strjdPinEncode);
            jo.put(STATUS, status);
            jo.put(PUBLICCERT, new String(cert));
            // Only the first call with isUrl false labels the file URL as jdcloudurl. Every other
            // call, including each callback-driven one, sends it as nfsurl.
            if (msgCount == 1 && !isUrl) {
                jo.put(JCLOUDURL, jcloudurl);
            } else {
                jo.put(NFSURL, jcloudurl);
            }
            jo.put(PDFHASH, Base64.encodeToString(pdfHash, Base64.NO_WRAP));
            jo.put(KEYWORD, Base64.encodeToString(textSeek.getBytes(), Base64.NO_WRAP));
            jo.put(NUM, msgCount);

            jo.put(PNG, Base64.encodeToString(pngData, Base64.NO_WRAP));
            jo.put(P1, Base64.encodeToString(p1Data, Base64.NO_WRAP));
            jo.put(SIGNEDNAME, destFilePath);
            jo.put(BIZTYPE, bizType);
            jo.put(ORDERID, orderId);

        } catch (JSONException e) {
            // On a JSON error the exception is printed and the partly built object is still sent.
            e.printStackTrace();
        }

        // The reply arrives through callback, which may call pdfSign again and so continue the
        // chain.
        httpHandler.secureSendDataToServer(jo.toString(), PDF_SIGN_ADDR, registerId, callback);
    }

    /**
     * @param pdfName file name uploaded
     * @return destination file path
     */
    private String reNameSignedPDF(String pdfName) {
        // Three cases are tried in order. For "/a/b/xnoSign.pdf" the directory is kept and the
        // result is "/a/b/xsigned.pdf". For "/a/b/doc.pdf" only the last path segment is used,
        // giving "docsigned.pdf". For "abc" the result is "abcsigned.pdf".
        String destName = "";

        if (pdfName.contains("noSign.pdf")) {
            String[] strm = pdfName.split("noSign\\.pdf");
            if (strm != null && strm[0] != null) {
                destName = strm[0] + "signed.pdf";
                return destName;
            }
        }

        if (destName.length() == 0) {
            if (pdfName.contains(".pdf")) {
                // The path is split on "/" and only the last segment is kept, so this case returns
                // a bare file name.
                String[] strm = pdfName.split("/");
                if (strm != null && strm[strm.length - 1] != null) {
                    pdfName = strm[strm.length - 1];
                }

                // Text before the first ".pdf" in the file name becomes the base of the new name.
                strm = pdfName.split("\\.pdf");
                if (strm != null && strm[0] != null) {
                    destName = strm[0] + "signed.pdf";
                    return destName;
                }
            }
        }

        if (destName.length() == 0) {
            destName = pdfName + "signed.pdf";
        }
        return destName;

    }

    /**
     * Reads the server reply and either finishes, fails, or starts the next signature. Every
     * failure path reports SERVER_ERROR with an empty ResultMsg and info holding no result paths.
     */
    SecureHttpHandler.secureHttpRetCallback callback = new SecureHttpHandler.secureHttpRetCallback() {

        @Override
        public void getResultMessage(JDJRResultMessage ret) {

            PDFSignInfo pdfInfo = null;
            ResultMsg resultMsg = new ResultMsg("", "");

            JDJRLog.i(TAG, "secureHttpRetCallback==" + ret.getErrorCode());
            if (ret.getErrorCode().equals("00000")) {
                String receiveData = ret.getResultString();
                JDJRLog.i(TAG, "secureHttpRetCallback receiveData==" + receiveData);

                try {
                    if (receiveData == null || receiveData.length() == 0) {
                        pdfInfo = new PDFSignInfo(mOrderId, mBizType, mFileUrl, null, null);
                        mObserver.done(JDJRPDFObserver.State.SERVER_ERROR, resultMsg, pdfInfo);
                        return;
                    }

                    JSONObject jb = new JSONObject(receiveData);
                    // getString throws when respcode is missing; the catch below turns that into
                    // SERVER_ERROR.
                    String respCode = jb.getString("respcode");

                    if (respCode == null || respCode.length() == 0) {
                        pdfInfo = new PDFSignInfo(mOrderId, mBizType, mFileUrl, null, null);
                        mObserver.done(JDJRPDFObserver.State.SERVER_ERROR, resultMsg, pdfInfo);
                        return;
                    }
                    if (respCode.equals("0")) {

                        // All seven fields are read before num and size are tested, so a missing
                        // key fails even an intermediate round.
                        String pdfUrl = jb.getString(NFSURL);
                        JDJRLog.i(TAG, "pdf...." + pdfUrl);
                        String signhash = jb.getString(SIGNHASH);
                        String htmlUrl = jb.getString(HTMLURL);
                        String signedname = jb.getString(SIGNEDNAME);
                        String itrusname = jb.getString(ITRUSNAME);
                        int num = jb.getInt(NUM);
                        int size = jb.getInt(SIZE);
                        // A pair of zeros marks completion. Any other pair means another signature
                        // round is needed.
                        if (num == 0 && size == 0) {
                            JDJRLog.i(TAG, "all signature finished");

                            // The pin and both URLs are URL-encoded so they can be embedded as
                            // query values in DOWNLOAD_ADDR. For the pin, the Base64 form is
                            // encoded.
                            String strjdPinEncode = new String(Base64.encode(mJDPin.getBytes(), Base64.NO_WRAP));
                            String jdPinEncode = URLEncoder.encode(strjdPinEncode, "utf-8");
                            String htmlEncode = URLEncoder.encode(htmlUrl, "utf-8");
                            String pdfEncode = URLEncoder.encode(pdfUrl, "utf-8");
                            String htmlpath = String.format(DOWNLOAD_ADDR, jdPinEncode, htmlEncode);
                            String pdfpath = String.format(DOWNLOAD_ADDR, jdPinEncode, pdfEncode);
                            pdfInfo = new PDFSignInfo(mOrderId, mBizType, mFileUrl, htmlpath, pdfpath);

                            mObserver.done(JDJRPDFObserver.State.OK, new ResultMsg(respCode, null), pdfInfo);
                            JDJRLog.i(TAG, "htmlpath: " + htmlpath);
                        }
                        else {
                            JDJRLog.i(TAG, "not only one signature, middle status...");
                            // The status sent with the next request is "M", or "E" when num equals
                            // size. For example, num 1 and size 3 gives msgCount 2 with "M". num 3
                            // and size 3 gives msgCount 4 with "E".
                            String status = "M";
                            if (num == size) {
                                status = "E";
                            }

                            // The server's nfsurl and signhash feed the next round, and isUrl is
                            // forced to true. As a result, every later round uses the decoded
                            // server hash and sends nfsurl.
                            pdfSign(mJDPin, mFileUrl, pdfUrl, mOrderId, mBizType, mTextSeek, mImagePath, num + 1,
                                    status, signhash, mPngData, true, mObserver);

                        }

                    }
                    else {
                        pdfInfo = new PDFSignInfo(mOrderId, mBizType, mFileUrl, null, null);
                        mObserver.done(JDJRPDFObserver.State.SERVER_ERROR, resultMsg, pdfInfo);
                    }

                } catch (JSONException e) {
                    JDJRLog.i(TAG, "JDJRPDFSigner exception :" + e.getMessage());
                    pdfInfo = new PDFSignInfo(mOrderId, mBizType, mFileUrl, null, null);
                    mObserver.done(JDJRPDFObserver.State.SERVER_ERROR, resultMsg, pdfInfo);
                } catch (UnsupportedEncodingException e) {
                    // URLEncoder throws this only for an unknown charset name; here it is reported
                    // as SERVER_ERROR.
                    e.printStackTrace();
                    JDJRLog.i(TAG, "JDJRPDFSigner exception :" + e.getMessage());
                    pdfInfo = new PDFSignInfo(mOrderId, mBizType, mFileUrl, null, null);
                    mObserver.done(JDJRPDFObserver.State.SERVER_ERROR, resultMsg, pdfInfo);
                }

            }
            else {
                // A transport-level error code from SecureHttpHandler also ends the chain with
                // SERVER_ERROR.
                JDJRLog.e(TAG, "SecureHttpHandler failed:");
                pdfInfo = new PDFSignInfo(mOrderId, mBizType, mFileUrl, null, null);
                mObserver.done(JDJRPDFObserver.State.SERVER_ERROR, resultMsg, pdfInfo);
            }

        }
    };

    /**
     * pdf downloadPDF function
     *
     * @param url            download file URL
     * @param destDirFileUrl dest path for Downloaded file
     * @param observer       not notified, the result is only logged
     */
    public void downloadPDF(String url, String destDirFileUrl, JDJRPDFObserver observer) {

        // The download result is only logged, and only for a successful download in the END state.
        // The observer passed in is never called.
        mDownloadMgr.requestFile(url, destDirFileUrl, new DownloadObserver() {

            @Override
            public void done(boolean result, int progressNow, DownloadState state) {

                if (result && state == DownloadState.END) {
                    JDJRLog.i(TAG, "downloadPDF " + "isok=" + result + ", state = " + state);
                }
            }

        });
    }

}
