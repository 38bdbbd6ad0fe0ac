package cn.dalletia.read.sdk.callback

import cn.dalletia.read.sdk.data.enties.Book

/** The outcome of importing a txt or pdf file picked by the user. */
interface LocalImportCallback {
    fun onSuccess(book: Book)

    fun onFailed(msg: String)
}
