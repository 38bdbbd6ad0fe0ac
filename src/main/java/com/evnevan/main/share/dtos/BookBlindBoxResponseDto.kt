package com.evnevan.main.share.dtos

/**
 * 书箱: 总数和一页书
 */
data class BookBlindBoxResponseDto(
    val total: Int = 0,
    val list: MutableList<BookBlindBoxItemDto> = mutableListOf()
)
