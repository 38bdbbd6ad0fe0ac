package com.evnevan.support.event;

/**
 * 登录成功
 */
public class LoginSuccessEvent {
}
