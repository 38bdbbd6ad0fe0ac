/*
 * Reports the result of loading a book's content to the reading screen: on success it stores the
 * current book, posts a book-name refresh event and sets the ready flag, and on any other status
 * it only forwards the status detail.
 */
package cn.dalletia.read.sdk.ui

import cn.dalletia.read.sdk.data.appDb
import cn.dalletia.read.sdk.event.ChapterUpProgressEvent
import cn.dalletia.read.sdk.model.CompleteStatus
import cn.dalletia.read.sdk.model.CompleteStatusDetail

internal class InitBookCompleteListener(private val viewModel: ReadBookViewModel) : (CompleteStatusDetail) -> Unit {
    override fun invoke(statusDetail: CompleteStatusDetail) {
        if (CompleteStatus.SUCCESS == statusDetail.status) {
            ReadBookManager.book?.let {
                appDb.bookDao.update(it)
            }
            ChapterUpProgressEvent.postUpBookName(ChapterUpProgressEvent())
            viewModel.loadCompleteDetail.postValue(statusDetail)
            // Posting true only while it is not already true means later successful reloads change
            // only loadCompleteDetail.
            if (viewModel.initSuccess.value != true) {
                viewModel.initSuccess.postValue(true)
            }
        } else {
            viewModel.loadCompleteDetail.postValue(statusDetail)
        }
    }
}
