package com.evnevan.support.dtos

/**
 * 安装追踪得到的邀请码兑换请求
 */
data class InviteCodeExchangeQuestDto(val code: String)
