/*
 * Launches an activity of a given class from an activity or a fragment, either plainly or with a
 * request code for a result. Each variant builds an explicit Intent and copies the bundle's extras
 * into it only when the bundle is not null.
 */
package com.dalletia.base.view.extension

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

/** Starts clz from the page with the bundle's extras, as the view models' startActivityEvent asks. */
fun startActivityForClass(activity: Activity, clz: Class<*>, bundle: Bundle?) {
    activity.startActivity(Intent(activity, clz).apply { bundle?.let { putExtras(it) } })
}

/**
 * The requestCode comes back to the caller's onActivityResult.
 */
fun startActivityForClassResult(activity: Activity, clz: Class<*>, requestCode: Int, bundle: Bundle?) {
    activity.startActivityForResult(Intent(activity, clz).apply { bundle?.let { putExtras(it) } }, requestCode)
}

fun startActivityForClass(fragment: Fragment, clz: Class<*>, bundle: Bundle?) {
    fragment.startActivity(Intent(fragment.context, clz).apply { bundle?.let { putExtras(it) } })
}

fun startActivityForClassResult(fragment: Fragment, clz: Class<*>, requestCode: Int, bundle: Bundle?) {
    fragment.startActivityForResult(Intent(fragment.context, clz).apply { bundle?.let { putExtras(it) } }, requestCode)
}
