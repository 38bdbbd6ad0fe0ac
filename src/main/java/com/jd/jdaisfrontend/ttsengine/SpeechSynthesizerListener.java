package com.jd.jdaisfrontend.ttsengine;

/**
 * 语音合成（带播放）的回调接口。
 */
public interface SpeechSynthesizerListener {
    /**
     * 当合成开始前回调
     * @param utteranceId 合成请求标号。
     */
    void onSynthesizeStart(String utteranceId);

    /**
     * 当合成开始成功后回调
     * @param utteranceId 合成请求标号。
     */
    void onSynthesizeStartSuccess(String utteranceId);

    /**
     * 当合成结束（正常或者异常）回调
     * @param utteranceId 合成请求标号
     * @param error 错误码（发生错误）或者成功（正常退出）
     */
    void onSynthesizeFinish(String utteranceId, SpeechError error);

    /**
     * 当有TTS数据产生时回调
     * @param utteranceId 合成请求标号
     * @param data 合成的数据
     * @param progress 合成的进度
     *
     */
    void onSynthesizeData(String utteranceId, byte[] data, float progress);

    /**
     * 当播放开始前回调
     * @param utteranceId 合成请求标号
     */
    void onSpeechStart(String utteranceId);

    /**
     * 当播放过程中回调
     * @param utteranceId 合成请求标号
     * @param progress 播放的进度
     */
    void onSpeechProgress(String utteranceId, float progress);

    /**
     * 当播放结束（正常结束或者异常）回调
     * @param utteranceId 合成请求标号
     * @param error 错误信息
     */
    void onSpeechFinish(String utteranceId, SpeechError error);
}
