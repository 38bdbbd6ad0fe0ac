/*
 * Sends an invite code to the user repository and reports the outcome as a Boolean on
 * bindCodeLiveData: true on success, or false on error, along with a toast of the message.
 */
package com.evnevan.main.share.viewmodel

import androidx.lifecycle.MutableLiveData

import com.dalletia.base.view.model.BaseViewModel
import com.evnevan.main.mine.data.factory.UserRepositoryFactory
import com.evnevan.main.mine.data.template.IUserRepository
import com.brisafen.support.rxjava.RxObserver
import com.brisafen.support.utils.ToastUtil

import io.reactivex.disposables.Disposable

class FillInvitedCodeViewModel : BaseViewModel() {

    private val userRepository: IUserRepository = UserRepositoryFactory.newInstance()

    /**
     * Only the request callbacks below write this value, through postValue.
     */
    val bindCodeLiveData = MutableLiveData<Boolean>()

    fun bindInvited(invitedCode: String) {
        userRepository.bindInviteByCode(invitedCode, object : RxObserver<String>() {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onError(error: String?) {
                bindCodeLiveData.postValue(false)
                ToastUtil.show(error)
            }

            // The returned string is ignored; only the fact that the request succeeded is posted.
            override fun onSuccess(t: String?) {
                bindCodeLiveData.postValue(true)
            }

        })
    }
}
