package cn.dalletia.read.sdk.callback

import android.app.Activity
import cn.dalletia.read.sdk.ReadNovelSdk

/** A reward video of the reader was closed. */
class RewardAdCloseEvent(val activity: Activity) : ReadEvent(7) {
    companion object {
        fun postEvent(activity: Activity) {
            ReadNovelSdk.getInstance().callback()?.onEvent(RewardAdCloseEvent(activity))
        }
    }
}
