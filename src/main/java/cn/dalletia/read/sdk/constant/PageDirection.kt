package cn.dalletia.read.sdk.constant

/** Direction of a page turn. */
enum class PageDirection {
    NONE, PREV, NEXT
}
