/*
 * Synthesis callbacks keyed by utterance id: start, start success, audio chunks with sample count
 * and progress, and finish with an error code.
 */
package com.jd.jdaisfrontend.ttsengine;

public interface TTSEngineInterfaceListener {
    void onSynthesizeData(String utteranceId, byte[] audio_data, int sampleCount, float progress);

    void onSynthesizeFinish(String utteranceId, int errorCode);

    void onSynthesizeStart(String utteranceId);

    void onSynthesizeStartSuccess(String utteranceId);
}
