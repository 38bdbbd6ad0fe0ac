/*
 * Posts the text and options as JSON to the serverURL option, buffers the whole reply, decodes it
 * to PCM and reports it. speak also plays the PCM through AudioTrack. All jobs run on one
 * single-thread executor, so calls queue and run one after another. Engine-listener events reach
 * the main thread through post, while the SynthesizeListener given for synthesize(String) is
 * called directly on the worker thread. pause, resume and stop only flip volatile flags or touch
 * the current track, and the play loop on the worker polls them.
 */
package com.ixnorel.tts;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import com.ixnorel.tts.Auth.AuthListener;
import com.ixnorel.tts.Decoder.IAudioDecoder;
import com.ixnorel.tts.Decoder.PCMDecoder;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在线合成引擎: 文本和参数以 JSON POST 到 serverURL, 返回的 16 位单声道 PCM (采样率 sr) 交给回调, speak 时再用 AudioTrack
 * 播放; 合成和播放在一个工作线程里依次进行, 回调在主线程
 */
public class TTSEngine implements ITTSEngine {

    private static final String TAG = "TTSEngine";

    private final Context mContext;
    private final TTSMode mMode;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because cancel swaps in a new executor from another thread.
     */
    private volatile ExecutorService mWorker = Executors.newSingleThreadExecutor();
    /**
     * Shared by all jobs; synthesize points it at the current request's listener before each run.
     */
    private final ErrorCenter mErrorCenter = new ErrorCenter();
    private TTSParam mParam = new TTSParam();
    private Map<String, Object> mHeaders = new HashMap<>();
    private TTSEngineListener mEngineListener;
    private SynthesizeListener mSynthesizeListener;
    private String mMobile;
    /**
     * Written by play on the worker and read by pause and resume on the caller's thread.
     */
    private volatile String mPlayingId;
    private volatile boolean mPaused;
    /**
     * Shared by every job: speak clears it, and stop and cancel set it.
     */
    private volatile boolean mStopped;
    private volatile AudioTrack mTrack;

    public TTSEngine(Context context, TTSMode mode) {
        // Holds the application context, not the caller's.
        mContext = context.getApplicationContext();
        mMode = mode;
    }

    /**
     * The online mode synthesizes on the server and needs no model files from the assets.
     */
    public static boolean loadAssets(Context context, String assetsDir, TTSMode mode) {
        // Reads no files; returns true only for ONLINE mode with a non-null context.
        return context != null && mode == TTSMode.ONLINE;
    }

    @Override
    public boolean auth(String mobile) {
        mMobile = mobile;
        // The check is local: it passes when appKey and appSecret are set, so setParam must come
        // first. The mobile is sent later in each request body.
        return mParam.getOpts("appKey") != null && mParam.getOpts("appSecret") != null;
    }

    @Override
    public boolean auth(String mobile, AuthListener authListener) {
        boolean ok = auth(mobile);
        if (authListener != null) {
            // The listener is called on the caller's thread before this returns.
            authListener.onAuthResult(ok, ok ? "ok" : "appKey/appSecret missing");
        }
        return ok;
    }

    @Override
    public String speak(String text) {
        // Returns the random id so the caller can match the callbacks.
        return speak(text, UUID.randomUUID().toString());
    }

    public String speak(final String text, final String id) {
        mStopped = false;
        mPaused = false;
        // Forwards synthesis events of this job to the engine listener on the main thread.
        final SynthesizeListener listener = new PlayingSynthesizeListener();
        mWorker.execute(() -> {
            byte[] pcm = synthesize(text, id, listener);
            // Nothing plays when synthesis failed (null) or stop came in meanwhile.
            if (pcm != null && !mStopped) {
                play(id, pcm);
            }
        });
        return id;
    }

    @Override
    public String synthesize(final String text) {
        final String id = UUID.randomUUID().toString();
        // mSynthesizeListener is read when the job runs, not when it is queued.
        mWorker.execute(() -> synthesize(text, id, mSynthesizeListener));
        return id;
    }

