/*
 * Turns received audio into PCM. TTSEngine passes one whole response with both flags true.
 */
package com.ixnorel.tts.Decoder;

/**
 * 把服务端返回的音频块转成 PCM
 */
public interface IAudioDecoder {
    byte[] getPCMData(byte[] audioSrcData, boolean isStart, boolean isEnd);

    void stop();
}
