/*
 * Callback contract for the PDF operations. Each result arrives through done as a State, an
 * optional ResultMsg holding a server code and message, and an optional PDFSignInfo describing the
 * document. Either object may be null, depending on which step reported.
 */
package com.selroza.pdf;

/**
 * pdf业务相关接口回调
 * 
 *
 */
public interface JDJRPDFObserver {
	/**
	 * signPDF reports UNKNOWN when it is interrupted while waiting for its turn.
	 */
	public static enum State{
		OK, 
		UPLOAD_FILE_FAILED,
		GENERATE_IMAGE_FAILED,
		BAD_URL, 
		TIME_OUT, 
		REQUEST_FAILED,
		IO_ERROR,
		PARAMETER_ERROR,
		SERVER_ERROR,
		URL_ENCODE_ERROR,
		TEXTTOIMAGE_ERROR,
		APPLYCERT_ERROR,
		PDFHASH_ERROR,
		PDFP1_ERROR,
		PDFGETCERT_ERROR,
		PDFSIGN_ERROR,
		PDFDOWNLOAD_FAILED,
		UNKNOWN
	}

	class ResultMsg{
		String mResultCode;
		String mResultMsg;

		public ResultMsg(String resultCode, String resultMsg) {
			mResultCode = resultCode;
			mResultMsg = resultMsg;
		}

		public String getResultCode() {
			return mResultCode;
		}

		public String getResultMsg() {
			return mResultMsg;
		}
	}

	class PDFSignInfo{
		String mOrderId;
		String mBizType;
		String mFileUrl;
		String mSignedFileUrl;
		String mSignedHtmlUrl;

		/**
		 * The parameter order puts htmlUrl before signedFileUrl, the reverse of the field order,
		 * so positional calls must follow this list.
		 */
		public PDFSignInfo(String orderId, String bizType, String fileUrl, String htmlUrl, String signedFileUrl) {
			this.mOrderId = orderId;
			this.mBizType = bizType;
			this.mFileUrl = fileUrl;
			this.mSignedFileUrl = signedFileUrl;
			this.mSignedHtmlUrl = htmlUrl;
		}

		public String getOrderId() {
			return mOrderId;
		}

		public String getBizType() {
			return mBizType;
		}

		public String getFileUrl() {
			return mFileUrl;
		}

		public String getSignedFileUrl() {
			return mSignedFileUrl;
		}

		public String getSignedHtmlUrl() {
			return mSignedHtmlUrl;
		}
	}
	
	public void done(State mState, ResultMsg mRetMsg, PDFSignInfo mSignInfo);
}
