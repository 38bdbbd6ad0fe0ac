/*
 * Passes audio through unchanged, treating the source bytes as PCM already; the start and end
 * flags are ignored and stop does nothing.
 */
package com.ixnorel.tts.Decoder;

import com.ixnorel.tts.JDLogProxy;

public class PCMDecoder implements IAudioDecoder {

    private static final String TAG = "TTSEngine-PCMDecoder";
    public PCMDecoder() {
        JDLogProxy.i(TAG, "create");
    }

    @Override
    public byte[] getPCMData(byte[] audioSrcData, boolean isStart, boolean isEnd) {
        return audioSrcData;
    }

    @Override
    public void stop() {

    }
}
