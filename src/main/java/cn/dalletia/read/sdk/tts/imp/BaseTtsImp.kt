/*
 * Base of the speech engines. start records the list being read, and subclasses speak it and
 * report utterance ids back. The protected hooks turn those ids into ReadContent callbacks to the
 * listener. release drops the listener and shuts the executor down.
 */
package cn.dalletia.read.sdk.tts.imp

import cn.dalletia.read.sdk.tts.ReadContent
import cn.dalletia.read.sdk.tts.TtsReadListener
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Keeps the list being read and maps the engine's utterance callbacks back to its contents; the
 * engine calls run one at a time on [executors].
 */
abstract class BaseTtsImp : ITtsFunction {

    interface TtsInitListener {
        fun onInitSuccess()
        fun onInitError(msg: String)
    }

    var ttsInitListener: TtsInitListener? = null
    protected val executors: ExecutorService = Executors.newSingleThreadExecutor()
    protected var contentList: List<ReadContent>? = null
    private var readListener: TtsReadListener? = null

    protected abstract fun innerStart(contents: List<ReadContent>)

    override fun start(contents: List<ReadContent>) = start(contents, false)

    fun start(contents: List<ReadContent>, isResume: Boolean) {
        // A resume keeps the stored list, so ids still map to the whole list: with 3 contents
        // resumed from the second, finishing the third still calls onReadFinish.
        if (!isResume) contentList = contents
        innerStart(contents)
    }

    override fun setReadListener(listener: TtsReadListener) {
        readListener = listener
    }

    /** Speech rate for a read-aloud speed (1 is normal). */
    protected fun getSpeed(speed: Float): Float = speed

    /**
     * Matches ids of the form page-startLine-endLine; an unknown or null id gives null, and the
     * listener receives that null.
     */
    private fun content(utteranceId: String?) = contentList?.firstOrNull { it.utteranceId == utteranceId }

    protected fun onInnerStart(utteranceId: String?) {
        readListener?.onReadStart(content(utteranceId))
    }

    protected fun onInnerDone(utteranceId: String?) {
        val content = content(utteranceId)
        readListener?.onReadDone(content)
        // Finish is reported only when the done content equals the list's last one.
        if (content != null && content == contentList?.lastOrNull()) readListener?.onReadFinish()
    }

    protected fun onInnerError(utteranceId: String?, code: String) {
        readListener?.onReadError(content(utteranceId))
    }

    override fun release() {
        readListener = null
        // shutdown lets queued engine calls run but rejects any submitted afterwards.
        executors.shutdown()
    }
}
