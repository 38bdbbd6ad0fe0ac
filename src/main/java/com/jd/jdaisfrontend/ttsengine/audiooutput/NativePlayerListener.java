/*
 * Playback callbacks raised on the NativePlayer thread: start, progress for each audio packet, and
 * finish with a SpeechError.
 */
package com.jd.jdaisfrontend.ttsengine.audiooutput;

import com.jd.jdaisfrontend.ttsengine.SpeechError;

public interface NativePlayerListener {
    void onSpeechStart(String utteranceId);

    void onSpeechProgress(String utteranceId, float progress);

    void onSpeechFinish(String utteranceId, SpeechError error);
}
