package cn.dalletia.read.sdk.net.base

/** The reader SDK's book server. */
object BaseHttpUrl {
    const val BASE_URL = "http://127.0.0.1:18084/novel/"
}
