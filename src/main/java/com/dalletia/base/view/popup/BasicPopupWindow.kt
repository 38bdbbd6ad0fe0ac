/*
 * Base popup that inflates a data-binding layout at construction, then takes a view model later
 * through initViewModel. That call binds the model to the layout, ties it to the host activity's
 * lifecycle, and routes its loading flag and dismiss event back into the popup. While the popup is
 * shown with isSetShadows on, the host window is dimmed, and dismiss restores it. The context must
 * be a FragmentActivity, and initViewModel must run before anything reads viewModel.
 */
package com.dalletia.base.view.popup

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalletia.base.view.base.InitViewModelFactory
import com.dalletia.base.view.model.BaseViewModel
import com.dalletia.base.view.net.observer.LoadingObserver

abstract class BasicPopupWindow<T : ViewDataBinding, VM : BaseViewModel>(
    context: Context?,
    attrs: AttributeSet?
) : PopupWindow(context, attrs) {

    protected var context: FragmentActivity

    protected lateinit var binding: T

    protected lateinit var viewModel: VM

    protected var loadingObserver: LoadingObserver

    protected val loadingState = MutableLiveData<Boolean>()

    protected var isSetShadows = true;

    protected abstract fun getLayoutId(): Int
    protected abstract fun getViewModelId(): Int

    protected fun isViewModelInit(): Boolean {
        return ::viewModel.isInitialized
    }

    init {
        // The cast throws if the context is null or not a FragmentActivity.
        this.context = context as FragmentActivity
        loadingObserver = LoadingObserver(context)
        // init runs from the base class initializer, so a subclass override runs before the
        // subclass's own property initializers have run.
        init()
    }

    constructor(context: Context?) : this(context, null)


    protected open fun initDataBinding() {
        viewModel.attachLoading(context, loadingState)
        attachLoading()
        binding.setVariable(getViewModelId(), viewModel)
        binding.lifecycleOwner = context
        context.lifecycle.addObserver(viewModel)
    }

    protected open fun registerUIChangeCallback() {
        viewModel.getUiChangeLiveData().dismissEvent.apply {
            // 观察之前先标记为已通知
            if (!isLastNotified()) {
                setLastNotified(true)
            }
            // Any non-null value from dismissEvent closes the popup; the observation is tied to
            // the activity's lifecycle.
            observe(context, Observer {
                it?.let {
                    dismiss()
                }
            })
        }
    }

    open fun init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), null, false)
        contentView = binding.root
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(BitmapDrawable(context.resources, null as Bitmap?))
        inputMethodMode = INPUT_METHOD_NEEDED
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y);
        if (isSetShadows) {
            showOrHideShade(true);
        }
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        if (isSetShadows) {
            showOrHideShade(true);
        }
    }

    override fun dismiss() {
        super.dismiss();
        // The alpha is reset even when isSetShadows is false, so the host window is always back to
        // fully opaque after dismiss.
        showOrHideShade(false);
    }

    //改变阴影透明度
    /**
     * @param isShow          显示或消失
     */
    protected fun showOrHideShade(isShow: Boolean) {
        val lp = context.window.attributes
        // This dims the whole host activity window to 70% opacity, for example 1.0 becomes 0.7
        // while the popup is shown.
        lp.alpha = if (isShow) 0.7f else 1.0f
        context.window.attributes = lp
    }

    open fun <H:BasicPopupWindow<T,VM>> initViewModel(viewModel: VM):H{
        // viewModel must be assigned first, because initDataBinding and registerUIChangeCallback
        // both read it.
        this.viewModel =viewModel
        initDataBinding()
        registerUIChangeCallback()
        // The cast is unchecked, so H is whatever popup type the caller names, which lets calls be
        // chained on a subclass.
        return this as H
    }

    open fun attachLoading(){
        loadingState.observe(context,loadingObserver)
    }

    open fun <VM : ViewModel> createViewModel(activity: FragmentActivity, modelClass: Class<*>): VM {
        // Scoped to the activity, this provider returns the same instance for the same class while
        // the activity's store lives.
        return ViewModelProvider(
            activity,
            InitViewModelFactory.getInstance<ViewModel>(activity.application)
        ).get(modelClass as Class<VM>)
    }
}
