package cn.dalletia.read.sdk.callback

import cn.dalletia.read.sdk.ReadNovelSdk

/** A reward video of the reader was watched to its reward. */
class RewardAdComplete : ReadEvent(3) {
    companion object {
        fun postEvent() {
            ReadNovelSdk.getInstance().callback()?.onEvent(RewardAdComplete())
        }
    }
}
