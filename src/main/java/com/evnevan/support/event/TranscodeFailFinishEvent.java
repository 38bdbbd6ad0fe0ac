package com.evnevan.support.event;

/**
 * 转码目录获取失败, 关闭阅读页
 */
public class TranscodeFailFinishEvent {
}
