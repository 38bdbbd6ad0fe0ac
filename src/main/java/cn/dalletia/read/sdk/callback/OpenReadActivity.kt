/*
 * Event of type 1 for the app's callback; posting does nothing when init was given no callback.
 */
package cn.dalletia.read.sdk.callback

import android.app.Activity
import cn.dalletia.read.sdk.ReadNovelSdk

/** The reading screen has opened its book. */
class OpenReadActivity(val activity: Activity) : ReadEvent(1) {
    companion object {
        fun postEvent(activity: Activity) {
            ReadNovelSdk.getInstance().callback()?.onEvent(OpenReadActivity(activity))
        }
    }
}
