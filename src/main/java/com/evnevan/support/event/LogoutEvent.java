package com.evnevan.support.event;

/**
 * 退出登录
 */
public class LogoutEvent {
}
