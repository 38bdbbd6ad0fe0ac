/*
 * Plays a raw audio file by copying its bytes into the inherited audioTrack from a background
 * thread, through one lazily created shared instance. playFile stops any current playback, tells
 * the listener onPlayingStart, records the file and starts a new thread running playRunnable. stop
 * halts the track and sets isThreadExit so the read loop ends, then drops the thread reference.
 * playStatus and isThreadExit are the state shared between callers and the worker thread.
 */
package com.ixnorel.tts.TTSPlayer;

import android.media.AudioTrack;

import com.ixnorel.tts.JDLogProxy;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class TTSFilePlayer extends ITTSPlayer {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile TTSFilePlayer ttsPlayerInstance = null;
    private Thread playThread = null;
    private boolean isStart = false;
    /**
     * Volatile so the worker thread sees the true written by stop and leaves its read loop at the
     * next check.
     */
    private volatile boolean isThreadExit = false;
    private static final String TAG = "TTSFilePlayer";
    private int playStatus = 0;//0 stop 1 playing
    /**
     * Set by playFile before the thread starts and read only by playRunnable when it opens the
     * stream.
     */
    private File audioFile;

    private Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            int playSize;
            // Sized from the base class's minBufferSizeInBytes, so each write hands at most one
            // minimum buffer of bytes to the track.
            byte[] readBuf = new byte[minBufferSizeInBytes];
            try {
                DataInputStream audioDataStream = new DataInputStream(new
                        FileInputStream(
                        audioFile)
                );
                // The loop ends when no bytes remain or stop has set isThreadExit, checked once
                // per chunk, so a stop takes effect after the current write returns.
                while (audioDataStream.available() > 0 && !isThreadExit) {
                    playSize = audioDataStream.read(readBuf);
                    // A zero count or one equal to an AudioTrack error constant skips the write,
                    // and the loop condition then decides whether to read again.
                    if (playSize == AudioTrack.ERROR_INVALID_OPERATION || playSize == AudioTrack
                            .ERROR_BAD_VALUE
                            || playSize == 0 || playSize == AudioTrack.ERROR) {
                        continue;
                    }
                    JDLogProxy.i(TAG, "play2 size=" + playSize);
                    // play() is called before every write, so the track is playing when data
                    // arrives, even after an earlier stop().
                    audioTrack.play();
                    audioTrack.write(readBuf, 0, playSize);
                }
                audioDataStream.close();
            } catch (FileNotFoundException e) {
                JDLogProxy.e(TAG, "Exception=" + e.toString());

            } catch (IOException e) {
                JDLogProxy.e(TAG, "Exception=" + e.toString());
            }
            // Logged whether the loop finished, was stopped or ended in an exception.
            JDLogProxy.w(TAG, "thread: exit");
        }
    };

    public TTSFilePlayer(int sampleRateInHz, int audioFormat, int channelConfig) {
        super(sampleRateInHz, audioFormat, channelConfig);
    }

    /**
     * The arguments matter only on the first call; later calls return the existing instance
     * whatever they pass.
     */
    public static TTSFilePlayer getInstance(int sampleRateInHz, int audioFormat, int
            channelConfig) {
        if (ttsPlayerInstance == null) {
            synchronized (TTSFilePlayer.class) {
                if (ttsPlayerInstance == null) {
                    ttsPlayerInstance = new TTSFilePlayer(sampleRateInHz, audioFormat,
                            channelConfig);
                    JDLogProxy.i(TAG,"new TTSFilePlayer");
                }
            }
        }
        return ttsPlayerInstance;
    }

    private void startPlayThread() {
        // Clearing the old thread first leaves playThread null, so the check below always creates
        // and starts a fresh thread.
        destroyPlayThread();
        isStart = true;
        isThreadExit = false;
        if (playThread == null) {
            playThread = new Thread(playRunnable);
            playThread.start();
        }
    }

    /**
     * 销毁线程
     */
    private void destroyPlayThread() {
        try {
            isStart = false;
            if (null != playThread) {
                // Only a RUNNABLE thread gets the 500 ms wait and an interrupt; the read loop
                // itself ends through isThreadExit, and finally clears the reference in every
                // case.
                if (Thread.State.RUNNABLE == playThread.getState()) {
                    try {
                        Thread.sleep(500);
                        playThread.interrupt();
                    } catch (Exception e) {
                        playThread = null;
                    }
                }
                playThread = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            playThread = null;
        }
    }


    @Override
    public void playFile(String path) {
        JDLogProxy.i(TAG,"playFile:=" + path+
                ", minBufferSizeInBytes="+minBufferSizeInBytes);
        // Stopping first makes the old thread see isThreadExit before startPlayThread resets it to
        // false for the new one.
        if (playStatus == 1) {
            JDLogProxy.i(TAG,"playFile: StopThread");
            stop();
        }
        if (ttsPlayerListener != null) {
            // The start event fires before the file is opened, so a missing file still gets it,
            // and the failure only reaches the log.
            ttsPlayerListener.onPlayingStart(this.utteranceId);
        }
        audioFile = new File(path);
        playStatus = 1;
        startPlayThread();
    }

    @Override
    public void playBuf(byte[] buf) {
        return;
    }

    @Override
    public void stop() {
        // The track is stopped before the flag is set and the thread dropped.
        audioTrack.stop();
        isThreadExit = true;
        playStatus = 0;
        destroyPlayThread();
    }

    @Override
    public void pause() {
        // pause and resume only log an error and change no state.
        JDLogProxy.e(TAG,"pause not support");
    }

    @Override
    public void resume() {
        JDLogProxy.e(TAG,"pause not support");
    }


}
