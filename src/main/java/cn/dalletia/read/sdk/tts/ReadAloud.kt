package cn.dalletia.read.sdk.tts

import android.content.Context
import android.content.Intent
import cn.dalletia.read.sdk.service.BaseReadAloudService
import cn.dalletia.read.sdk.service.TTSReadAloudService

/**
 * Commands to the read-aloud service: play the current page on, pause, resume, stop, change the
 * voice or speed, and stop after a number of chapters or minutes.
 */
object ReadAloud {
    const val ACTION_PLAY = "play"
    const val ACTION_PAUSE = "pause"
    const val ACTION_RESUME = "resume"
    const val ACTION_STOP = "stop"
    const val ACTION_SET_TIMER = "setTimer"
    const val ACTION_STOP_CHAPTER_NUM = "stopChapterNum"
    const val ACTION_CLOSE_ALARM = "closeAlarm"
    const val ACTION_CHANGE_TYPE = "changeType"
    const val ACTION_CHANGE_SPEED = "changeSpeed"

    private var aloudClass: Class<out BaseReadAloudService> = TTSReadAloudService::class.java

    /** The service class of the engine in use; the system engine is the one there is. */
    fun upReadAloudClass() {
        aloudClass = TTSReadAloudService::class.java
    }

    /** Reads from the current page on; with [play] false it only loads the text, paused. */
    fun play(context: Context, play: Boolean = true) {
        val intent = Intent(context, aloudClass)
        intent.action = ACTION_PLAY
        intent.putExtra("play", play)
        context.startService(intent)
    }

    private fun command(context: Context, action: String, extra: Intent.() -> Unit = {}) {
        if (BaseReadAloudService.isRun()) {
            val intent = Intent(context, aloudClass)
            intent.action = action
            intent.extra()
            context.startService(intent)
        }
    }

    fun pause(context: Context) = command(context, ACTION_PAUSE)

    fun resume(context: Context) = command(context, ACTION_RESUME)

    fun stop(context: Context) = command(context, ACTION_STOP)

    fun setTimer(context: Context, minute: Int) = command(context, ACTION_SET_TIMER) { putExtra("minute", minute) }

    fun setStopChapterNum(context: Context, num: Int) =
        command(context, ACTION_STOP_CHAPTER_NUM) { putExtra("num", num) }

    fun closeAlarm(context: Context) = command(context, ACTION_CLOSE_ALARM)

    fun changeAloudType(context: Context, type: Int) = command(context, ACTION_CHANGE_TYPE) { putExtra("type", type) }

    fun changeAloudSpeed(context: Context, speed: Float) =
        command(context, ACTION_CHANGE_SPEED) { putExtra("speed", speed) }
}
