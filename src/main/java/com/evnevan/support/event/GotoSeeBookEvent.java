package com.evnevan.support.event;

/**
 * 去看书
 */
public class GotoSeeBookEvent {
}
