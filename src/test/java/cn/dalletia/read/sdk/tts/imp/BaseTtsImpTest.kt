/*
 * Checks that BaseTtsImp maps each engine report, given only an utterance id, back to its
 * ReadContent and tells the TtsReadListener. Engine leaves every engine hook empty, so only the
 * base class's bookkeeping runs. The test starts a two-item list, then plays the engine by calling
 * started and done, and records each listener callback as a string.
 */
package cn.dalletia.read.sdk.tts.imp

import cn.dalletia.read.sdk.tts.ReadContent
import cn.dalletia.read.sdk.tts.TtsReadListener
import cn.dalletia.read.sdk.tts.TtsType
import org.junit.Assert.assertEquals
import org.junit.Test

class BaseTtsImpTest {
    /**
     * Passes the test's calls straight on to onInnerStart and onInnerDone, so the test can report
     * progress the way a real speech engine would.
     */
    private class Engine : BaseTtsImp() {
        override fun innerStart(contents: List<ReadContent>) {}
        fun done(id: String) = onInnerDone(id)
        fun started(id: String) = onInnerStart(id)
        override fun init() {}
        override fun resume() {}
        override fun pause() {}
        override fun stop() {}
        override fun setSpeed(speed: Float, needResume: Boolean) {}
        override fun setGender(man: Boolean, needResume: Boolean) {}
        override fun getTtsType() = TtsType.SYSTEM
    }

    @Test
    fun utterancesMapBackToTheirContentAndOnlyTheLastFinishesTheList() {
        val events = mutableListOf<String>()
        val engine = Engine()
        engine.setReadListener(object : TtsReadListener {
            override fun onReadStart(readContent: ReadContent?) { events += "start ${readContent?.page}" }
            override fun onReadDone(readContent: ReadContent?) { events += "done ${readContent?.page}" }
            override fun onReadError(readContent: ReadContent?) {}
            override fun onReadFinish() { events += "finish" }
        })
        val contents = listOf(ReadContent("a", 0, 0, 3), ReadContent("b", 1, 0, 2))
        engine.start(contents)
        engine.started(contents[0].utteranceId)
        engine.done(contents[0].utteranceId)
        engine.done(contents[1].utteranceId)
        // Each id resolves to its own content's page, 0 and then 1. finish comes once, after the
        // last content's done, and not after the first content's done.
        assertEquals(listOf("start 0", "done 0", "done 1", "finish"), events)
    }
}
