/*
 * Error kinds with a number and a message. TTSEngine uses ERR_PARAM for missing text or URL,
 * ERR_SERVER for non-200 replies, ERR_NETWORK for exceptions, and ERR_PLAYER for failed writes.
 */
package com.ixnorel.tts;

/**
 * 合成与播放的错误码
 */
public enum TTSErrorCode {
    OK_NO(0, "ok"),
    ERR_PARAM(-1, "invalid parameter"),
    ERR_NETWORK(-2, "network error"),
    ERR_SERVER(-3, "server error"),
    ERR_PLAYER(-4, "player error");

    private final int code;
    private final String message;

    TTSErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
