/*
 * Decrypts and parses an encrypted response string into a BaseResponse subtype, then reports
 * success or error on the UI thread. onSuccess moves to a worker thread for AES decryption and
 * Gson parsing. It compares the parsed code with the success code and posts success or error,
 * followed by onFinish, back to the UI thread. onError calls error and onFinish directly on the
 * calling thread.
 */
package com.belrivel.mcabtest.support.net.okhttp;

import android.text.TextUtils;

import com.belrivel.mcabtest.support.entity.BaseResponse;
import com.belrivel.mcabtest.support.utils.ABTestThreadManager;
import com.belrivel.mcabtest.support.utils.AESCipher;
import com.belrivel.mcabtest.support.utils.GsonManager;
import com.belrivel.mcabtest.support.utils.LogUtils;

public abstract class OkHttpBaseHttpCallback<T extends BaseResponse> implements
		OkHttpCallback {

	/**
	 * Response code counted as success; it is "0" unless the two-argument constructor replaces it.
	 */
	private String SUCCESS_CODE = "0";

	public abstract void success(T t);

	public abstract void error(int code, String error);

	private Class<T> mDataClass;

	public OkHttpBaseHttpCallback(Class<T> dataClass) {
		this.mDataClass = dataClass;
	}
	
	public OkHttpBaseHttpCallback(Class<T> dataClass,String code) {
		this.mDataClass = dataClass;
		SUCCESS_CODE = code;
	}

	@Override
	public void onSuccess(final String encryptResult) {
		
		ABTestThreadManager.getInstance().runOnWorkThread(new Runnable() {
			
			@Override
			public void run() {
				String result = encryptResult;
				LogUtils.d("OnHttpResultCallback", "onSuccess: " + result);
				try {
					result = AESCipher.aesDecryptString(result,
							"YOUR_AES_KEY_16B");
					LogUtils.d("OnHttpResultCallback", "onSuccess: de" + result);
					final GsonManager gsonManager = GsonManager.instance();
					// An empty decrypted string makes Gson return null, so item.getCode() below
					// throws and the catch reports the parse error.
					final T item = gsonManager.getGson().fromJson(result, mDataClass);
					// The success code is on the left, so a null code from the server falls to the
					// error branch instead of throwing.
					if (SUCCESS_CODE.equals(item.getCode())) {
						ABTestThreadManager.getInstance().runOnUIThread(
								new Runnable() {
									public void run() {
										OkHttpBaseHttpCallback.this.success(item);
									}
								});
					} else {
						ABTestThreadManager.getInstance().runOnUIThread(
								new Runnable() {
									public void run() {
										// The server message is preferred, and an empty or null
										// msg falls back to the fixed network-error text; every
										// error call in this class passes -1 as the code.
										OkHttpBaseHttpCallback.this.error(-1, TextUtils
												.isEmpty(item.getMsg()) ? "网络异常" : item.getMsg());
									}
								});
					}
				} catch (Exception e) {
					ABTestThreadManager.getInstance().runOnUIThread(
							new Runnable() {
								public void run() {
									OkHttpBaseHttpCallback.this.error(-1, "数据解析异常");
								}
							});
				}
				ABTestThreadManager.getInstance().runOnUIThread(
						new Runnable() {
							public void run() {
								onFinish();
							}
						});
			}
		});
	}

	@Override
	public void onError(String error) {
		LogUtils.e(error + "");
		error(-1, error);
		onFinish();
	}

	public void onFinish() {

	}

}
