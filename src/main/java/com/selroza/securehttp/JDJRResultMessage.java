/*
 * Holds a server response's raw bytes and error code. getResultString returns "" for null or empty
 * bytes and otherwise decodes them with the platform default charset.
 */
package com.selroza.securehttp;

public class JDJRResultMessage {
	private byte[] resultMsg;
	private String resutError;

	public JDJRResultMessage(byte[] mResultMsg, String mResultError) {
		this.resultMsg = mResultMsg;
		this.resutError = mResultError;
	}
	public String getErrorCode() {
		return resutError;
	}
	public byte[] getResult() {
		return resultMsg;
	}

	public String getResultString() {
		if (resultMsg==null || resultMsg.length==0){
			return "";
		}else{
			return new String(resultMsg);
		}
	}
}
