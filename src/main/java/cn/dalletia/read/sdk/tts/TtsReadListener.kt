package cn.dalletia.read.sdk.tts

/** Progress of the engine through the list of [ReadContent] it was started with. */
interface TtsReadListener {
    fun onReadStart(readContent: ReadContent?)
    fun onReadDone(readContent: ReadContent?)
    fun onReadError(readContent: ReadContent?)

    /** The last content of the list is done. */
    fun onReadFinish()
}
