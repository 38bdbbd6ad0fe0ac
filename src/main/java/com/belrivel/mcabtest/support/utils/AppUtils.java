/*
 * Reads the running app's package name, version name, version code, label and foreground state
 * from Android's PackageManager and ActivityManager. The public version getters pass the context's
 * own package name to private overloads. Those return null or -1 when the name is empty or the
 * package is not found.
 */
package com.belrivel.mcabtest.support.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.List;

/**
 * 应用相关的工具类
 */
public class AppUtils {

	/**
	 * 获取包名
	 */
	public static String getAppPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * 获取版本名
	 */
	public static String getAppVersionName(Context context) {
		return getAppVersionName(context, getAppPackageName(context));
	}

	/**
	 * 获取指定包名的版本名
	 */
	private static String getAppVersionName(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName))
			return null;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					packageName, 0);
			return pi == null ? null : pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Only the emptiness of packageName is checked; the label always comes from the context's own
	 * application info and is turned into a String by concatenation.
	 */
	private static String getAppName(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName))
			return null;
		PackageManager pm = context.getPackageManager();
		return pm.getApplicationLabel(context.getApplicationInfo()) + "";
	}

	public static int getAppVersionCode(Context context) {
		return getAppVersionCode(context, getAppPackageName(context));
	}

	private static int getAppVersionCode(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName))
			return -1;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					packageName, 0);
			return pi == null ? -1 : pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * 按照当前包名判断app是否为前台 (此方法不能判断其他包名)
	 */
	public static boolean isForeground(Context context) {
		if (context != null) {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
			// Only a process whose name equals the package name can match, so other processes of
			// the same app are not considered; a null context returns false.
			for (ActivityManager.RunningAppProcessInfo ti : infos) {
				if (ti.processName.equals(context.getPackageName())) {
					if (ti.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						return true;
					}
				}
			}
		}
		return false;
	}

}