    @Override
    public void setParam(TTSParam params) {
        // A null argument resets to empty options, after which auth fails and synthesize reports
        // ERR_PARAM.
        mParam = params == null ? new TTSParam() : params;
    }

    @Override
    public void setHeaders(Map<String, Object> headers) {
        // These headers are added to every request, with values turned into strings.
        mHeaders = headers == null ? new HashMap<>() : headers;
    }

    @Override
    public void setTTSEngineListener(TTSEngineListener listener) {
        mEngineListener = listener;
    }

    @Override
    public void setTTSEngineListener(SynthesizeListener listener) {
        mSynthesizeListener = listener;
    }

    @Override
    public int pause() {
        // The flag stays set even when nothing plays, so a job that reaches play later waits in
        // its loop until resume.
        mPaused = true;
        AudioTrack track = mTrack;
        if (track != null) {
            track.pause();
            final String id = mPlayingId;
            post(() -> mEngineListener.onPlayPause(id));
        }
        return 0;
    }

    @Override
    public int resume() {
        mPaused = false;
        AudioTrack track = mTrack;
        if (track != null) {
            track.play();
            final String id = mPlayingId;
            post(() -> mEngineListener.onPlayResume(id));
        }
        return 0;
    }

    @Override
    public int stop() {
        // The current HTTP request still completes, but its audio is not played, and a stopped
        // playback sends neither onPlayFinish nor onError.
        mStopped = true;
        return 0;
    }

    @Override
    public int cancel() {
        mStopped = true;
        // shutdownNow drops queued jobs and interrupts the running one, and the fresh executor
        // serves later calls.
        mWorker.shutdownNow();
        mWorker = Executors.newSingleThreadExecutor();
        return 0;
    }

