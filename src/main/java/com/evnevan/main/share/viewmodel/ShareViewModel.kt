/*
 * Runs three independent user-repository requests for the invite info, the rule hint text and the
 * dialog check, and each posts its result into its own LiveData. Errors only show a toast, and
 * null or blank results are dropped, so observers keep the last value they received.
 */
package com.evnevan.main.share.viewmodel

import androidx.lifecycle.MutableLiveData

import com.dalletia.base.view.model.BaseViewModel
import com.blankj.utilcode.util.ToastUtils
import com.evnevan.main.mine.data.bean.InviteInfoBean
import com.evnevan.main.mine.data.factory.UserRepositoryFactory
import com.evnevan.main.mine.data.template.IUserRepository
import com.brisafen.support.rxjava.RxObserver

import io.reactivex.disposables.Disposable

class ShareViewModel : BaseViewModel() {
    private val userRepository: IUserRepository = UserRepositoryFactory.newInstance()
    val inviteInfoLiveData = MutableLiveData<InviteInfoBean>()
    val hintTextLiveData = MutableLiveData<String>()
    val verifyShowDialogLiveData = MutableLiveData<Boolean>()
    fun getInviteInfo() {
        userRepository.getInviteInfo(object : RxObserver<InviteInfoBean>() {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onError(error: String?) {
                ToastUtils.showShort(error)
            }

            override fun onSuccess(t: InviteInfoBean?) {
                // A null body posts nothing rather than clearing the invite info already shown.
                if (t == null) return
                inviteInfoLiveData.postValue(t)
            }

        })
    }

    fun getHintText() {
        // The key string selects which share text the repository fetches.
        userRepository.getShareHintText("INVITED_RULE_DESCRIPTION", object : RxObserver<String>() {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onError(error: String?) {
                ToastUtils.showShort(error)
            }

            override fun onSuccess(t: String?) {
                // A null, empty or whitespace-only text is dropped, so the screen keeps its
                // previous hint.
                if (t.isNullOrBlank()) return
                hintTextLiveData.postValue(t)
            }

        })
    }

    fun verifyShowDialog() {
        userRepository.verifyShowDialog(object : RxObserver<Int>() {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(error: String?) {
                ToastUtils.showShort(error)
            }

            override fun onSuccess(t: Int?) {
                if (t == null) return
                // Only a result of exactly 1 posts true; 0, 2 or any other number posts false, and
                // null posts nothing.
                verifyShowDialogLiveData.postValue(t == 1)
            }

        })
    }

}
