package cn.dalletia.read.sdk.exception

/** Thrown when the SDK is used before ReadNovelSdk.init. */
class ReadNovelSdkNotInitializedException :
    IllegalStateException("ReadNovelSdk is not initialized: call ReadNovelSdk.init first")
