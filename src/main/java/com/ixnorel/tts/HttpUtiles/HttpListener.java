/*
 * Callback contract for a request identified by uuid, reporting its start, received data chunks
 * with their audio format details, its end, errors and retries.
 */
package com.ixnorel.tts.HttpUtiles;

import com.ixnorel.tts.TTSErrorCode;

public interface HttpListener {

    void onStart(String uuid);
    void onRecvData(String uuid, byte[] data, int length, int errorCode, int pcmOrWav, double sampleRate, String format, TTSErrorCode tttsErrorCode);
    void onEnd(String uuid);
    void onError(String uuid, TTSErrorCode errorCode);
    void onTry(String uuid,TTSErrorCode errorCode);
}
