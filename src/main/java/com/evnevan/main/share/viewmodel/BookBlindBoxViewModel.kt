/*
 * Requests one page of the book box from the user repository, passing a BookBlindBoxObserver built
 * from the load type and this view model.
 */
package com.evnevan.main.share.viewmodel

import androidx.lifecycle.MutableLiveData
import com.dalletia.base.view.model.BaseViewModel
import com.evnevan.main.mine.data.factory.UserRepositoryFactory
import com.evnevan.main.mine.data.template.IUserRepository
import com.evnevan.main.share.dtos.BookBlindBoxResponseDto
import com.evnevan.support.dtos.RvRefreshLoadTypeDto

/**
 * 书箱的分页数据; 页码从 1 开始, 每页结果带着请求类型(首次/刷新/加载更多)交给 bookBlindBoxLiveData
 */
class BookBlindBoxViewModel : BaseViewModel() {

    private val userRepository: IUserRepository = UserRepositoryFactory.newInstance()

    /**
     * Starts at 1 and is not changed anywhere in this class.
     */
    var currentPageNum = 1

    val bookBlindBoxLiveData = MutableLiveData<RvRefreshLoadTypeDto<BookBlindBoxResponseDto>>()

    fun getBookBlindBox(type: Int, page: Int, size: Int) {
        userRepository.getBookBox(page, size, BookBlindBoxObserver(type, this))
    }
}
