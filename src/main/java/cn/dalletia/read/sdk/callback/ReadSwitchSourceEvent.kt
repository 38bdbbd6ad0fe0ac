package cn.dalletia.read.sdk.callback

import android.app.Activity
import cn.dalletia.read.sdk.ReadNovelSdk

/** The reader asks the app to switch the book's source. */
class ReadSwitchSourceEvent(val activity: Activity) : ReadEvent(8) {
    companion object {
        fun postEvent(activity: Activity) {
            ReadNovelSdk.getInstance().callback()?.onEvent(ReadSwitchSourceEvent(activity))
        }
    }
}
