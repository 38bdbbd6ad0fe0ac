package cn.dalletia.read.sdk.model

/** How opening a book or loading a chapter ended. */
enum class CompleteStatus {
    SUCCESS,
    INTENT_BOOK_URL_IS_EMPTY,
    BOOK_BOOK_ID_IS_EMPTY,
    CHAPTER_LIST_LOAD_RESULT_IS_EMPTY,
    CHAPTER_LIST_LOAD_FAILED,
    CHAPTER_NOT_EXITS,
    CHAPTER_LOAD_RESULT_IS_EMPTY,
    CHAPTER_LOAD_FAILED,
    CHAPTER_PROVIDER_ERROR,
    CHAPTER_PRELOAD_FAILED,
}

data class CompleteStatusDetail(val status: CompleteStatus, val detailMsg: String = "")
