/*
 * Receives one blind-box response and posts it to the view model's LiveData, tagged with the type
 * given at construction; an error shows a toast and posts nothing.
 */
package com.evnevan.main.share.viewmodel

import com.evnevan.main.share.dtos.BookBlindBoxResponseDto
import com.evnevan.support.dtos.RvRefreshLoadTypeDto
import com.brisafen.support.rxjava.RxObserver
import com.brisafen.support.utils.ToastUtil

import io.reactivex.disposables.Disposable

class BookBlindBoxObserver(
    val type: Int,
    val viewModel: BookBlindBoxViewModel
) : RxObserver<BookBlindBoxResponseDto>() {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onError(error: String?) {
        ToastUtil.show(error.toString())
    }

    override fun onSuccess(t: BookBlindBoxResponseDto?) {
        val typeDto = RvRefreshLoadTypeDto(type, t)
        // postValue accepts calls from any thread, and observers receive the value on the main
        // thread.
        viewModel.bookBlindBoxLiveData.postValue(typeDto)
    }
}
