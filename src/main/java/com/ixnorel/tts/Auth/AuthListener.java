/*
 * Reports whether authentication succeeded, with a short reason.
 */
package com.ixnorel.tts.Auth;

/**
 * 鉴权结果
 */
public interface AuthListener {
    void onAuthResult(boolean success, String message);
}
