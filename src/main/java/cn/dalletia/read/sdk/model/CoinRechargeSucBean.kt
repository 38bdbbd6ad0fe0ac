package cn.dalletia.read.sdk.model

/** The user's coin balance as the book server gives it. */
class CoinRechargeSucBean {
    var goldCoin: String? = null
}
