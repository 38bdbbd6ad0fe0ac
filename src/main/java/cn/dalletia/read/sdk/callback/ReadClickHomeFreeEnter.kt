package cn.dalletia.read.sdk.callback

import android.app.Activity
import cn.dalletia.read.sdk.ReadNovelSdk

/** The reader's ad-free entry was tapped: the app shows its ad-free offer. */
class ReadClickHomeFreeEnter(val activity: Activity) : ReadEvent(9) {
    companion object {
        fun postEvent(activity: Activity) {
            ReadNovelSdk.getInstance().callback()?.onEvent(ReadClickHomeFreeEnter(activity))
        }
    }
}
