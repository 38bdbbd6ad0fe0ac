package cn.dalletia.read.sdk.tts

import cn.dalletia.read.sdk.constant.Language
import cn.dalletia.read.sdk.event.ReadAloudEvent
import cn.dalletia.read.sdk.tts.imp.BaseTtsImp
import cn.dalletia.read.sdk.tts.imp.ITtsFunction
import cn.dalletia.read.sdk.tts.imp.SystemTtsImp
import cn.dalletia.read.sdk.ui.ReadBookManager
import splitties.init.appCtx
import java.util.Locale

/**
 * Creates the speech engine of read-aloud: the system TextToSpeech in the language of the book;
 * the listener gets it once the engine reports it is ready.
 */
class TtsManager private constructor() {

    interface TtsCreateListener {
        fun onTtsCreated(ttsFunction: ITtsFunction)
    }

    /** The locale of [ReadBookManager.language]: 0 Chinese, 1 English, 2 Spanish. */
    private fun locale(): Locale = when (ReadBookManager.language) {
        Language.EN -> Locale.ENGLISH
        Language.ES -> Locale("es")
        else -> Locale.CHINA
    }

    fun createTts(listener: TtsCreateListener) {
        val tts = SystemTtsImp(appCtx, locale())
        tts.ttsInitListener = object : BaseTtsImp.TtsInitListener {
            override fun onInitSuccess() {
                listener.onTtsCreated(tts)
            }

            override fun onInitError(msg: String) {
                tts.release()
                ReadAloudEvent.postListenUnableEvent()
            }
        }
        tts.init()
    }

    companion object {
        private val sInstance by lazy { TtsManager() }

        @JvmStatic
        fun getInstance(): TtsManager = sInstance
    }
}
