package cn.dalletia.read.sdk.callback

/**
 * What the reader tells the app through [cn.dalletia.read.sdk.ReadNovelCallBack.onEvent]; type
 * names the kind of event.
 */
open class ReadEvent(val type: Int)
