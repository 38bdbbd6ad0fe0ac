/*
 * Immutable event carrying the unread feedback count that its poster passes to subscribers.
 */
package com.evnevan.support.event;

/**
 * 未读反馈数
 */
public class FeedNumEvent {
    private final int feedNum;

    public FeedNumEvent(int feedNum) {
        this.feedNum = feedNum;
    }

    public int getFeedNum() {
        return feedNum;
    }
}
