package cn.dalletia.read.sdk.net.download

/** The font file servers: one for the Chinese mainland, one for elsewhere. */
object APIConfig {
    const val BASE_URLS_FONT_CN = "http://127.0.0.1:18084/font/"
    const val BASE_URLS_FONT_ABROAD = "http://127.0.0.1:18084/font/"
}
