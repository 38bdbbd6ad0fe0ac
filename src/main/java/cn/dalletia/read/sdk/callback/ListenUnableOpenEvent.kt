package cn.dalletia.read.sdk.callback

import android.app.Activity
import cn.dalletia.read.sdk.ReadNovelSdk

/** Read-aloud is locked: the app shows how to open it. */
class ListenUnableOpenEvent(val activity: Activity) : ReadEvent(10) {
    companion object {
        fun postEvent(activity: Activity) {
            ReadNovelSdk.getInstance().callback()?.onEvent(ListenUnableOpenEvent(activity))
        }
    }
}
