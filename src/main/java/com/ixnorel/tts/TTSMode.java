package com.ixnorel.tts;

/**
 * 合成方式: ONLINE 由服务端合成
 */
public enum TTSMode {
    ONLINE
}
