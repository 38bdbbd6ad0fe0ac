/*
 * Base activity that makes the status bar transparent, sets a data-binding layout from getLayout()
 * as the content view, and wires an optional toolbar before handing off to the subclass's
 * initOnCreate. onCreate fixes the order (theme, binding, toolbar, root lookup, then subclass
 * setup), so subclasses can use mBinding and mRootLayout from initOnCreate. showLoading and
 * dismissLoading share one lazily created loading dialog, and onDestroy dismisses it. Helpers
 * cover toasts, resource lookups and running a block on the IO dispatcher with a main-thread
 * callback.
 */
package com.brisafen.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.brisafen.support.utils.LogUtils
import com.brisafen.support.utils.ThemeUtil
import com.brisafen.support.utils.ToastUtil
import com.brisafen.support.widget.dialog.LoadingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 *
 * @Description DataBinding Activity基类
 */
abstract class BaseBindingActivity<DB : ViewDataBinding> : AppCompatActivity() {

    companion object {
        private const val TAG = "BaseBindingActivity"
    }


    protected lateinit var mBinding: DB
    private var mLoadingDialog: LoadingDialog? = null
    private lateinit var mRootLayout: ViewGroup


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeUtil.setStatusBarTransparent(this, true, false)
        // This must come before initToolBar, because the toolbar views are looked up in the layout
        // this call sets.
        mBinding = DataBindingUtil.setContentView(this, getLayout())
        initToolBar()
        mRootLayout = findViewById(android.R.id.content)

        initOnCreate(savedInstanceState)
    }


    private fun initToolBar() {
        // Each early return makes the toolbar views optional. A layout without the placeholder
        // also skips the back button and title, and one without the back icon skips the title.
        val statusBarV = findViewById<View>(R.id.toolbar_v_placeholder) ?: return
        val statusBarHeight = BarUtils.getStatusBarHeight()
        // The placeholder is as tall as the status bar, so content starts below the transparent
        // bar. Its own params are kept: a bare ViewGroup.LayoutParams breaks any parent's measure.
        statusBarV.layoutParams = statusBarV.layoutParams.apply { height = statusBarHeight }

        val ivBack = findViewById<AppCompatImageView>(R.id.iv_toolbar_left) ?: return
        ivBack.setOnClickListener {
            finish()
        }

        val titleTv = findViewById<AppCompatTextView>(R.id.toolbar_tv_title) ?: return
        // A blank title, which is the default from pageTitle, leaves the title view as the layout
        // declared it.
        val title = pageTitle()
        if (title.isBlank()) {
            return
        }
        titleTv.visibility = View.VISIBLE
        titleTv.text = title
    }


    abstract fun getLayout(): Int

    abstract fun initOnCreate(savedInstanceState: Bundle?)

    /**
     * 用此来判断是否显示ToolBar标题，以及标题内容
     */
    protected open fun pageTitle(): String = ""


    protected open fun showLoading() {
        if (isFinishing) {
            return
        }
        // Any throw while creating or showing the dialog is caught and logged, so the loading
        // indicator cannot crash the activity.
        kotlin.runCatching {
            if (mLoadingDialog == null) {
                mLoadingDialog = LoadingDialog(this)
            }
            if (!mLoadingDialog!!.isShowing) {
                mLoadingDialog!!.show()
            }
        }.onFailure {
            it.printStackTrace()
            LogUtils.e(TAG, Unit.toString())
        }
    }

    protected open fun dismissLoading() {
        kotlin.runCatching {
            mLoadingDialog?.dismiss()
            // Dropping the reference means the next showLoading builds a fresh dialog.
            mLoadingDialog = null
        }.onFailure {
            it.printStackTrace()
            LogUtils.e(TAG, Unit.toString())
        }
    }


    fun toast(txt: Any) {
        ToastUtil.show(txt.toString())
    }


    protected fun getResDrawable(@DrawableRes drawableId: Int) = ContextCompat.getDrawable(this, drawableId)

    protected fun getResColor(@ColorRes colorId: Int) = ContextCompat.getColor(this, colorId)

    protected fun getResString(@StringRes resId: Int): String = resources.getString(resId)


    protected fun launchIoResultToMain(
        block: suspend CoroutineScope.() -> Unit, success: () -> Unit
    ) {
        // The work runs on lifecycleScope, so it is cancelled when the activity is destroyed.
        // success runs on the main thread only if block returns without throwing or being
        // cancelled.
        lifecycleScope.launch(Dispatchers.IO) {
            block()
            withContext(Dispatchers.Main) {
                success()
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        dismissLoading()
        mLoadingDialog = null
    }
}
