package com.dalletia.base.view.model

import com.dalletia.network.mvvm.model.AbsViewModel

/**
 * 页面 ViewModel 的基类
 */
open class BaseViewModel : AbsViewModel()
