/*
 * Queues an OkHttpTask on a worker thread, with responses typed as AbTestConfigBean, and reports
 * whether OkHttp's client class can be loaded.
 */
package com.belrivel.mcabtest.support.net.okhttp;

import com.belrivel.mcabtest.support.entity.AbTestConfigBean;
import com.belrivel.mcabtest.support.utils.ABTestThreadManager;
import com.belrivel.mcabtest.support.utils.ClassUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class OkHttpManager {

	private AtomicBoolean isDisposed = new AtomicBoolean(false);

	public OkHttpManager() {

	}

	public static void post(String postUrl,
			final Map<String, Object> params, OkHttpCallback listener) {
		// The task's constructor posts onStart to the UI thread before the task is handed to the
		// worker.
		ABTestThreadManager.getInstance().runOnWorkThread(new OkHttpTask<>(
				postUrl, params, listener, AbTestConfigBean.class));
	}

	public static boolean isLibraryCompileOkHttp() {
		String className = "okhttp3.OkHttpClient";
		return ClassUtils.isLibraryCompile(className);
	}

}
