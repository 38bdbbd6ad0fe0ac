/*
 * Wraps one NativePlayer with its own playing and paused flags and a Timer that, while playing,
 * posts the play time to a Handler every 50 ms. init runs the player's init and then prepare.
 * After that, start, pause, resume and stop forward to the player and start or cancel the timer.
 * The controller's flags filter calls before the player's own flags do. stop clears them, so start
 * is accepted again after a later init.
 */
package com.jd.jdaisfrontend.ttsengine.audiooutput;

import android.media.AudioManager;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class NativePlayerController {
    /**
     * 更新播放进度消息
     */
    public static final int UPDATE_PLAY_VOICE_PROGRESS = 730;
    /**
     * Receives progress messages; while it is null the timer ticks are dropped.
     */
    private Handler mHander;
    public NativePlayer mediaPlayer;
    private Timer mTimer;
    /**
     * Controller-side state, separate from the flags in NativePlayer; the timer task reads
     * isPlaying for the message's arg2.
     */
    private boolean isPlaying = false;
    private boolean isPause = false;
    private TimerTask myTimerTask = null;

    public NativePlayerController(NativePlayerListener listener){
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new NativePlayer();
                mediaPlayer.setListener(listener);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The sample rate goes through NativePlayer.setSampleRate, which writes static state shared by
     * every player.
     */
    public NativePlayerController(NativePlayerListener listener, int stream_type, int sample_rate){
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new NativePlayer();
                mediaPlayer.setListener(listener);
                mediaPlayer.setAudioStreamType(stream_type);
                mediaPlayer.setSampleRate(sample_rate);
            }
        } catch (Exception e) {
        }
    }

    /**
     * No null check or catch here, unlike getPlayerCurrentTime, which the timer task uses.
     */
    public int getCurrentTimeMills(){
        return this.mediaPlayer.getCurrentTimeMills();
    }

    public int getPlayerCurrentTime(){
        try {
            return this.mediaPlayer.getCurrentTimeMills();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Player init and then prepare, which builds the AudioTrack and starts the reader thread;
     * start must follow for audio to play. NativePlayer.init always returns true, so prepare
     * always runs.
     */
    public boolean init(){
        boolean res =  this.mediaPlayer.init();
        if(res){
            this.mediaPlayer.prepare();
        }
        return  res;
    }

    public boolean init(float left_vol, float right_vol){
        boolean res =  this.mediaPlayer.init();
        if(res){
            this.mediaPlayer.prepare(left_vol, right_vol);
        }
        return res;
    }


    /**
     * 开始播放合成音频流
     */
    public void start(){
        // Ignored while playing or paused; a paused player is continued through resume.
        if(isPlaying || isPause){
            return;
        }
        // Cancels any previous timer first, so exactly one task posts updates after timerStart.
        timerStop();
        isPlaying = true;
        isPause = false;
        try {
            if (mediaPlayer != null){
                mediaPlayer.start();
                timerStart();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停播放合成音频流
     */
    public void pause(){
        // Acts only while playing; stopping the timer means no progress is posted during the
        // pause.
        if(isPause || !isPlaying) {
            return;
        }

        timerStop();
        try {
            if(mediaPlayer!= null){
                mediaPlayer.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        isPlaying = false;
        isPause = true;
    }

    /**
     * 继续播放合成音频流
     */
    public void resume(){
        // Acts only from the paused state, and restarts the 50 ms timer.
        if(!isPause || isPlaying){
            return;
        }

        timerStop();
        try {
            if (mediaPlayer != null) {
                mediaPlayer.resume();
                timerStart();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        isPlaying = true;
        isPause = false;
    }

    /**
     * 结束合成音频流播放
     */
    public void stop(){
        // Runs with no state guard, unlike the other controls, and clears both flags so start is
        // accepted after the next init.
        timerStop();
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        isPlaying = false;
        isPause = false;
    }

    public int setStereoVolume(float left_vol, float right_vol){
        try {
            if (mediaPlayer != null) {
                return mediaPlayer.setStereoVolume(left_vol, right_vol);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 停止timer
     */
    private void timerStop(){
        // Cancels both the Timer thread and its task; nulling mTimer is what lets timerStart
        // create a new one.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (myTimerTask != null) {
            myTimerTask.cancel();
            myTimerTask = null;
        }
    }

    /**
     * 开始timer
     */
    private void timerStart(){
        // Does nothing if a timer already exists; the first tick runs at once, then one every 50
        // ms.
        if (mTimer == null) {
            this.mTimer = new Timer();
            this.myTimerTask = new MusicTimerTask();
            this.mTimer.schedule(this.myTimerTask, 0L, 50L);
        }
    }

    /*
    * 定时向Handler发送当前播放进度
    * */
    class MusicTimerTask extends TimerTask {
        /**
         * Skips 0 ms readings. arg1 is the play time in ms and arg2 is 1 while playing. Nothing is
         * sent until setHandler is called.
         */
        public void run(){
            // Runs on the Timer's own thread; the Handler's looper decides where the message is
            // handled.
            int playing_mills = getPlayerCurrentTime();
            if (playing_mills != 0 && mHander != null){
                mHander.sendMessage(mHander.obtainMessage(UPDATE_PLAY_VOICE_PROGRESS, playing_mills, isPlaying ? 1 : 0));
            }
        }
    }

    public NativePlayer getMediaPlayer(){
        return this.mediaPlayer;
    }

    public void setHandler(Handler handler){
        this.mHander = handler;
    }

    /**
     * Returns -1 only when mediaPlayer is null; otherwise returns the shared static rate, which is
     * 24000 unless it was set.
     */
    public int getSampleRate(){
        try {
            if (mediaPlayer != null) {
                return this.mediaPlayer.getSampleRate();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        return -1;
    }
}
