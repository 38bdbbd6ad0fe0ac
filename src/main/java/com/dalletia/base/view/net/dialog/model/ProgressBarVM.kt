/*
 * Model of the text that the loading dialog shows.
 */
package com.dalletia.base.view.net.dialog.model

import androidx.lifecycle.MutableLiveData
import com.dalletia.base.view.model.BaseViewModel

/**
 * 加载框的数据: 提示文字, 为空时显示默认的 "加载中"
 */
class ProgressBarVM : BaseViewModel() {

    /**
     * LoadingObserver sets this before it shows the dialog.
     */
    val message = MutableLiveData<CharSequence?>()
}
