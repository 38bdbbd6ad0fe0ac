package cn.dalletia.read.sdk.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import cn.dalletia.read.sdk.tts.ReadAloud

/** Counts down the read-aloud timer by the minute ticks of the system clock. */
class TimeMinBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action != Intent.ACTION_TIME_TICK) return
        if (!BaseReadAloudService.isRun() || BaseReadAloudService.timeMinute <= 0) return
        BaseReadAloudService.timeMinute--
        if (BaseReadAloudService.timeMinute == 0) ReadAloud.stop(context)
    }
}
