/*
 * Owns a native TTS engine and its error informer through two long handles, and relays native
 * events to one TTSEngineInterfaceListener. A constructor creates both handles and runs a native
 * init, recording the outcome in initOk. speaking and synthesize call the same native synthesize
 * and differ only in the canSpeak flag; when init failed they report through the listener instead
 * of calling native code. Native code calls back onBegine, onBegineSuccess, onData and onComplete,
 * each tagged with the current utteranceId, and close frees both handles and sets them to zero.
 */
package com.jd.jdaisfrontend.ttsengine;

import android.content.res.AssetManager;
import android.util.Log;

final class NativeTTSEngineWrapper implements AutoCloseable {
    private static final String TAG = "NativeTTSEngineWrapper";

    // synthesize speech from text
    private static native boolean synthesize(long tts, long err, String text, boolean canSpeak, String utteranceId);

    private static native long createTTSEngine(long errHandle);

    private static native void delete(long err, long tts);

    private static native boolean setModel(AssetManager assetManager, String path);

    private static native boolean setFEModel(AssetManager assetManager, String path);

    private static native long createErrorInformer(int errInfoSize);

    private native boolean initTTSEngine1(long tts, long err, float voise_speed, float voice_volume, int sampleRate);

    private native boolean initTTSEngine(long tts, long err);

    private native boolean stopSynthesize(long tts, long err);

    /**
     * The static model loaders need no engine instance and return the native result unchanged.
     */
    public static boolean loadFEModel(AssetManager assetManager, String path) {
        return setFEModel(assetManager, path);
    }

    public static boolean loadModel(AssetManager assetManager, String path) {
        return setModel(assetManager, path);
    }

    private static final int ERROR_INFORMER_SIZE = 512;

    private long errorHandle;

    private long ttsengineHandle;

    /**
     * Shared by all later requests: an id given to speaking or synthesize stays here and is reused
     * by calls without an id and by every callback until it is replaced; it starts as "0".
     */
    private String utteranceId = "0";

    TTSEngineInterfaceListener listener;

    /**
     * Starts true and is cleared when either handle is zero or native init fails;
     * setTTSEngineParams does not change it.
     */
    private boolean initOk = true;

    NativeTTSEngineWrapper(TTSEngineInterfaceListener listener) {
        this.listener = listener;
        // The error informer is created first because the engine is created against its handle.
        errorHandle = createErrorInformer(ERROR_INFORMER_SIZE);
        ttsengineHandle = createTTSEngine(errorHandle);
        // A zero handle means creation failed, so init is skipped and native init never receives a
        // zero handle.
        if (0 == errorHandle || 0 == ttsengineHandle) {
            initOk = false;
        }
        if (initOk) {
            initOk = initTTSEngine(ttsengineHandle, errorHandle);
        }
    }

    /**
     * Same sequence as the other constructor, except native init also takes speed, volume and
     * sample rate.
     */
    NativeTTSEngineWrapper(TTSEngineInterfaceListener listener, float voise_speed, float voice_volume, int sampleRate) {
        this.listener = listener;
        errorHandle = createErrorInformer(ERROR_INFORMER_SIZE);
        ttsengineHandle = createTTSEngine(errorHandle);
        if (0 == errorHandle || 0 == ttsengineHandle) {
            initOk = false;
        }
        if (initOk) {
            initOk = initTTSEngine1(ttsengineHandle, errorHandle, voise_speed, voice_volume, sampleRate);
        }
    }

    /**
     * Re-runs the parameterised native init on the existing handles; returns false without any
     * native call if construction failed.
     */
    public boolean setTTSEngineParams(float voise_speed, float voice_volume, int sampleRate) {

        if (!initOk) {
            return false;
        } else {
            return initTTSEngine1(ttsengineHandle, errorHandle, voise_speed, voice_volume, sampleRate);
        }
    }

    /**
     * Non-empty text is required, otherwise IllegalArgumentException is thrown before any listener
     * call. After a failed init the listener gets onSynthesizeFinish with ERR_INITTTSENGINE_NO
     * (-105) and false is returned; otherwise native synthesize runs with canSpeak true.
     */
    public boolean speaking(String text) {
        if (text == null || text.isEmpty()) {
            throw new IllegalArgumentException("Input error: text should not be null or empty.");
        }

        if (!initOk) {
            if (listener != null) {
                listener.onSynthesizeFinish(utteranceId, SpeechError.ERR_INITTTSENGINE_NO);
            }
            return false;
        }

        return synthesize(ttsengineHandle, errorHandle, text, true, utteranceId);
    }

    public boolean speaking(String text, String utteranceId) {
        this.utteranceId = utteranceId;
        return speaking(text);
    }

    /**
     * Same checks as speaking, but native synthesize gets canSpeak false.
     */
    public boolean synthesize(String text) {
        if (text == null || text.isEmpty()) {
            throw new IllegalArgumentException("Input error: text should not be null or empty.");
        }
        if (!initOk) {
            if (listener != null) {
                listener.onSynthesizeFinish(utteranceId, SpeechError.ERR_INITTTSENGINE_NO);
            }
            return false;
        }
        return synthesize(ttsengineHandle, errorHandle, text, false, utteranceId);
    }

    public boolean synthesize(String text, String utteranceId) {
        this.utteranceId = utteranceId;
        return synthesize(text);
    }

    /**
     * Calls native stop on the current handles without checking initOk.
     */
    public boolean stop() {
        return stopSynthesize(ttsengineHandle, errorHandle);
    }

    @Override
    public void close() {
        // The handles are zeroed after delete so the freed values are not kept.
        delete(errorHandle, ttsengineHandle);
        errorHandle = 0L;
        ttsengineHandle = 0L;
    }

    // native call begin speaking
    public void onBegine() {
        Log.d(TAG, "onBegine:" + utteranceId);
        listener.onSynthesizeStart(utteranceId);
    }

    // native call begin speaking success
    public void onBegineSuccess() {
        Log.d(TAG, "onBegineSuccess:" + utteranceId);
        listener.onSynthesizeStartSuccess(utteranceId);
    }

    // native call speaking data
    public int onData(byte[] data, int index, float progress) {
        // Forwards the chunk, then returns its byte count to native code; data.length is read, so
        // data must be non-null.
        Log.d(TAG, "onData:" + utteranceId + ", data.len:" + data.length + ", index:" + index + ", progress:" + progress);
        listener.onSynthesizeData(utteranceId, data, index, progress);
        return data.length;
    }

    // native call speaking complete
    public int onComplete(int errorCode) {
        // Hands the native error code to the listener as a raw int and returns it unchanged.
        Log.d(TAG, "onComplete:" + utteranceId + ", errorCode:" + errorCode);
        listener.onSynthesizeFinish(utteranceId, errorCode);
        return errorCode;
    }
}
