/*
 * Counts retries against a maximum and grows the timeout on each granted one.
 */
package com.belrivel.simple.http.support;

/**
 * Each retry multiplies the timeout by (1 + backoff).
 */
public class DefaultPolicy implements BasePolicy {

    public static final int DEFAULT_TIMEOUT_MS = 10 * 1000;
    public static final int DEFAULT_MAX_RETRIES = 1;
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    private int currentTimeoutMs;
    private int currentRetryCount;
    private final int maxRetries;
    private final float backoffMultiplier;

    public DefaultPolicy() {
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    public DefaultPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.currentTimeoutMs = initialTimeoutMs;
        this.maxRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    @Override
    public int getCurrentTimeout() {
        return currentTimeoutMs;
    }

    @Override
    public boolean retry() {
        // Once the count reaches maxRetries every later call returns false and the timeout stays
        // put; a maximum of 0 never retries.
        if (currentRetryCount >= maxRetries) {
            return false;
        }
        currentRetryCount++;
        // With the defaults, 10000 ms plus 10000 × 1 gives 20000 ms and the one allowed retry is
        // spent; a multiplier of 0 keeps the timeout fixed.
        currentTimeoutMs += (int) (currentTimeoutMs * backoffMultiplier);
        return true;
    }
}
