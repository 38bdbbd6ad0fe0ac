/*
 * Process-wide facade that turns text into speech by pairing a TTS engine with a native audio
 * player, and passes events from both to one SpeechSynthesizerListener. Models are loaded through
 * static methods; speaking or synthesize then creates the engine on first use with the stored
 * speed, volume and sample rate. speaking also creates and starts the player on first use, while
 * synthesize only produces data. Engine events arrive through TTSEngineInterfaceListener and
 * player events through NativePlayerListener, and each is forwarded only when a listener is set.
 * stop halts the player and engine but keeps the engine; release tears both down and clears the
 * singleton.
 */
package com.jd.jdaisfrontend.ttsengine;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.jd.jdaisfrontend.ttsengine.audiooutput.NativePlayerController;
import com.jd.jdaisfrontend.ttsengine.audiooutput.NativePlayerListener;

public class SpeechSynthesizer implements TTSEngineInterfaceListener, NativePlayerListener {

    private static final String TAG = "SpeechSynthesizer";

    /**
     * Volatile, so the double-checked lock in getInstance never publishes a half-built object.
     */
    private static volatile SpeechSynthesizer instance;

    /**
     * Static, so it outlives release(); both loaders store the application context here, not the
     * Context passed in.
     */
    private static Context context;

    public static final String PARAM_VOICE_SPEED = "VOICE_SPEED"; //语速
    public static final String PARAM_VOICE_VOLUME = "VOICE_VOLUME"; //音量

    /**
     * These settings are static: they survive release() and apply to the next engine or player
     * created.
     */
    private static float voise_speed = 1.0f; //语速参数
    private static float voice_volume = 2.0f; //音量参数
    private static int sampleRate = 24000; //采样率
    /**
     * Read only when a player is created, so a change takes effect from the next initPlayer.
     */
    private static int streamType = AudioManager.STREAM_MUSIC; //流类型
    private static float leftVolume = 1.0f;
    private static float rightVolume = 1.0f;


    private TTSEngineInterface engine;
    private NativePlayerController player;
    private SpeechSynthesizerListener listener;

    /**
     * Set by stop() and cleared by every speak or synthesize call, so repeated stop calls return
     * at once.
     */
    private volatile boolean isStop = false;

    /**
     * Kept apart from the instance monitor so stop() can run while a synchronized speak call holds
     * the instance lock, while still excluding release().
     */
    private final Object stopLock = new Object();

    private SpeechSynthesizer() {
    }

    /**
     * The outer check avoids locking once the instance exists, and the inner check stops two
     * threads from both creating one. After release() the next call builds a fresh instance.
     */
    public static SpeechSynthesizer getInstance() {
        if (instance == null) {
            synchronized (SpeechSynthesizer.class) {
                if (instance == null) {
                    instance = new SpeechSynthesizer();
                }
            }
        }
        return instance;
    }

    public static boolean loadSoLibs(){
        return TTSEngineInterface.loadSoLibs();
    }

    public String libVersion(){
        return TTSEngineInterface.libVersion();
    }

    /**
     * <p>加载前端模型
     *
     * @param context  Android Context
     * @param filePath 模型文件路径名
     * @return 0: 正常返回，-n: 错误返回
     */
    public static int loadFEModel(Context context, String filePath) {
        // Stores the application Context in a static field. Assets are read through the application
        // context.
        SpeechSynthesizer.context = context.getApplicationContext();
        // A native false becomes ERR_RESOURCE_NO (-100); a null context throws
        // NullPointerException before the native call.
        if (!TTSEngineInterface.loadFEModel(context.getApplicationContext().getAssets(), filePath)) {
            return SpeechError.ERR_RESOURCE_NO;
        } else {
            return SpeechError.OK_NO;
        }
    }

