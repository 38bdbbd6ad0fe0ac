/*
 * Uploads a PDF and then either obtains a viewable address for it or signs it with an image
 * rendered from text, after a certificate check. Every step is asynchronous: each callback starts
 * the next step, and the chain ends in one JDJRPDFObserver.done call. viewPDF goes from upload to
 * conversion by JDJRPDFViewer and then builds a download address. signPDF holds a static
 * one-permit semaphore for the whole chain. It uploads files that exist locally, then runs
 * checkApplyCertWithA2, textToImage and JDJRPDFSigner.pdfSign. One shared instance comes from
 * newInstance.
 */
package com.selroza.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.StyleSpan;
import android.util.Base64;

import com.selroza.downloadfile.DownloadManager;
import com.selroza.mobilecert.MobileCertManager;
import com.selroza.mobilecert.MobileCertRetCallback;
import com.selroza.securehttp.JDJRResultMessage;
import com.selroza.tools.CommonTools;
import com.selroza.tools.JDJRLog;
import com.selroza.uploadfile.engine.UploaderManager;
import com.selroza.uploadfile.engine.UploaderObserver;
import com.wangyin.platform.CryptoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.Semaphore;

public class JDJRPDFManagerImpl {
	private static final String TAG = JDJRPDFManager.class.getName();

	/**
	 * signPDF acquires this permit before it checks its input. The permit is released once per
	 * completion: directly on a parameter error, or in the observer wrappers before forwarding. A
	 * second signPDF call blocks its thread until the first has reported.
	 */
	private static Semaphore semp = new Semaphore(1);

	/**
	 * volatile together with the lock gives double-checked creation in newInstance, so threads
	 * racing on first use still see one fully built instance.
	 */
	private static volatile JDJRPDFManagerImpl instance = null;
	private static final Object lock = new Object();
	private Context mContext = null;
	private UploaderManager mUploadMgr = null;// 文件上传管理实例

	private CryptoUtils mCryptoUtils = null;
	private JDJRPDFSigner mPDFSinger = null;
	private JDJRPDFViewer viewer = null;
	private MobileCertManager certManager = null;
	private DownloadManager mDownloadMgr = null;

	// 文件上传api
	private String UPLOAD_ADDR;
	// 文件下载api
	private String DOWNLOAD_ADDR;

	public JDJRPDFManagerImpl(Context context) {
		this.mContext = context;
		this.mUploadMgr = new UploaderManager(context);
		this.viewer = new JDJRPDFViewer(context);
		this.mCryptoUtils = CryptoUtils.newInstance(mContext);
		this.mPDFSinger = new JDJRPDFSigner(mContext);
		this.certManager = MobileCertManager.newInstance(mContext);
		UPLOAD_ADDR = "https://files.example/pdf/uploadpdf?jdpin=";
		// DOWNLOAD_ADDR takes two %s values in order: the encoded jdPin, then the URL-encoded
		// converted path. UPLOAD_ADDR gets the encoded jdPin appended.
		DOWNLOAD_ADDR = "https://files.example/pdf/downloadfile?jdpin=%s&url=%s";
	}

