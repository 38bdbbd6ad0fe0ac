/*
 * Keeps a process-wide Context and package name in companion properties, so code without its own
 * Context can read boolean fields of the app's generated BuildConfig class. onCreate stores the
 * provider's context and package name. If those properties are read before then, their getters
 * fall back to reflective calls on android.app.ActivityThread. getBuildConfigValue builds the
 * class name from packageName, so it depends on that property resolving. The query, getType,
 * insert, delete and update overrides return only null or 0.
 */
package com.dalletia.network.mvvm.utils

import android.annotation.SuppressLint
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import java.lang.reflect.Method

class BuildConfigProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // Seeds the companion values as soon as the provider is created, so later reads skip the
        // reflective lookups.
        sContext = context
        packageName = sContext?.packageName
        return false
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    companion object {
        /**
         * Read through a getter that, when the stored value is null, asks ActivityThread for the
         * current Application and caches that Application's application context.
         */
        var sContext: Context? = null
            get() {
                var app: Context? = field
                if (app == null) {
                    try {
                        //noinspection PrivateApi
                        val atClass = Class.forName("android.app.ActivityThread")
                        //noinspection ConstantConditions
                        val mt = atClass.getDeclaredMethod("currentActivityThread")
                        val at = mt.invoke(null)
                        //noinspection ConstantConditions
                        val mp = atClass.getDeclaredMethod("getApplication")
                        //noinspection ConstantConditions
                        app = (mp.invoke(at) as Application).applicationContext
                    } catch (e: Exception) {
                        // Any reflection or cast failure leaves the result null. Null is stored as
                        // well, so the lookup runs again on the next read.
                        app = null
                    }
                    field = app
                }
                return app
            }

        var packageName: String? = null
            get() {
                // Only a non-null result is kept. If reflection throws, the name comes from
                // sContext, and a null from either path is retried on the next read.
                if (field == null) {
                    try {
                        val cls: Class<*> = Class.forName("android.app.ActivityThread")
                        @SuppressLint("DiscouragedPrivateApi")
                        val method: Method = cls.getDeclaredMethod("currentPackageName")
                        @SuppressLint("BlockedPrivateApi")
                        val invoke = method.invoke(null)
                        field = invoke as String?
                    } catch (e: Exception) {
                        field = sContext?.packageName
                    }
                }
                return field
            }

        /**
         * 获取当前的BuildConfig类中布尔字段的值
         *
         * @param fieldName 需要获取的配置字段名称
         * @return 获取到的值，获取失败时为false
         */
        @JvmStatic
        fun getBuildConfigValue(fieldName: String): Boolean {
            try {
                // If packageName is null, the template yields "null.BuildConfig", which is not
                // found and ends in the catch with false.
                val cls = Class.forName("$packageName.BuildConfig")
                val field = cls.getField(fieldName)
                // A missing field, a non-public field, an instance field or a non-Boolean value
                // all throw and end in the default false. For example, a public static DEBUG
                // holding true returns true.
                return field.get(null) as Boolean
            } catch (ignored: Exception) {
            }
            return false
        }

    }
}
