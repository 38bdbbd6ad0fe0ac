package com.evnevan.support.event;

/**
 * 金币变化
 */
public class UpdateCoinEvent {
}