	public static JDJRPDFManagerImpl newInstance(Context context) {
		// The context from the first call is kept for the instance's lifetime; contexts passed
		// later are ignored.
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new JDJRPDFManagerImpl(context);
				}
			}
		}

		return instance;
	}

	private void showToast(String text) {
	}

	/**
	 * 展示pdf合同预览
	 * 
	 * @param jdPin
	 *            用户jdPin
	 * @param fileURL
	 *            pdf本地地址
	 * @param observer
	 */
	public void viewPDF(final String jdPin, String fileURL, final JDJRPDFObserver observer) {
		// If the registration check fails, the method returns without calling the observer at all.
		if (!CommonTools.checkRegister(mContext)) {
			return;
		}
		if (jdPin == null || jdPin.length() == 0 || fileURL == null || fileURL.length() == 0) {
			observer.done(JDJRPDFObserver.State.PARAMETER_ERROR, null, null);
			return;
		}
		// getBytes uses the platform default charset. Base64 output can contain '+', '/' and '=',
		// so it is URL-encoded before going into the query. Example: "ab" becomes "YWI=", then
		// "YWI%3D". The viewer receives the Base64 form, not the URL-encoded one.
		final String jdPinBase64 = new String(Base64.encode(jdPin.getBytes(), Base64.NO_WRAP));
		String encodejdpin = null;
		try {
			encodejdpin = URLEncoder.encode(jdPinBase64, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			observer.done(JDJRPDFObserver.State.URL_ENCODE_ERROR, null, null);
			return;
		}
		// A final copy, so the nested viewer callback can reuse the encoded pin as the first
		// DOWNLOAD_ADDR argument.
		final String finalReqStr = encodejdpin;
		String uploadurl = UPLOAD_ADDR + encodejdpin;
		mUploadMgr.uploadFile(fileURL, uploadurl, new UploaderObserver() {
			public void done(UploaderObserver.RetState retState) {
				showToast("文件上传成功");
				JDJRLog.i(TAG, "respcode=" + retState.getRespCode() + ";;respmsg=" + retState.getRespMsg());
				// An upload counts as successful only with state OK and response code "0". The
				// response message then holds the server-side path of the uploaded file, and an
				// empty message is also reported as UPLOAD_FILE_FAILED.
				if (retState.getState() == UploaderObserver.State.OK && retState.getRespCode() != null
						&& retState.getRespCode().equals("0")) {
					if (retState.getRespMsg() != null && retState.getRespMsg().length() != 0) {

						String pdfpath = retState.getRespMsg();
						viewer.pdfViewer(jdPinBase64, pdfpath, new JDJRPDFObserver() {
							public void done(State mState, ResultMsg mRetMsg, PDFSignInfo mSignInfo) {
								// Conversion succeeds only with state OK, a result message present
								// and result code "0". Everything else is reported as
								// GENERATE_IMAGE_FAILED with the viewer's message.
								if (mState == State.OK && mRetMsg != null && mRetMsg.getResultCode().equals("0")) {
									// The viewer reports the converted path as the result message, with no sign info.
									String converterPdfUrlpath = mRetMsg.getResultMsg();
									String encodeurl = null;
									try {
										// The converted path goes inside the url= query parameter,
										// so characters such as '/' and '&' must be
										// percent-encoded.
										encodeurl = URLEncoder.encode(converterPdfUrlpath, "utf-8");
										String htmlpath = String.format(DOWNLOAD_ADDR, finalReqStr, encodeurl);
										JDJRLog.i(TAG, "htmlpath: " + htmlpath);
										// PDFSignInfo takes htmlUrl as its fourth argument, so
										// htmlpath is what getSignedHtmlUrl returns. getFileUrl
										// returns the caller's fileURL.
										observer.done(State.OK, mRetMsg, new PDFSignInfo(null, null, fileURL, htmlpath, null));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
										observer.done(State.URL_ENCODE_ERROR, null, null);
									}
								} else {
									observer.done(State.GENERATE_IMAGE_FAILED, mRetMsg, null);
								}
							}
						});

					} else {
						
						observer.done(JDJRPDFObserver.State.UPLOAD_FILE_FAILED, new JDJRPDFObserver.ResultMsg(retState.getRespCode(), retState.getRespMsg()), null);
					}
				} else {
					observer.done(JDJRPDFObserver.State.UPLOAD_FILE_FAILED, new JDJRPDFObserver.ResultMsg(retState.getRespCode(), retState.getRespMsg()), null);
				}
			}
		});
	}
	
	/**
	 * 签署pdf文件
	 * @param jdPin 用户jdPin
	 * @param fileURL pdf文件的本地路径或服务器端地址
	 * @param pdfSignature 未使用
	 * @param orderId 合同订单ID
	 * @param bizType 合同业务类型
	 * @param appId 申请证书所用的appId
	 * @param template 申请证书所用的模板
	 * @param wsKey 申请证书所用的wsKey
	 * @param textSeek 签署文本的锚点关键字
	 * @param textToSign 生成签名图片的文本信息
	 * @param observer 回调参数
	 */
	public void signPDF(final String jdPin, final String fileURL, final String pdfSignature, final String orderId, final String bizType,
			final String appId, final String template, final String wsKey, final String textSeek, final String textToSign,
			final JDJRPDFObserver observer) {
		if (!CommonTools.checkRegister(mContext)) {
			return;
		}
		// True only when fileURL contains a slash and names an existing file, which is then
		// uploaded first. Otherwise fileURL is treated as a server address and used as both
		// fileURL and serverFileUrl. Example: an existing "/data/contract.pdf" is uploaded, while
		// a missing "/x/a.pdf" goes straight to signing.
		boolean islocaldir = false;
		try {
			// Blocks the calling thread until any earlier signing has reported, so a caller that
			// cannot wait should not call this while one is in flight.
			semp.acquire();
			if (jdPin == null || jdPin.length() == 0 || fileURL == null || fileURL.length() == 0 || orderId == null
					|| orderId.length() == 0 || appId == null || appId.length() == 0 || bizType == null
					|| bizType.length() == 0 || template == null || template.length() == 0 || wsKey == null
					|| wsKey.length() == 0 || textSeek == null || textSeek.length() == 0 || textToSign == null
					|| textToSign.length() == 0) {
				// Releasing before done lets the observer start another signing on this thread
				// without waiting on its own permit.
				semp.release();
				observer.done(JDJRPDFObserver.State.PARAMETER_ERROR, null, null);
				return;
			}
			if (fileURL.contains("/")) {
				File tfile = new File(fileURL);
				if (tfile.exists()) {
					JDJRLog.i(TAG, "local dir==" + fileURL);
					islocaldir = true;
					uploadPdfToSign(jdPin, fileURL, orderId, bizType, appId, template, wsKey, textSeek, textToSign,
							new JDJRPDFObserver() {
								public void done(State mState, ResultMsg mRetMsg, PDFSignInfo mSignInfo) {
									semp.release();
									observer.done(mState, mRetMsg, mSignInfo);
								}
							});
				}
			}
			if (!islocaldir) {
				JDJRLog.i(TAG, "not local dir==" + fileURL);
				signLocalPDFByText(jdPin, fileURL, fileURL, orderId, bizType, appId, template, wsKey, textSeek,
						textToSign, false, new JDJRPDFObserver() {
							public void done(State mState, ResultMsg mRetMsg, PDFSignInfo mSignInfo) {
								semp.release();
								observer.done(mState, mRetMsg, mSignInfo);
							}
						});
			}

		} catch (InterruptedException e) {
			// The wait was interrupted, so no permit was taken and none is released. The interrupt
			// flag is restored and the observer gets UNKNOWN.
			Thread.currentThread().interrupt();
			observer.done(JDJRPDFObserver.State.UNKNOWN, null, null);
		}
	}


	/**
	 * Uploads the local file and then signs by the returned server path with isLocalUrl true.
	 * Upload failures report signInfo with the local path.
	 */
	private void uploadPdfToSign(final String jdPin, final String fileURL, final String orderId, final String bizType,
			final String appId, final String template, final String wsKey, final String textSeek,
			final String textToSign, final JDJRPDFObserver observer) {
		final JDJRPDFObserver.PDFSignInfo signInfo = new JDJRPDFObserver.PDFSignInfo(orderId, bizType, fileURL, null, null);
		String jdPinBase64 = new String(Base64.encode(jdPin.getBytes(), Base64.NO_WRAP));
		String encodejdpin = null;
		try {
			encodejdpin = URLEncoder.encode(jdPinBase64, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			observer.done(JDJRPDFObserver.State.URL_ENCODE_ERROR, null, null);
			return;
		}
		String uploadurl = UPLOAD_ADDR + encodejdpin;
		mUploadMgr.uploadFile(fileURL, uploadurl, new UploaderObserver() {
			@Override
			public void done(UploaderObserver.RetState retState) {
				if (retState.getState() == UploaderObserver.State.OK && retState.getRespCode() != null
						&& retState.getRespCode().equals("0")) {
					showToast("文件上传成功");
					if (retState.getRespMsg() != null && retState.getRespMsg().length() != 0) {
						String pdfpath = retState.getRespMsg();
						signLocalPDFByText(jdPin, fileURL, pdfpath, orderId, bizType, appId, template, wsKey,
								textSeek, textToSign, true, observer);
					} else {
						showToast("文件上传失败");
						observer.done(JDJRPDFObserver.State.UPLOAD_FILE_FAILED,
								new JDJRPDFObserver.ResultMsg(retState.getRespCode(), retState.getRespMsg()), signInfo);
					}
				} else {
					showToast("文件上传失败");
					observer.done(JDJRPDFObserver.State.UPLOAD_FILE_FAILED,
							new JDJRPDFObserver.ResultMsg(retState.getRespCode(), retState.getRespMsg()), signInfo);
				}
			}

		});
	}


	
	private void signLocalPDFByText(String jdPin, String fileURL, String serverFileUrl, final String orderId, final String bizType,
			final String appId, final String template, final String wsKey, final String textSeek,
			final String textToSign, boolean isLocalUrl, final JDJRPDFObserver observer) {
		// signInfo and retMsg are what the observer receives on certificate or image failures.
		// retMsg carries no server result.
		final JDJRPDFObserver.PDFSignInfo signInfo = new JDJRPDFObserver.PDFSignInfo(orderId, bizType, fileURL, null, null);
		final JDJRPDFObserver.ResultMsg retMsg = new JDJRPDFObserver.ResultMsg("", "");
		JDJRLog.i(TAG, "jdPin signLocalPDFByText="+jdPin);
        // Final copies, so the anonymous certificate callback can pass them on to pdfSign.
        final String fJdPin = jdPin;
        final String fFileURL = fileURL;
        final String fServerFileUrl = serverFileUrl;
        final String fOrderId = orderId;
        final String fBizType = bizType;
        final String fTextSeek = textSeek;
        final boolean fIsLocalUrl = isLocalUrl;        
    	// The callback's returned String is null on every path here. Error code "00000" means the
    	// certificate step succeeded and signing may proceed; any other code, including null, is
    	// reported as APPLYCERT_ERROR.
    	certManager.checkApplyCertWithA2(bizType, appId, template, jdPin, wsKey, new MobileCertRetCallback() {
    		public String getMobileCertResultMessage(JDJRResultMessage obj) {
    			if (obj.getErrorCode() != null && obj.getErrorCode().equals("00000")) {
    				showToast("申请证书成功");
    				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
					Bitmap newbm = textToImage(textToSign);
					if(newbm == null){
						observer.done(JDJRPDFObserver.State.PDFSIGN_ERROR, retMsg, signInfo);
						return null;
					}
					// The rendered signature is encoded as PNG and handed to pdfSign as bytes,
					// together with the textSeek anchor and the original and server file paths.
					newbm.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
					// pdfSign reports straight to the given observer, which in signPDF is the
					// wrapper that releases the semaphore.
					mPDFSinger.pdfSign(fJdPin, fFileURL, fServerFileUrl, fOrderId, fBizType, fTextSeek, null, 1, "S", null, outputStream.toByteArray(), fIsLocalUrl, observer);
				} else {
					showToast("申请证书失败");
					JDJRLog.e(TAG, "APPLYCERT_ERROR FAILED");
					observer.done(JDJRPDFObserver.State.APPLYCERT_ERROR, retMsg, signInfo);
				}
				return null;
			}
		});
	}

	/**
	 * Renders text as a one-line signature image: size 24 text, width of 25 px per character
	 * plus the 10 px offset, fixed height of 60, offset 10,10. For example, 8 characters give
	 * 210x60. Empty text would
	 * give width 0, which createBitmap rejects; signPDF refuses empty textToSign.
	 */
	private Bitmap textToImage(String mstrText) {
		TextPaint textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		Typeface typeface = Typeface.create("宋体", Typeface.NORMAL);
		textPaint.setTypeface(typeface);
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(24);

		SpannableString spannableString = new SpannableString(mstrText);
		spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, mstrText.length(),
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		// StaticLayout breaks the text into lines no wider than length*25 pixels, and it is drawn
		// 10 px in from the top-left.
		StaticLayout staticLayout = new StaticLayout(spannableString, textPaint, mstrText.length() * 25,
				Layout.Alignment.ALIGN_NORMAL, 1, 0, true);

		// A new ARGB_8888 bitmap starts fully transparent, and nothing is drawn behind the text,
		// so the signature has a transparent background.
		Bitmap bmp = Bitmap.createBitmap(staticLayout.getWidth() + 10, 60, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		canvas.translate(10, 10);
		staticLayout.draw(canvas);

		return bmp;
	}

}
