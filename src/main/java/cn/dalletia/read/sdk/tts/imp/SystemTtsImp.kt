/*
 * Wraps Android's built-in TextToSpeech engine behind the ITtsFunction contract. init creates the
 * engine, and its onInit callback sets language, rate and pitch from ReadBookConfig, reports the
 * outcome to ttsInitListener, and attaches a listener that forwards start, done and error events
 * to the base class. Playback and setting changes run as tasks on the inherited executors, and
 * only while those are not shut down. release shuts the engine down on a background coroutine.
 */
package cn.dalletia.read.sdk.tts.imp

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.tts.ReadContent
import cn.dalletia.read.sdk.tts.TtsType
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SystemTtsImp(private val context: Context, private val locale: Locale) :
    BaseTtsImp(), TextToSpeech.OnInitListener, ITtsFunction {
    /**
     * Null until init runs and again after release; every use is a safe call, so calls outside
     * that window do nothing.
     */
    private var tts: TextToSpeech? = null

    override fun onInit(status: Int) {
        when (status) {
            TextToSpeech.SUCCESS -> {
                val result = tts?.setLanguage(locale)
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    // The language check runs only when the engine started, so a bad locale
                    // reports this error while the engine stays alive.
                    ttsInitListener?.onInitError("tts not support this language")
                } else {
                    try {
                        tts?.setSpeechRate(getSpeed(ReadBookConfig.aloudSpeed))
                        // aloudType 1 gives pitch 0.5 and any other value 1.0, the same mapping
                        // setGender uses for man.
                        tts?.setPitch(if (ReadBookConfig.aloudType == 1) 0.5f else 1.0f)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                    ttsInitListener?.onInitSuccess()
                    tts?.setOnUtteranceProgressListener(progressListener)
                }
            }

            else -> {
                ttsInitListener?.onInitError("Tts init failed")
            }
        }
    }

    private val progressListener = object : UtteranceProgressListener() {
        override fun onStart(utteranceId: String?) {
            onInnerStart(utteranceId)
        }

        override fun onDone(utteranceId: String?) {
            onInnerDone(utteranceId)
        }

        @Deprecated("Deprecated in Java")
        override fun onError(utteranceId: String?) {
            // The older single-argument error callback has no code, so "-1" is passed as the error
            // text.
            onInnerError(utteranceId, "-1")
        }

        override fun onRangeStart(
            utteranceId: String?,
            start: Int,
            end: Int,
            frame: Int
        ) {
        }

        override fun onStop(utteranceId: String?, interrupted: Boolean) {
        }

        override fun onError(utteranceId: String?, errorCode: Int) {
            onInnerError(utteranceId, errorCode.toString())
        }
    }

    override fun init() {
        // Passing this as the listener means the rest of setup happens later, when the engine
        // calls onInit.
        tts = TextToSpeech(context, this)
    }

    override fun innerStart(contents: List<ReadContent>) {
        if (!executors.isShutdown) {
            executors.execute {
                try {
                    // Stopping first drops anything still queued; QUEUE_ADD then appends each item
                    // in order so they play back to back. Each utteranceId comes back in the
                    // progress callbacks. Spaces are removed, so "a b" is spoken as "ab".
                    tts?.stop()
                    contents.forEach {
                        tts?.speak(
                            it.content.replace(" ", ""),
                            TextToSpeech.QUEUE_ADD,
                            null,
                            it.utteranceId
                        )
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }

    }

    override fun resume() {
        // Resuming replays the whole stored contentList through start rather than continuing
        // mid-utterance; with no stored list it does nothing.
        contentList?.let { start(it, true) }
    }

    /**
     * Pausing only stops the engine, exactly as stop does; resume later restarts from the stored
     * list.
     */
    override fun pause() {
        if (!executors.isShutdown) {
            executors.execute {
                try {
                    tts?.stop()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun stop() {
        if (!executors.isShutdown) {
            executors.execute {
                try {
                    tts?.stop()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun setSpeed(speed: Float, needResume: Boolean) {
        if (!executors.isShutdown) {
            executors.execute {
                try {
                    tts?.setSpeechRate(getSpeed(speed))
                    // The new rate applies to speech queued afterwards, so needResume replays the
                    // stored list to make it heard at once.
                    if (needResume) resume()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }

    }

    override fun setGender(man: Boolean, needResume: Boolean) {
        if (!executors.isShutdown) {
            executors.execute {
                try {
                    tts?.setPitch(if (man) 0.5f else 1.0f)
                    if (needResume) resume()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun release() {
        super.release()
        // super.release runs first; stop, shutdown and clearing tts then happen later on an IO
        // coroutine.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                tts?.stop()
                tts?.shutdown()
                tts = null
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    override fun getTtsType(): TtsType {
        return TtsType.SYSTEM
    }
}
