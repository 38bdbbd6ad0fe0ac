/*
 * Base fragment that inflates a data-binding layout, optionally pads its root by the status bar
 * height, and loads data lazily. loadData runs once, the first time the fragment is both created
 * and marked visible through setUserVisibleHint. The fragment is registered with
 * NetStateChangeReceiver from onCreate to onDestroy and calls loadData again on each reconnect. A
 * loading dialog is created on the first showLoading and discarded on dismissLoading.
 */
package com.brisafen.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.brisafen.support.reciver.NetStateChangeReceiver
import com.brisafen.support.utils.ImmersionUtils
import com.brisafen.support.utils.NetworkUtils
import com.brisafen.support.utils.ToastUtil
import com.brisafen.support.widget.dialog.LoadingDialog

/**
 *
 * @Description DataBinding Fragment基类
 */
abstract class BaseBindingFragment<DB : ViewDataBinding> : Fragment(),
    NetStateChangeReceiver.NetStateChangeObserver {

    protected lateinit var mBinding: DB

    private var isLoad = false
    private var isFirstVisible = true
    private var isInit = false
    private var isDestroy = false


    private var mLoadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NetStateChangeReceiver.registerObserver(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(requireContext()), getLayout(), null, false)
        // Resetting isFirstVisible lets a view recreated for the same fragment load again once it
        // is visible, and isInit must be true before the isCanLoadData call below.
        isFirstVisible = true
        isDestroy = false
        isInit = true

        addStatusBarHeightPaddingToRootView()
        initView()
        isCanLoadData()
        return mBinding.root
    }


    protected abstract fun initView()

    protected abstract fun loadData()

    protected abstract fun getLayout(): Int


    protected open fun showLoading() {
        if (activity!!.isFinishing) {
            return
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(activity!!)
            // The cancel setting is read only when the dialog is built, so isLoadingCanceled is
            // consulted once per dialog.
            mLoadingDialog!!.setCanceled(isLoadingCanceled())
        }
        if (mLoadingDialog != null && !mLoadingDialog!!.isShowing) {
            mLoadingDialog!!.show()
        }
    }

    /**
     * @return 是否可以取消加载弹窗，默认都是可以取消
     */
    protected open fun isLoadingCanceled(): Boolean {
        return true
    }

    protected open fun dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog!!.dismiss()
            mLoadingDialog = null
        }
    }


    /**
     * 判断是否可以加载数据
     */
    protected open fun isCanLoadData() {
        // Before onCreateView, a visibility change is ignored, and the call at the end of
        // onCreateView catches it up. For example, if the hint is set true before creation,
        // onCreateView then sees isInit and userVisibleHint both true and runs loadData once.
        if (!isInit) return
        if (userVisibleHint && isFirstVisible) {
            loadData()
            isLoad = true
            isFirstVisible = false
        } else if (isLoad) {
            stopLoad()
        }
    }

    /**
     * 暂停数据加载
     */
    protected open fun stopLoad() {

    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isCanLoadData()
    }


    protected open fun addStatusBarHeightPaddingToRootView() {
        if (isAddStatusBarHeightPaddingToRootView()) {
            val statusBarHeight = ImmersionUtils.getStatusBarHeightWithTranslucentStatus(activity)
            // Only top padding is set; any padding the layout gave the root on the other sides is
            // replaced with zero.
            mBinding.root.setPadding(0, statusBarHeight, 0, 0)
        }
    }

    open fun isAddStatusBarHeightPaddingToRootView(): Boolean = false

    override fun onNetDisconnected() {
    }

    override fun onNetConnected(networkType: NetworkUtils.NetworkType?) {
        // Calls loadData on every reconnect, without the visibility and first-load checks of
        // isCanLoadData.
        loadData()
    }

    protected fun toast(txt: Any) {
        ToastUtil.show(txt.toString())
    }


    override fun onDestroy() {
        super.onDestroy()
        NetStateChangeReceiver.unRegisterObserver(this)
        dismissLoading()
        mLoadingDialog = null
    }
}
