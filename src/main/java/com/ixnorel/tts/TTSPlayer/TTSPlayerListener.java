/*
 * Callbacks a player reports to, each keyed by utterance id; among the players shown, only
 * onPlayingStart is ever called, from TTSFilePlayer.
 */
package com.ixnorel.tts.TTSPlayer;

import com.ixnorel.tts.TTSErrorCode;

public interface TTSPlayerListener {
    void onPlayingStart(String utteranceId);

    void onPlayingPaused(String utteranceId);

    void onPlayingResumed(String utteranceId);

    void onPlayingStop(String utteranceId);

    void onPlayingEnd(String utteranceId);

    void onError(String utteranceId, TTSErrorCode errorCode);

    void onPlayProgress(String utteranceId, double currentTime);
}