    /**
     * <p>加载模型
     *
     * @param context   Android Context
     * @param modelPath 模型文件路径名
     * @return 0: 正常返回，-n: 错误返回
     */
    public static int loadModel(Context context, String modelPath) {
        SpeechSynthesizer.context = context.getApplicationContext();
        if (!TTSEngineInterface.loadModel(context.getApplicationContext().getAssets(), modelPath)) {
            return SpeechError.ERR_RESOURCE_NO;
        } else {
            return SpeechError.OK_NO;
        }
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    /**
     * The value is stored first, so with no engine it is still used when one is next created, yet
     * the call returns -1. Example: setParam(PARAM_VOICE_SPEED, "1.5") before any speak returns
     * -1, and the next engine starts at speed 1.5. An unknown name changes nothing but still
     * pushes the current values to a live engine, and a non-numeric value throws
     * NumberFormatException.
     */
    public synchronized int setParam(String param, String value) {
        if (param.equals(PARAM_VOICE_SPEED))
            voise_speed = Float.valueOf(value);
        else if (param.equals(PARAM_VOICE_VOLUME))
            voice_volume = Float.valueOf(value);
        if (engine != null) {
            boolean res = engine.setTTSEngineParams(voise_speed, voice_volume, sampleRate);
            return res ? SpeechError.OK_NO : -1;
        }
        return -1;
    }

    public synchronized int setAudioStreamType(int streamType) {
        SpeechSynthesizer.streamType = streamType;
        return SpeechError.OK_NO;
    }

    public synchronized int setAudioSampleRate(int sampleRate) {
        return SpeechError.OK_NO;
    }

    /**
     * Stops and closes any earlier engine before replacing it, so only one native engine is held
     * at a time.
     */
    private int createTTSEngine() {
        if (engine != null) {
            engine.stop();
            engine.close();
            engine = null;
        }
        engine = new TTSEngineInterface(this, voise_speed, voice_volume, sampleRate);
        return SpeechError.OK_NO;
    }

    private int closeTTSEngine() {
        if (engine != null) {
            engine.stop();
            engine.close();
            engine = null;
        }
        return SpeechError.OK_NO;
    }

    /**
     * Text must be non-null: length 0 gives ERR_TEXTEMPTY_NO (-102) and more than 1024 chars gives
     * ERR_TEXTTOOLONG_NO (-103), so 1024 passes and 1025 fails. The player is built and started
     * only if none exists; stop() sets it to null, so the first call after a stop builds a new
     * one.
     */
    public synchronized int speaking(String text) {
        if (text.isEmpty()) {
            return SpeechError.ERR_TEXTEMPTY_NO;
        } else if (text.length() > 1024) {
            return SpeechError.ERR_TEXTTOOLONG_NO;
        }
        if (engine == null) {
            createTTSEngine();
        }
        // Cleared before synthesis so a later stop() is not skipped by its early return.
        isStop = false;
        if (player == null) {
            initPlayer();
            startPlayer();
        }
        boolean res = engine.speaking(text);
        if (!res) {
            return SpeechError.ERR_SYNTHESIZE_NO;
        }
        return SpeechError.OK_NO;
    }

    public synchronized int speaking(String text, String utteranceId) {
        if (text.isEmpty()) {
            return SpeechError.ERR_TEXTEMPTY_NO;
        } else if (text.length() > 1024) {
            return SpeechError.ERR_TEXTTOOLONG_NO;
        }
        if (engine == null) {
            createTTSEngine();
        }
        isStop = false;
        if (player == null) {
            initPlayer();
            startPlayer();
        }
        boolean res = engine.speaking(text, utteranceId);
        if (!res) {
            return SpeechError.ERR_SYNTHESIZE_NO;
        }
        return SpeechError.OK_NO;
    }

    /**
     * Same checks as speaking, but no player is made; audio reaches the caller only through
     * onSynthesizeData.
     */
    public synchronized int synthesize(String text) {
        if (text.isEmpty()) {
            return SpeechError.ERR_TEXTEMPTY_NO;
        } else if (text.length() > 1024) {
            return SpeechError.ERR_TEXTTOOLONG_NO;
        }
        if (engine == null) {
            createTTSEngine();
        }
        isStop = false;
        boolean res = engine.synthesize(text);
        if (!res) {
            return SpeechError.ERR_SYNTHESIZE_NO;
        }
        return SpeechError.OK_NO;
    }

    public synchronized int synthesize(String text, String utteranceId) {
        if (text.isEmpty()) {
            return SpeechError.ERR_TEXTEMPTY_NO;
        } else if (text.length() > 1024) {
            return SpeechError.ERR_TEXTTOOLONG_NO;
        }
        if (engine == null) {
            createTTSEngine();
        }
        isStop = false;
        boolean res = engine.synthesize(text, utteranceId);
        if (!res) {
            return SpeechError.ERR_SYNTHESIZE_NO;
        }
        return SpeechError.OK_NO;
    }

    /**
     * Not synchronized on the instance, so it can interrupt a thread inside speaking, while
     * stopLock orders it against release(). The player is stopped and dropped, then the engine is
     * told to stop but kept for reuse.
     */
    public int stop() {
        Log.i(TAG, "stop");
        if (isStop) {
            return SpeechError.OK_NO;
        }
        isStop = true;
        synchronized (stopLock) {
            stopPlayer();
            if (engine != null) {
                engine.stop();
            }
        }
        return SpeechError.OK_NO;
    }

    /**
     * Holds the instance lock and then stopLock, so neither a speak call nor the locked part of
     * stop() runs during teardown. Clearing instance makes getInstance build a new object, while
     * the static settings remain.
     */
    public synchronized int release() {
        synchronized (stopLock) {
            releasePlayer();
            closeTTSEngine();
        }
        instance = null;
        return SpeechError.OK_NO;
    }

    // for play
    public int initPlayer() {
        // A new player takes the current streamType and sampleRate plus the stored stereo volumes.
        if (player == null) {
            player = new NativePlayerController(this, streamType, sampleRate);
            player.init(leftVolume, rightVolume);
        }
        return SpeechError.OK_NO;
    }

    /**
     * Each channel is checked on its own and a value outside 0..1 is ignored; for example (1.5,
     * 0.5) keeps the old left volume and sets right to 0.5. With a live player its result is
     * returned; otherwise the values wait for the next initPlayer.
     */
    public int setStereoVolume(float left, float right) {
        if (left >= 0.0f && left <= 1.0f) {
            SpeechSynthesizer.leftVolume = left;
        }
        if (right >= 0.0f && right <= 1.0f) {
            SpeechSynthesizer.rightVolume = right;
        }
        // The field is read once so the null check and the call use the same object even if stop()
        // clears player in between.
        NativePlayerController p = player;
        if (p != null) {
            return p.setStereoVolume(SpeechSynthesizer.leftVolume, SpeechSynthesizer.rightVolume);
        }
        return SpeechError.OK_NO;
    }

    public int startPlayer() {
        NativePlayerController p = player;
        if (p != null) {
            p.start();
        }
        return SpeechError.OK_NO;
    }

    public int pausePlayer() {
        NativePlayerController p = player;
        if (p != null) {
            p.pause();
        }
        return SpeechError.OK_NO;
    }

    public int resumePlayer() {
        NativePlayerController p = player;
        if (p != null) {
            p.resume();
        }
        return SpeechError.OK_NO;
    }

    /**
     * After this runs, the next speaking call builds and starts a fresh player.
     */
    public int stopPlayer() {
        if (player != null) {
            player.stop();
            player = null;
        }
        return SpeechError.OK_NO;
    }

    public int releasePlayer() {
        if (player != null) {
            player.stop();
            player = null;
        }
        return SpeechError.OK_NO;
    }

    @Override
    public void onSynthesizeStart(String utteranceId) {
        if (listener != null) {
            Log.d(TAG, "onSynthesizeStart:" + utteranceId);
            listener.onSynthesizeStart(utteranceId);
        }
    }

    @Override
    public void onSynthesizeStartSuccess(String utteranceId) {
        if (listener != null) {
            Log.d(TAG, "onSynthesizeStartSuccess:" + utteranceId);
            listener.onSynthesizeStartSuccess(utteranceId);
        }
    }

    @Override
    public void onSynthesizeFinish(String utteranceId, int errorCode) {
        // The native int code is converted through mapError, so codes not in SpeechError arrive as
        // -999.
        if (listener != null) {
            Log.d(TAG, "onSynthesizeFinish:" + utteranceId);
            listener.onSynthesizeFinish(utteranceId, SpeechError.mapError(errorCode));
        }
    }

    @Override
    public void onSynthesizeData(String utteranceId, byte[] data, int index, float progress) {
        if (listener != null) {
            Log.d(TAG, "onSynthesizeData:" + utteranceId);
            // The chunk index from the engine is dropped; the listener gets only the data and
            // progress.
            this.listener.onSynthesizeData(utteranceId, data, progress);
        }
    }

    @Override
    public void onSpeechStart(String utteranceId) {
        if (listener != null) {
            Log.d(TAG, "onSpeechStart:" + utteranceId);
            listener.onSpeechStart(utteranceId);
        }
    }

    @Override
    public void onSpeechProgress(String utteranceId, float progress) {
        if (listener != null) {
            Log.d(TAG, "onSpeechProgress:" + utteranceId);
            this.listener.onSpeechProgress(utteranceId, progress);
        }
    }

    @Override
    public void onSpeechFinish(String utteranceId, SpeechError err) {
        // Player events carry a ready-made SpeechError and are passed through unchanged, unlike
        // engine finish codes, which are mapped.
        if (listener != null) {
            Log.d(TAG, "onSpeechFinish:" + utteranceId);
            listener.onSpeechFinish(utteranceId, err);

        }
    }
}
