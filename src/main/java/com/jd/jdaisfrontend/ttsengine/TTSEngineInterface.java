/*
 * Public facade over NativeTTSEngineWrapper. Static helpers load the native libraries, report the
 * version and load models, and they work without any instance. Each instance owns one wrapper,
 * built from a listener and optionally from speed, volume and sample rate. Every instance call
 * runs checkNotClosed and then forwards to the wrapper. close, or finalize, nulls the wrapper, so
 * any later call throws IllegalStateException.
 */
package com.jd.jdaisfrontend.ttsengine;

import android.content.res.AssetManager;

public final class TTSEngineInterface implements AutoCloseable{
    private static final String TAG = "TTSEngineInterface";

    public static boolean loadSoLibs() {
        return TTSEngine.loadSoLibs();
    }

    public static String libVersion(){
        return TTSEngine.version();
    }

    public static boolean loadFEModel(AssetManager assetmanager, String dict_path) {
        return NativeTTSEngineWrapper.loadFEModel(assetmanager, dict_path);
    }

    public static boolean loadModel(AssetManager assetmanager, String resDir) {
        return NativeTTSEngineWrapper.loadModel(assetmanager, resDir);
    }

    /**
     * Owned wrapper; null means the instance is closed, which both close and checkNotClosed rely
     * on.
     */
    NativeTTSEngineWrapper wrapper;


    public TTSEngineInterface(TTSEngineInterfaceListener listener){
        this.wrapper = new NativeTTSEngineWrapper(listener);
    }

    /**
     * 构建TTSEngineInterface实例
     * @param listener 合成结果事件监听器
     * @param voise_speed 语音合成属性参数
     * @param voice_volume 语音合成属性参数
     * @param sampleRate 语音合成属性参数
     */
    public TTSEngineInterface(TTSEngineInterfaceListener listener, float voise_speed, float voice_volume, int sampleRate){
        this.wrapper = new NativeTTSEngineWrapper(listener, voise_speed, voice_volume, sampleRate);
    }

    /**
     * 设置当前合成器语音属性信息。
     * @param speed 语速值。
     * @param volume 音量值。
     * @param sampele_rate 采样率值。
     * @return
     */
    public boolean setTTSEngineParams(float speed, float volume, int sampele_rate){
        checkNotClosed();
        return this.wrapper.setTTSEngineParams(speed, volume, sampele_rate);
    }

    /**
     * 开始语音合成
     * @param utterance 待合成文本信息
     * @return
     */
    public boolean speaking(String utterance){
        checkNotClosed();
        return this.wrapper.speaking(utterance);
    }

    public boolean speaking(String utterance, String utteranceId){
        checkNotClosed();
        return this.wrapper.speaking(utterance, utteranceId);
    }

    public boolean synthesize(String utterance){
        checkNotClosed();
        return this.wrapper.synthesize(utterance);
    }

    public boolean synthesize(String utterance, String utteranceId){
        checkNotClosed();
        return this.wrapper.synthesize(utterance, utteranceId);
    }

    public boolean stop(){
        checkNotClosed();
        return this.wrapper.stop();
    }

    @Override
    public void close() {
        // The null check makes close idempotent: a second call, including the one from finalize
        // after an explicit close, does nothing.
        if(this.wrapper != null){
            wrapper.close();
            wrapper = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Closes the wrapper when the object is collected without being closed; the finally lets
        // the superclass finalizer run even if close throws.
        try{
            close();
        }finally {
            super.finalize();
        }
    }

    /**
     * Guard that every forwarding method runs before it touches the wrapper.
     */
    private void checkNotClosed(){
        if(wrapper == null){
            throw new IllegalStateException("Internal error: The TTSEngineInterface has already been closed.");
        }
    }
}
