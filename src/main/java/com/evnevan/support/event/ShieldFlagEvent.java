package com.evnevan.support.event;

/**
 * 屏蔽标记变化
 */
public class ShieldFlagEvent {
}
