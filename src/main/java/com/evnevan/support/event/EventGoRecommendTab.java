package com.evnevan.support.event;

/**
 * 切换到书城 tab
 */
public class EventGoRecommendTab {
}
