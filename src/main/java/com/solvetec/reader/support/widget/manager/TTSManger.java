/*
 * Starts and binds the reader's speech service and sets up one online text-to-speech engine, held
 * by a static instance created on first getInstance. The constructor starts the service, binds to
 * it, loads the engine assets and, when they load, configures the engine with the voice type and
 * speed saved in ReaderManager. Playback callbacks from the engine are passed to a single
 * MyTTSEngineListener, and setPlayType and setPlaySpeed push changed options to the running
 * engine. clearTTSEngine unbinds and drops the instance, so the next getInstance builds everything
 * again.
 */
package com.solvetec.reader.support.widget.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.ixnorel.tts.JDLogProxy;
import com.ixnorel.tts.TTSEngine;
import com.ixnorel.tts.TTSEngineListener;
import com.ixnorel.tts.TTSErrorCode;
import com.ixnorel.tts.TTSMode;
import com.ixnorel.tts.TTSParam;
import com.solvetec.reader.support.TTSService;

public class TTSManger {
    private TTSEngine ttsEngine;
    private Context mContext;
    private static volatile TTSManger ttsManger;
    private TTSService.SpeakBinder speakBinder;
    /**
     * A single receiver, read when each engine callback arrives, so it can be set or replaced
     * after the engine is running.
     */
    private MyTTSEngineListener listener;


    public void setListener(MyTTSEngineListener listener) {
        this.listener = listener;
    }

    public TTSEngine getTtsEngine() {
        // Throws once clearTTSEngine has dropped the instance, or when the engine was never
        // created because loading its assets failed.
        if (ttsManger != null && ttsEngine != null) {
            return ttsEngine;
        }
        throw new IllegalArgumentException("播放器被释放");
    }

    public void clearTTSEngine() {
        // Releases this instance's service binding and drops the static reference.
        // The next getInstance starts and binds the service again.
        if (ttsManger == this) {
            mContext.unbindService(connection);
            speakBinder = null;
        }
        ttsManger = null;
    }

    public interface MyTTSEngineListener {
        public abstract void onPlayStart(String id);

        public abstract void onPlayProgressChanged(String id, double progress);

        public abstract void onError(String id);

        public abstract void onPlayPause(String id);

        public abstract void onPlayResume(String id);

        public abstract void onPlayFinish(String id);

    }


    public static TTSManger getInstance(Context context) {
        // The context given on the first call is kept; later calls ignore their argument until
        // clearTTSEngine clears the instance.
        if (ttsManger == null) {
            ttsManger = new TTSManger(context);
        }

        return ttsManger;
    }

    public TTSService.SpeakBinder getSpeakBinder() {
        // Null until onServiceConnected runs, which happens asynchronously after bindService, and
        // null again after clearTTSEngine.
        return speakBinder;
    }

