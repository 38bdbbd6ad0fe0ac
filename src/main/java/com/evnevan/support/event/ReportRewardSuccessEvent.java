package com.evnevan.support.event;

/**
 * 激励视频奖励上报成功
 */
public class ReportRewardSuccessEvent {
}
