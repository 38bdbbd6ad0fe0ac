package com.evnevan.main.share.dtos

/**
 * 书箱里的一本书; isJoinBookshelf 在加入书架后置 true
 */
data class BookBlindBoxItemDto(
    val id: String = "",
    val name: String? = null,
    val cover: String? = null,
    val penName: String? = null,
    val description: String? = null,
    val isFinish: String? = null,
    var isJoinBookshelf: Boolean = false
)
