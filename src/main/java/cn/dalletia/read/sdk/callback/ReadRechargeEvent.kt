package cn.dalletia.read.sdk.callback

import android.app.Activity
import cn.dalletia.read.sdk.ReadNovelSdk

/** A chapter could not be unlocked with the coins the reader has: the app opens its recharge. */
class ReadRechargeEvent(val activity: Activity) : ReadEvent(6) {
    companion object {
        fun postEvent(activity: Activity) {
            ReadNovelSdk.getInstance().callback()?.onEvent(ReadRechargeEvent(activity))
        }
    }
}