    /**
     * As a field initializer this runs before the constructor body, so connection is already set
     * when initTTSEngine passes it to bindService.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            speakBinder = (TTSService.SpeakBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    public TTSManger(Context context) {
        initTTSEngine(context);
    }

    private void initTTSEngine(Context context) {
        mContext = context;
        Intent intent = new Intent(context, TTSService.class);

        // From Android O, a service started with startForegroundService must call startForeground
        // soon after it starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
        // The service is bound as well as started, so unbinding in clearTTSEngine does not by
        // itself stop it.
        context.bindService(new Intent(context, TTSService.class), connection, Context.BIND_AUTO_CREATE);
        JDLogProxy.setEnable(true, 2);
        // If loading fails, the method returns here and ttsEngine and ttsParam stay null.
        boolean result = TTSEngine.loadAssets(context, "assets", TTSMode.ONLINE);
        if (!result) {
            JDLogProxy.i("TAG", "loadAssets failed");
            return;
        }
        ttsEngine = new TTSEngine(context, TTSMode.ONLINE);
        ttsParam = new TTSParam();
        ttsParam.setOpts("aue", "2");
        ttsParam.setOpts("sr", "16000");
        ttsParam.setOpts("serverURL", "https://aiapi.jd.com/jdai/tts_vip");
        ttsParam.setOpts("appKey", "YOUR_APP_KEY");
        ttsParam.setOpts("appSecret", "YOUR_APP_SECRET");
        ttsParam.setOpts("CustomerType", "0");
        // Voice type and speed come from ReaderManager's preferences, so the last saved choice
        // applies when the engine is created; this call may create ReaderManager.
        playType = String.valueOf(ReaderManager.getInstance().getReadListenType());
        playSpeed = ReaderManager.getInstance().getReadListenSpeed();
        ttsParam.setOpts("tim", playType);
        ttsParam.setOpts("vol", "4");
        ttsParam.setOpts("sp", playSpeed);
        ttsParam.setOpts("language", "1");
        ttsParam.setOpts("streamMode", "1");
        ttsParam.setOpts("tt", "0");
        ttsParam.setOpts("ttsModel", "taotao.dat");
        ttsParam.setOpts("connectTimeout", "5000"); //连接超时，单位毫秒
        ttsParam.setOpts("readTimeout", "10000"); //读取超时，单位毫秒
        ttsParam.setOpts("playCacheNum", "2");
        ttsParam.setOpts("httpProtocols", "http1");
        // The options are applied before the callback listener is attached.
        ttsEngine.setParam(ttsParam);

        // The synthesis callbacks do nothing; only the playback events and errors are passed on to
        // listener.
        ttsEngine.setTTSEngineListener(new TTSEngineListener() {

            @Override
            public void onTry(String id, TTSErrorCode errorInfo) {

            }

            @Override
            public void onSynthesizeStart(String id) {

            }

            @Override
            public void onSynthesizeDataArrived(String id, byte[] audioData, int dataLen, double dur, String text) {

            }

            @Override
            public void onSynthesizeFirstPackage(String id) {

            }

            @Override
            public void onSynthesizeFinish(String id) {

            }

            @Override
            public void onPlayStart(String id) {
                if (listener != null) {
                    listener.onPlayStart(id);
                }

            }

            @Override
            public void onPlayProgressChanged(String id, double currentTime) {
                if (listener != null) {
                    listener.onPlayProgressChanged(id, currentTime);
                }
            }

            @Override
            public void onPlayPause(String id) {
                if (listener != null) {
                    listener.onPlayPause(id);
                }
            }

            @Override
            public void onPlayResume(String id) {
                if (listener != null) {
                    listener.onPlayResume(id);
                }
            }

            @Override
            public void onPlayFinish(String id) {
                if (listener != null) {
                    listener.onPlayFinish(id);
                }
            }

            @Override
            public void onError(String id, TTSErrorCode error) {
                // The error code is dropped and only the id reaches the listener.
                if (listener != null) {
                    listener.onError(id);
                }

            }

            @Override
            public int onBufValid() {
                return 0;
            }
        });


    }

    //播放音色
    private String playType = "0";
    /**
     * setPlayType sends playSpeed again and setPlaySpeed sends playType again; both start at the
     * saved values.
     */
    private String playSpeed = "1.0";
    /**
     * Set only when initTTSEngine gets past loading the assets.
     */
    private TTSParam ttsParam;

    /**
     * Changes the running engine only; to keep the choice for the next engine, save it through
     * ReaderManager.setReadListenType.
     */
    public void setPlayType(int type) {
        playType = String.valueOf(type);
        ttsParam.setOpts("tim", String.valueOf(type));
        ttsParam.setOpts("sp", playSpeed);
        if (ttsEngine != null) {
            ttsEngine.setParam(ttsParam);
        }
    }

    /**
     * Changes the running engine only; to keep the speed, save it through
     * ReaderManager.setReadListenSpeed.
     */
    public void setPlaySpeed(String speed) {
        playSpeed = speed;
        ttsParam.setOpts("tim", playType);
        ttsParam.setOpts("sp", speed);
        if (ttsEngine != null) {
            ttsEngine.setParam(ttsParam);
        }
    }


    public void onDestory() {

    }
}
