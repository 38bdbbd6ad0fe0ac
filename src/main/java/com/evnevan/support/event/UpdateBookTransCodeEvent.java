package com.evnevan.support.event;

/**
 * 打开网址转码
 */
public class UpdateBookTransCodeEvent {
}
