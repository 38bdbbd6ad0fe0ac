package com.evnevan.support.event;

/**
 * 手机号绑定成功
 */
public class BindSucevent {
}
