/*
 * A read-aloud service that speaks the base class's contentList through a TTS engine, which
 * TtsManager creates asynchronously. A play request that arrives before the engine exists is
 * remembered in isReadyPlay and replayed once onTtsCreated runs, but only while the service is
 * still running. Engine callbacks record the spoken line range and index and turn the reader page.
 * They also stop the service on an error or when listening is not allowed, and advance chapters
 * until an optional chapter limit is reached.
 */
package cn.dalletia.read.sdk.service

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.callback.ReadTrackEvent
import cn.dalletia.read.sdk.event.ReadAloudEvent
import cn.dalletia.read.sdk.tts.ReadAloud
import cn.dalletia.read.sdk.tts.ReadContent
import cn.dalletia.read.sdk.tts.TtsManager
import cn.dalletia.read.sdk.tts.TtsReadListener
import cn.dalletia.read.sdk.tts.imp.ITtsFunction
import cn.dalletia.read.sdk.ui.ReadBookManager
import cn.dalletia.read.sdk.utils.LogUtils
import cn.dalletia.read.sdk.utils.toastOnUi

/**
 * 朗读服务
 */
class TTSReadAloudService : BaseReadAloudService(), TtsReadListener {

    /**
     * Null until the create callback attaches it, and every call goes through ?., so commands
     * issued before then do nothing.
     */
    private var mTtsFunction: ITtsFunction? = null

    /**
     * Set only after the engine and its listener are attached, and play checks this flag rather
     * than mTtsFunction.
     */
    private var ttsInitFinish: Boolean = false
    /**
     * Set when play runs too early, so that onTtsCreated can replay it.
     */
    private var isReadyPlay: Boolean = false

    override fun onCreate() {
        super.onCreate()
        TtsManager.getInstance().createTts(object : TtsManager.TtsCreateListener {
            override fun onTtsCreated(ttsFunction: ITtsFunction) {
                Log.d("TtsImp", "create tts success : ${ttsFunction.ttsType.ttsName}")
                ReadTrackEvent.postEvent(
                    "Reader_tts_create_success",
                    hashMapOf("type" to ttsFunction.ttsType.ttsName)
                )
                // If the service stopped before creation finished, the engine is neither kept nor
                // given a listener.
                if (isRun) {
                    mTtsFunction = ttsFunction
                    mTtsFunction?.setReadListener(this@TTSReadAloudService)
                    ttsInitFinish = true
                    if (isReadyPlay) {
                        play()
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        clearTTS()
    }

    @Synchronized
    fun clearTTS() {
        mTtsFunction?.release()
        // Clearing the flag makes later play calls only queue a request instead of using the
        // released engine.
        ttsInitFinish = false
    }

    @Synchronized
    override fun play() {
        // For example, a play call made during startup sets isReadyPlay and returns, and
        // onTtsCreated calls play again once the engine is ready.
        if (!ttsInitFinish) {
            isReadyPlay = true
            return
        } else {
            isReadyPlay = false
        }
        if (!requestFocus()) return
        // With no text loaded, the work goes to ReadBookManager.readAloud instead of starting the
        // engine on an empty list.
        if (contentList.isEmpty()) {
            ReadBookManager.readAloud()
            return
        }
        super.play()
        mTtsFunction?.start(contentList)
    }

    override fun changePlayType(type: Int) {
        LogUtils.d("TTS===changePlayType: $type")
        contentList.isEmpty().let {
            if (it) {
                ReadBookManager.readAloud()
                return
            } else {
                // A type of 1 passes true, and any other value passes false.
                mTtsFunction?.setGender(type == 1)
            }
        }
    }

    override fun changePlaySpeed(speed: Float) {
        LogUtils.d("TTS===changePlaySpeed: $speed")
        contentList.isEmpty().let {
            if (it) {
                ReadBookManager.readAloud()
                return
            } else {
                mTtsFunction?.setSpeed(speed)
            }
        }
    }

    override fun pauseReadAloud(pause: Boolean) {
        super.pauseReadAloud(pause)
        LogUtils.d("TTS===pauseReadAloud")
        mTtsFunction?.pause()
    }

    override fun resumeReadAloud() {
        super.resumeReadAloud()
        LogUtils.d("TTS===resumeReadAloud")
        mTtsFunction?.resume()
    }

    override fun aloudServicePendingIntent(actionStr: String): PendingIntent? {
        val intent = Intent(this, TTSReadAloudService::class.java)
        intent.action = actionStr
        // Android 12+ requires an explicit mutability flag
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // Request code 0 is shared, but the Intent action takes part in PendingIntent matching, so
        // each action still gets its own PendingIntent.
        return PendingIntent.getService(this, 0, intent, flags)
    }

    /**
     * 朗读的文本改变
     */
    override fun onReadStart(readContent: ReadContent?) {
        // The line range is recorded even if the service is no longer running.
        if (readContent != null) {
            currStartTtsLine = readContent.startLine
            currEndTtsLine = readContent.endLine
        }

        if (!isRun) return

        // A missing callback counts as listenable.
        val listenable = ReadNovelSdk.getInstance().callback()?.listenable() ?: true
        if (listenable) {
            if (!isReadingActivityStopped && textChapter != null) ReadAloudEvent.postTtsProgress(
                currStartTtsLine
            )
            readContent?.let {
                // The page moves only when the spoken segment is on a different page.
                if (it.page != ReadBookManager.getCurPageIndex()) {
                    ReadBookManager.moveToPage(it.page, !isReadingActivityStopped)
                }
            }
        } else {
            try {
                stopSelf()
                ReadAloudEvent.postListenUnableEvent()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    override fun onReadDone(readContent: ReadContent?) {
        if (!isRun) return
        readContent?.let {
            // A segment that is not found (-1) leaves nowSpeak unchanged.
            val nowLine = contentList.indexOf(it)
            if (nowLine != -1) {
                nowSpeak = nowLine
            }
        }

    }

    override fun onReadError(readContent: ReadContent?) {
        if (!isRun) return

        try {
            toastOnUi(this, R.string.sdk_novel_listen_unable)
            stopSelf()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onReadFinish() {
        if (!isRun) return
        // A stopChapterNum of -1 means there is no limit. For example, with a limit of 2, the
        // first finish gives 1 and moves to the next chapter, and the second finish reaches 2,
        // resets both counters and stops.
        aloudChapterNum++
        if (stopChapterNum != -1 && aloudChapterNum >= stopChapterNum) {
            stopChapterNum = -1
            aloudChapterNum = 0
            ReadAloud.stop(this)
        } else {
            upNotification()
            nextChapter()
        }
    }
}
