package cn.dalletia.read.sdk.callback

import android.app.Activity
import cn.dalletia.read.sdk.ReadNovelSdk

/** The reading screen is created, before its content view is set. */
class ReadOpenBeforeContentViewEvent(val activity: Activity) : ReadEvent(2) {
    companion object {
        fun postEvent(activity: Activity) {
            ReadNovelSdk.getInstance().callback()?.onEvent(ReadOpenBeforeContentViewEvent(activity))
        }
    }
}
