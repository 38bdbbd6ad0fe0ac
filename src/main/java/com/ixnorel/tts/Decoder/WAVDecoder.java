/*
 * Returns each source chunk as it came, ignoring the start and end flags; stop does nothing.
 */
package com.ixnorel.tts.Decoder;

public class WAVDecoder implements IAudioDecoder {

    public WAVDecoder() {

    }

    @Override
    public byte[] getPCMData(byte[] audioSrcData, boolean isStart, boolean isEnd) {
        return audioSrcData;
    }

    @Override
    public void stop() {

    }
}
