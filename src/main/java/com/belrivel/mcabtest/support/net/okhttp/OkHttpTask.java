/*
 * Performs one GET request carrying A/B test query parameters and forwards the raw body or an
 * error to an OkHttpCallback on the UI thread. The constructor posts onStart with the task itself,
 * so the callback can hold it as a disposable. dispose sets a flag that is checked when run starts
 * and again when the response arrives. run builds a fresh client, adds query parameters taken from
 * params, the device and the app, and enqueues the call. OkHttp's callback then routes the outcome
 * through notifySuccess or notifyError.
 */
package com.belrivel.mcabtest.support.net.okhttp;

import android.content.Context;
import android.util.Log;

import com.belrivel.mcabtest.MCABTestManager;
import com.belrivel.mcabtest.support.entity.BaseResponse;
import com.belrivel.mcabtest.support.utils.ABTestThreadManager;
import com.belrivel.mcabtest.support.utils.AppUtils;
import com.belrivel.mcabtest.support.utils.MachineManager;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpTask<T extends BaseResponse> implements Runnable,
		OkHttpDisposable {

	private String postUrl;
	private Map<String, Object> params;
	private OkHttpCallback okHttpCallback;

	private String SUCCESS_CODE = "0";

	private boolean isPost;
	private Class<T> mDataClass;

	/**
	 * Read on the worker running run and on OkHttp's callback thread, and written by whoever calls
	 * dispose, so it is atomic.
	 */
	private AtomicBoolean isDisposed = new AtomicBoolean(false);

	public OkHttpTask(String postUrl, Map<String, Object> params,
			OkHttpCallback okHttpCallback, Class<T> t) {
		this(postUrl, params, okHttpCallback, t, false);
	}

	public OkHttpTask(String postUrl, Map<String, Object> params,
			OkHttpCallback okHttpCallback, Class<T> t, boolean isPost) {
		this.postUrl = postUrl;
		this.params = params;
		this.okHttpCallback = okHttpCallback;
		this.isPost = isPost;
		mDataClass = t;
		notifyStart();
	}

	@Override
	public void dispose() {
		Log.d("MCABTestManager", "dispose");
		isDisposed.set(true);

	}

	@Override
	public boolean isDisposed() {
		return isDisposed.get();
	}

	@Override
	public void run() {
		// A task disposed before it runs sends no request, and its callback sees nothing after
		// onStart.
		if (isDisposed()) {
			return;
		}

		Context context = MCABTestManager.context();
		// Read and connect timeouts are both 15000 ms, that is 15 seconds; a new client is built
		// on every run.
		OkHttpClient client = new OkHttpClient.Builder()
				.readTimeout(15000, TimeUnit.MILLISECONDS)
				.connectTimeout(15000, TimeUnit.MILLISECONDS).build();
		Request request = new Request.Builder().url(postUrl).build();

		// value and experimentTag are cast to String, so params must hold Strings for those keys
		// or a ClassCastException is thrown on this thread.
		HttpUrl httpUrl = request.url().newBuilder()
				.setQueryParameter("value", (String) params.get("value"))
				.setQueryParameter("experimentTag",
						(String) params.get("experimentTag"))
				.setQueryParameter("machine",
						MachineManager.instance().getMachine(context))
				.setQueryParameter("sys", "android")
				.setQueryParameter("app", AppUtils.getAppPackageName(context))
				.setQueryParameter("version",
						AppUtils.getAppVersionName(context)).build();
		String url = httpUrl.url().toString();
		Log.e("MCABTestManager", "okHttp urlString=" + url);
		Request queryRequest = new Request.Builder().url(httpUrl).build();

		client.newCall(queryRequest).enqueue(new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				// A non-null exception passes its message, which can itself be null; the fixed
				// failure text is used only when e is null.
				String failure = (e != null) ? e.getMessage() : "AB 测请求失败";
				Log.e("MCABTestManager", "onFailure=" + failure);
				notifyError(failure);
			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				// Disposal after sending drops the result, and closing the response releases its
				// body and connection.
				if (isDisposed()) {
					response.close();
					return;
				}
				try {
					// Any HTTP status hands its body to notifySuccess; only a failure while
					// reading the body takes the error path.
					String body = response.body().string();
					notifySuccess(body);
				} catch (Exception e) {
					Log.e("MCABTestManager", "onFailure=" + e.getMessage());
					notifyError(e.getMessage());
				}

			}
		});
	}

	private void notifySuccess(final String success) {
		ABTestThreadManager.getInstance().runOnUIThread(new Runnable() {
			@Override
			public void run() {
				if (OkHttpTask.this.okHttpCallback != null) {
					OkHttpTask.this.okHttpCallback.onSuccess(success);
				}
			}
		});
	}

	private void notifyError(final String error) {
		ABTestThreadManager.getInstance().runOnUIThread(new Runnable() {

			@Override
			public void run() {
				if (OkHttpTask.this.okHttpCallback != null) {
					OkHttpTask.this.okHttpCallback.onError(error);
				}
			}
		});
	}

	private void notifyStart() {
		ABTestThreadManager.getInstance().runOnUIThread(new Runnable() {

			@Override
			public void run() {
				if (OkHttpTask.this.okHttpCallback != null) {
					OkHttpTask.this.okHttpCallback.onStart(OkHttpTask.this);
				}
			}
		});
	}

}
