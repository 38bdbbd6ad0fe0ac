/*
 * Builds a streaming AudioTrack at construction time, with a buffer of at least 1024 bytes.
 * Subclasses drive it through the abstract play, pause, resume and stop methods, and the listener
 * and utterance id are set afterwards.
 */
package com.ixnorel.tts.TTSPlayer;

import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * 播放器基类: 按采样率、编码和声道建好流式 AudioTrack, 子类实现播放文件或缓冲
 */
public abstract class ITTSPlayer {

    protected final int minBufferSizeInBytes;
    protected final AudioTrack audioTrack;
    protected TTSPlayerListener ttsPlayerListener;
    protected String utteranceId;

    public ITTSPlayer(int sampleRateInHz, int audioFormat, int channelConfig) {
        // getMinBufferSize takes channel before format, while this constructor takes format before
        // channel, so callers must keep that order.
        minBufferSizeInBytes = Math.max(AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat), 1024);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRateInHz, channelConfig, audioFormat,
                minBufferSizeInBytes, AudioTrack.MODE_STREAM);
    }

    public void setTTSPlayerListener(TTSPlayerListener listener) {
        ttsPlayerListener = listener;
    }

    public void setUtteranceId(String utteranceId) {
        this.utteranceId = utteranceId;
    }

    public abstract void playFile(String path);

    public abstract void playBuf(byte[] buf);

    public abstract void stop();

    public abstract void pause();

    public abstract void resume();
}
