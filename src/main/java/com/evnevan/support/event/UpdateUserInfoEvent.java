package com.evnevan.support.event;

/**
 * 用户信息变化
 */
public class UpdateUserInfoEvent {
}
