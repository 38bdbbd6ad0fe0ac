package com.evnevan.main.mine.advanced.dtos

/**
 * 提示文案
 */
data class HintTextResponseDto(val desc: String?)