    /** Runs on the worker: the PCM of the text, or null after the error was reported. */
    private byte[] synthesize(String text, String id, SynthesizeListener listener) {
        mErrorCenter.setTTSEngineListener(listener);
        String serverUrl = mParam.getOpts("serverURL");
        // Fails before onSynthesizeStart when the text is empty or serverURL is unset.
        if (text == null || text.isEmpty() || serverUrl == null) {
            mErrorCenter.addError(TTSErrorCode.ERR_PARAM, id);
            mErrorCenter.postError();
            return null;
        }
        if (listener != null) {
            listener.onSynthesizeStart(id);
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(serverUrl).openConnection();
            // Timeouts come from the options, falling back to 5 s and 10 s.
            conn.setConnectTimeout(intOpt("connectTimeout", 5000));
            conn.setReadTimeout(intOpt("readTimeout", 10000));
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            for (Map.Entry<String, Object> header : mHeaders.entrySet()) {
                conn.setRequestProperty(header.getKey(), String.valueOf(header.getValue()));
            }
            JSONObject body = new JSONObject();
            for (Map.Entry<String, String> opt : mParam.getAllOpts().entrySet()) {
                // Every option except serverURL and keys ending in "Timeout" goes into the body.
                // For example, sr and appKey are sent, but readTimeout is not.
                if (!opt.getKey().equals("serverURL") && !opt.getKey().endsWith("Timeout")) {
                    body.put(opt.getKey(), opt.getValue());
                }
            }
            body.put("text", text);
            if (mMobile != null) {
                body.put("mobile", mMobile);
            }
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // A non-200 status reports ERR_SERVER, and any exception below reports ERR_NETWORK.
            if (conn.getResponseCode() != 200) {
                JDLogProxy.e(TAG, "synthesize http " + conn.getResponseCode());
                mErrorCenter.addError(TTSErrorCode.ERR_SERVER, id);
                mErrorCenter.postError();
                return null;
            }
            // The whole reply is read before decoding, so first package, data and finish arrive
            // together at the end.
            ByteArrayOutputStream audio = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    audio.write(buffer, 0, n);
                }
            }
            IAudioDecoder decoder = new PCMDecoder();
            byte[] pcm = decoder.getPCMData(audio.toByteArray(), true, true);
            decoder.stop();
            if (listener != null) {
                listener.onSynthesizeFirstPackage(id);
                // The duration comes from the byte count: 32000 bytes at sr 16000 gives 32000 / 2
                // / 16000 = 1.0 s.
                listener.onSynthesizeDataArrived(id, pcm, pcm.length, seconds(pcm.length), text);
                listener.onSynthesizeFinish(id);
            }
            return pcm;
        } catch (Exception e) {
            JDLogProxy.e(TAG, "synthesize " + e);
            mErrorCenter.addError(TTSErrorCode.ERR_NETWORK, id);
            mErrorCenter.postError();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void play(final String id, byte[] pcm) {
        // sr must match the rate of the returned PCM, or playback runs at the wrong speed.
        int sampleRate = intOpt("sr", 16000);
        // The 1024-byte floor also covers a negative error value from getMinBufferSize. The size
        // doubles as the chunk size for each write.
        int bufferSize = Math.max(AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 1024);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        // Published before playback so pause and resume can reach the track.
        mPlayingId = id;
        mTrack = track;
        track.play();
        post(() -> mEngineListener.onPlayStart(id));
        int offset = 0;
        boolean failed = false;
        while (offset < pcm.length && !mStopped) {
            // While paused the loop polls every 20 ms, and an interrupt from cancel ends it.
            if (mPaused) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    break;
                }
                continue;
            }
            int written = track.write(pcm, offset, Math.min(bufferSize, pcm.length - offset));
            // A write of zero bytes or an error code ends playback with ERR_PLAYER.
            if (written <= 0) {
                failed = true;
                break;
            }
            offset += written;
            final double playedSeconds = seconds(offset);
            // Progress is cumulative: after 16000 bytes at 16000 Hz it reports 0.5 s.
            post(() -> mEngineListener.onPlayProgressChanged(id, playedSeconds));
        }
        // Cleared before stop and release, so later pause or resume calls find no track.
        mTrack = null;
        track.stop();
        track.release();
        if (failed) {
            post(() -> mEngineListener.onError(id, TTSErrorCode.ERR_PLAYER));
        } else if (!mStopped) {
            post(() -> mEngineListener.onPlayFinish(id));
        }
    }

    private double seconds(int pcmBytes) {
        // Each 16-bit mono sample is 2 bytes.
        return pcmBytes / 2.0 / intOpt("sr", 16000);
    }

    private int intOpt(String key, int defaultValue) {
        try {
            // A missing or non-numeric value throws and gives the default.
            return Integer.parseInt(mParam.getOpts(key));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** Engine callbacks reach the listener on the main thread, and only while one is set. */
    private void post(Runnable callback) {
        // The listener is checked on the main thread when the event runs, so events without a
        // listener are dropped.
        mMainHandler.post(() -> {
            if (mEngineListener != null) {
                callback.run();
            }
        });
    }

    /** Hands synthesis events of a spoken text on to the engine listener. */
    private class PlayingSynthesizeListener implements SynthesizeListener {
        @Override
        public void onSynthesizeStart(String id) {
            post(() -> mEngineListener.onSynthesizeStart(id));
        }

        @Override
        public void onSynthesizeFirstPackage(String id) {
            post(() -> mEngineListener.onSynthesizeFirstPackage(id));
        }

        @Override
        public void onSynthesizeDataArrived(String id, byte[] audioData, int dataLen, double dur, String text) {
            post(() -> mEngineListener.onSynthesizeDataArrived(id, audioData, dataLen, dur, text));
        }

        @Override
        public void onSynthesizeFinish(String id) {
            post(() -> mEngineListener.onSynthesizeFinish(id));
        }

        @Override
        public void onError(String id, TTSErrorCode errorCode) {
            post(() -> mEngineListener.onError(id, errorCode));
        }
    }
}
