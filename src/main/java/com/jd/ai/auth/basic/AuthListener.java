package com.jd.ai.auth.basic;

/**
 * Receives the result of a license check: 0 when the server granted a license, else the error code.
 */
public interface AuthListener {
    void onState(int state);
}
