/*
 * Playback events of speak, which TTSEngine delivers on the main thread: synthesis events, then
 * play start, progress in seconds, pause and resume, and finish or onError.
 */
package com.ixnorel.tts;

/**
 * 合成并播放时的回调
 */
public interface TTSEngineListener {
    void onTry(String id, TTSErrorCode errorInfo);

    void onSynthesizeStart(String id);

    void onSynthesizeDataArrived(String id, byte[] audioData, int dataLen, double dur, String text);

    void onSynthesizeFirstPackage(String id);

    void onSynthesizeFinish(String id);

    void onPlayStart(String id);

    void onPlayProgressChanged(String id, double currentTime);

    void onPlayPause(String id);

    void onPlayResume(String id);

    void onPlayFinish(String id);

    void onError(String id, TTSErrorCode error);

    /** 播放缓冲可用时询问, 返回 0 继续 */
    int onBufValid();
}
