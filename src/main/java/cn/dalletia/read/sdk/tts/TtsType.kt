package cn.dalletia.read.sdk.tts

/** The speech engine behind read-aloud. */
enum class TtsType(val ttsName: String) {
    SYSTEM("system")
}
