/*
 * Synthesis events for one id, in the order start, first package, data, finish. onError is sent
 * instead when a request fails, possibly after onSynthesizeStart.
 */
package com.ixnorel.tts;

/**
 * 只合成不播放时的回调
 */
public interface SynthesizeListener {
    void onSynthesizeStart(String id);

    void onSynthesizeFirstPackage(String id);

    void onSynthesizeDataArrived(String id, byte[] audioData, int dataLen, double dur, String text);

    void onSynthesizeFinish(String id);

    void onError(String id, TTSErrorCode errorCode);
}
