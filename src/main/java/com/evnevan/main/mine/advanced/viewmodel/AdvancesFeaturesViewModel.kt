/*
 * Loads the ad-free time and the hint texts for the advanced-features screen through the user
 * repository and publishes them as LiveData. Values go out with postValue, so the repository
 * callbacks may run on any thread. Errors are shown as short toasts. Null, blank or empty results
 * leave the LiveData unchanged, so observers keep the previous value.
 */
package com.evnevan.main.mine.advanced.viewmodel

import androidx.lifecycle.MutableLiveData
import com.dalletia.base.view.model.BaseViewModel
import com.blankj.utilcode.util.ToastUtils
import com.evnevan.main.mine.advanced.dtos.HintTextResponseDto
import com.evnevan.main.mine.data.factory.UserRepositoryFactory
import com.evnevan.main.mine.data.template.IUserRepository
import com.brisafen.support.rxjava.RxObserver
import io.reactivex.disposables.Disposable

class AdvancesFeaturesViewModel : BaseViewModel() {
    /**
     * Each view model gets its own repository from the factory.
     */
    private val userRepository: IUserRepository = UserRepositoryFactory.newInstance()

    val hintTextLiveData = MutableLiveData<List<HintTextResponseDto>>()

    val freeTimeLiveData = MutableLiveData<Long>()

    fun getFreeTime() {
        userRepository.getFreeAdTime(object : RxObserver<String>() {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onError(error: String) {
                ToastUtils.showShort(error)
            }

            override fun onSuccess(t: String?) {
                t?.let {
                    if (it.isNotBlank()) {
                        // The response string is parsed as a Long epoch-millisecond value, which
                        // the activity subtracts from the current time.
                        freeTimeLiveData.postValue(it.toLong())
                    }
                }
            }
        })
    }

    fun getHintText() {
        // Requests hint text for a fixed key, and only non-empty lists are posted.
        userRepository.getHintText("QYB_AD_VIDEO_TIME", object :
            RxObserver<List<HintTextResponseDto>>() {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onError(error: String) {
                ToastUtils.showShort(error)
            }

            override fun onSuccess(t: List<HintTextResponseDto>?) {
                t?.let {
                    if (it.isNotEmpty()) {
                        hintTextLiveData.postValue(it)
                    }
                }
            }
        })
    }
}
