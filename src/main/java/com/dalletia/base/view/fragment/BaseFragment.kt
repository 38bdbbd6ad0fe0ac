/*
 * Base fragment that inflates a data-binding layout, picks a view model, binds it to the layout
 * and turns the view model's UI event LiveData into navigation, loading dialogs and toasts. The
 * view model comes from initViewModel, else from the last generic type argument found by walking
 * up the superclasses, else from getDefaultVMClass. onViewCreated runs the setup in a fixed order:
 * binding, event callbacks, loading observer, onCreatePreInit, init, then possibly the lazy load.
 * lazyLoadData runs once per created view, triggered from onResume or from setUserVisibleHint.
 * updateViewModel can swap the view model later by detaching and reattaching every binding, and
 * inline helpers forward custom events to activity- or parent-scoped view models.
 */
package com.dalletia.base.view.fragment

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.CallSuper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalletia.base.view.base.InitViewModelFactory
import com.dalletia.base.view.dialog.ParentViewModelProvider
import com.dalletia.base.view.extension.startActivityForClass
import com.dalletia.base.view.extension.startActivityForClassResult
import com.dalletia.base.view.model.BaseViewModel
import com.dalletia.base.view.net.dialog.ProgressBarDialog
import com.dalletia.base.view.net.dialog.model.ProgressBarVM
import com.dalletia.base.view.net.observer.LoadingObserver
import com.dalletia.network.mvvm.model.IBaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * Fragment基类
 */
abstract class BaseFragment<T : ViewDataBinding, VM : BaseViewModel> :
    Fragment(), ParentViewModelProvider {

    /**
     * Holds the binding from onCreateView until onDestroyView; reading binding outside that window
     * throws a NullPointerException.
     */
    var _binding: T? = null
    val binding get() = _binding!!
    /**
     * True once lazyLoadData has run for the current view; onDestroyView resets it so a recreated
     * view loads again.
     */
    protected var isHasLoad: Boolean = false
    lateinit var viewModel: VM
    /**
     * True shows the loading dialog and false hides it; the view model receives this same LiveData
     * through attachLoading.
     */
    protected val loadingState = MutableLiveData<Boolean>()
    protected lateinit var loadingObserver: LoadingObserver
    /**
     * Lets initViewDataBinding and updateViewModel check the lateinit viewModel, since reading it
     * unassigned throws.
     */
    protected val isViewModelInit get() = this::viewModel.isInitialized

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return binding.root
    }

    open fun attachLoading() {
        // Needs loadingObserver to be assigned first, as onViewCreated does; viewLifecycleOwner
        // drops the observer when the view is destroyed.
        loadingState.observe(viewLifecycleOwner, loadingObserver)
    }

    open fun detachLoading() {
        // Used by detachViewModel to release the loading hooks of the view model being replaced.
        viewModel.detachLoading(viewLifecycleOwner)
    }

    open fun checkTransStatus(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
    }

    protected open fun setTranslucentStatus(on: Boolean) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view hierarchy and clears the load flag so the next view loads its data again.
        _binding = null
        isHasLoad = false
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: this assigns viewModel, which the callbacks and attachLoading below read,
        // and loadingObserver must exist before attachLoading observes with it.
        initViewDataBinding()
        registerUIChangeLiveDataCallBack()
        loadingObserver = LoadingObserver(this)
        viewModel.attachLoading(viewLifecycleOwner, loadingState)
        attachLoading()
        onCreatePreInit(savedInstanceState)
        init()
        // In legacy mode, loads now if the fragment is already visible; otherwise a later
        // setUserVisibleHint call triggers it.
        if (!isUseNewLazyLoad()) {
            isCanLazyLoadData()
        }
    }

    /**
     * 父容器的 回调函数
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Runs the legacy check whatever isUseNewLazyLoad returns; before the view exists the
        // check returns early, and onViewCreated picks it up later.
        isCanLazyLoadData()
    }

    /**
     * Remind:使用懒加载Resume
     */
    override fun onResume() {
        super.onResume()
        if (isUseNewLazyLoad()) {
            // Only the first resume after view creation loads, because isHasLoad stays true until
            // onDestroyView.
            isCanLazyLoadDataByNew()
        }
    }

    /**
     * Remind:此方法在onViewCreated前调用
     */
    protected abstract fun getLayoutId(): Int


    /**
     * Remind:此方法在onViewCreated中调用
     */
    @Suppress("UNCHECKED_CAST")
    protected open fun initViewDataBinding() {
        // Skips resolution when viewModel was already assigned, for example by updateViewModel
        // before the view existed; the binding is still refreshed below.
        if (!isViewModelInit) {
            val model: BaseViewModel = initViewModel() ?: run {
                // 沿父类向上查找带泛型参数的父类, 取最后一个泛型参数作为ViewModel类
                var modelClass: Class<*>? = javaClass
                // Example: for HomeFragment : BaseFragment<HomeBinding, HomeVM>, the generic
                // superclass is already parameterized, so the loop exits at once; for Sub :
                // HomeFragment, it first moves up to HomeFragment.
                while (modelClass != null && modelClass.genericSuperclass !is ParameterizedType) {
                    modelClass = modelClass.genericSuperclass as? Class<*>
                }
                val genericType = modelClass?.genericSuperclass
                if (genericType is ParameterizedType) {
                    // The last argument matches VM's position; if that argument is not a plain
                    // Class, the cast yields null and getDefaultVMClass is used.
                    modelClass = genericType.actualTypeArguments.last() as? Class<*>
                }
                // Scoped to this fragment, so the provider returns the instance already stored for
                // this fragment instead of creating another.
                createViewModel<BaseViewModel>(modelClass ?: getDefaultVMClass())
            }
            viewModel = model as VM
        }
        bindingView(getViewModelId(), viewModel, binding)
    }

    /**
     * VM绑定View
     */
    fun bindingView(viewModelId: Int, viewModel: ViewModel, binding: ViewDataBinding) {
        binding.setVariable(viewModelId, viewModel)
        // Lets LiveData expressions in the layout update with this fragment's lifecycle.
        binding.lifecycleOwner = this
        if (viewModel is IBaseViewModel) {
            // IBaseViewModel instances receive this fragment's lifecycle callbacks; unBindingView
            // removes them again.
            lifecycle.addObserver(viewModel)
        }

    }

    /**
     * VM解除绑定View
     */
    protected fun unBindingView(viewModelId: Int, viewModel: ViewModel, binding: ViewDataBinding) {
        // Clears the layout variable so the old view model is no longer referenced by the binding.
        binding.setVariable(viewModelId, null)
        if (viewModel is IBaseViewModel) {
            lifecycle.removeObserver(viewModel)
        }
    }


    //注册 LiveData 回调 ,在onViewCreated() 进行调用
    protected open fun registerUIChangeLiveDataCallBack() {
        registerUIChangeCallback()
        registerUIShowCallback()
    }

    //注销 LiveData 回调
    protected open fun unRegisterUIChangeLiveDataCallBack() {
        unRegisterUIChangeCallback()
        unRegisterUIShowCallback()
    }

    protected open fun registerUIChangeCallback() {
        viewModel.uiChangeLiveData.startActivityEvent.observe(viewLifecycleOwner, Observer {
            // "CLASS" must be present, since a missing one fails the cast; "BUNDLE" is optional. A
            // map with REQUEST_CODE 1 starts for a result with code 1, and without it a plain
            // start is used.
            val clz = it?.get("CLASS") as Class<*>
            val bundle = it["BUNDLE"] as? Bundle
            (it["REQUEST_CODE"] as? Int)?.let { requestCode ->
                startActivityForClassResult(this, clz, requestCode, bundle)
            } ?: run {
                startActivityForClass(this, clz, bundle)
            }
        })
        viewModel.uiChangeLiveData.setResultEvent.observe(viewLifecycleOwner, Observer {
            // Returns the event's intent as RESULT_OK and closes the host; nothing happens while
            // the fragment has no activity.
            activity?.setResult(Activity.RESULT_OK, it)
            activity?.finish()
        })
        viewModel.uiChangeLiveData.finishEvent.observe(viewLifecycleOwner, Observer {
            activity?.finish()
        })
        viewModel.uiChangeLiveData.onBackPressedEvent.observe(viewLifecycleOwner, Observer {
            activity?.onBackPressed()
        })
    }

    //解除注册 回调
    protected open fun unRegisterUIChangeCallback() {
        viewModel.uiChangeLiveData.startActivityEvent.removeObservers(viewLifecycleOwner)
        viewModel.uiChangeLiveData.setResultEvent.removeObservers(viewLifecycleOwner)
        viewModel.uiChangeLiveData.finishEvent.removeObservers(viewLifecycleOwner)
        viewModel.uiChangeLiveData.onBackPressedEvent.removeObservers(viewLifecycleOwner)
    }


    protected open fun registerUIShowCallback() {
        viewModel.defUI.showDialog.observe(viewLifecycleOwner, Observer {
            // The progress value is handed over before the state flips to true, so the dialog
            // shows the new value.
            loadingObserver.setProgress(it)
            loadingState.value = true
        })
        viewModel.defUI.dismissDialog.observe(viewLifecycleOwner, Observer {
            loadingState.value = false
        })
        viewModel.defUI.toastEvent.observe(viewLifecycleOwner, Observer { toastText ->
            this.toastEvent(toastText)
        })
        viewModel.defUI.toastFailureEvent.observe(viewLifecycleOwner, Observer { toastFailureEvent ->
            this.toastFailureEvent(toastFailureEvent)
        })

    }


    protected open fun toastEvent(toastText: CharSequence?) {
        // Override to restyle; context is null once the fragment is detached.
        Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show()
    }

    protected open fun toastFailureEvent(toastFailureText: CharSequence?) {
        Toast.makeText(context, toastFailureText, Toast.LENGTH_SHORT).show()
    }


    protected open fun unRegisterUIShowCallback() {
        viewModel.defUI.showDialog.removeObservers(viewLifecycleOwner)
        viewModel.defUI.dismissDialog.removeObservers(viewLifecycleOwner)
        viewModel.defUI.toastEvent.removeObservers(viewLifecycleOwner)
        viewModel.defUI.toastFailureEvent.removeObservers(viewLifecycleOwner)
    }


    /**
     *
     * Fragment 将自定义事件传递给 Activity 的 ViewModel
     * <br>
     * dispatchCustomEventType
     * 将接受的事件分发给Activity时 尽量做限制
     * 如果是null 任意事件都传递给Activity
     * 否则仅允许数组中包含的事件分发给Activity
     *
     */
    inline fun <reified VM : BaseViewModel> registerActionEventForActivity(
        dispatchCustomEventType: Array<String>? = null
    ) {
        // Example: with arrayOf("refresh"), only events whose eventType is "refresh" reach the
        // activity model; with null, the first elvis yields null and the run block forwards
        // everything. disposeCustomEvent runs for every event either way.
        getActivityViewModel<VM>()?.let {
            it.actionEventLiveData?.let { actionEventLiveData ->
                viewModel.actionEventLiveData.customEvent.observe(this, Observer<BaseViewModel.CustomEventBean> {
                    it?.let { event ->
                        dispatchCustomEventType?.let {  dispatchTypes ->
                            if (dispatchTypes.contains(event.eventType)) {
                                actionEventLiveData.customEvent.value = event
                            }
                        } ?: dispatchCustomEventType ?: run {
                            actionEventLiveData.customEvent.value = event
                        }
                        disposeCustomEvent(event)
                    }
                })
            }
        }
    }

    /**
     *
     * Fragment 将自定义事件传递给父 Fragment 的 ViewModel
     * <br>
     *  Parameter
     *      dispatchCustomEventType 将接受的事件分发给父Fragment时 尽量做限制
     *      如果是null 任意事件都传递给父Fragment
     *      否则仅允许数组中包含的事件分发给父Fragment
     *
     */
    inline fun <reified VM : BaseViewModel> registerActionEventForParentFragment(
        dispatchCustomEventType: Array<String>? = null
    ) {
        // Same filtering as the activity variant; does nothing when there is no parent fragment.
        getParentViewModel<VM>()?.let {
            it.actionEventLiveData?.let { actionEventLiveData ->
                viewModel.actionEventLiveData.customEvent.observe(this, Observer<BaseViewModel.CustomEventBean> {
                    it?.let { event ->
                        dispatchCustomEventType?.let {
                            if (dispatchCustomEventType.contains(event.eventType)) {
                                actionEventLiveData.customEvent.value = event
                            }
                        } ?: dispatchCustomEventType ?: run {
                            actionEventLiveData.customEvent.value = event
                        }
                        disposeCustomEvent(event)
                    }
                })
            }
        }
    }

    open fun disposeCustomEvent(event: BaseViewModel.CustomEventBean) {}

    fun unRegisterActionEventForActivityOrParentFragment() {
        // Removes every customEvent observer owned by this fragment, covering both the activity
        // and the parent-fragment forwarders.
        viewModel.actionEventLiveData.customEvent.removeObservers(this)
    }

    /**
     * 初始化前的方法预留, 在 init() 之前调用
     */
    @CallSuper
    protected open fun onCreatePreInit(savedInstanceState: Bundle?) {
    }

    //初始化操作
    protected abstract fun init()

    //懒加载数据,尽量避免使用不安全的回调
    @Deprecated(
        "请使用 FragmentPagerAdapter " +
                "新版的构造函数,并传入behavior=BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT"
    )
    protected open fun isCanLazyLoadData() {
        // No view yet: onViewCreated repeats the check once the binding exists.
        if (_binding == null) {
            return
        }
        if (userVisibleHint && !isHasLoad) {
            isHasLoad = true
            lazyLoadData()
        }
    }

    protected open fun isCanLazyLoadDataByNew() {
        // Ignores userVisibleHint; the pager's resume behavior decides visibility.
        if (!isHasLoad) {
            isHasLoad = true
            lazyLoadData()
        }
    }

    protected open fun isUseNewLazyLoad(): Boolean {
        // Override to return false to use the setUserVisibleHint path instead.
        return true
    }

    /**
     * 懒加载调用
     */
    protected abstract fun lazyLoadData()

    /**
     * 二次进入当前页面时调用
     * 可以做刷新操作等
     */
    @CallSuper
    open fun onSecondClick() {
    }

    /**
     * 是否需要登录
     */
    @CallSuper
    open fun needLogin(): Boolean {
        return false
    }

    /**
     * 页面唯一的VM id
     */
    abstract fun getViewModelId(): Int

    /**
     * 未找到泛型类时使用的默认ViewModel类
     */
    @Suppress("UNCHECKED_CAST")
    open fun getDefaultVMClass(): Class<BaseViewModel> {
        // Used when no generic argument resolves to a Class.
        return BaseViewModel::class.java
    }

    /**
     * 为了构造方法的参数，可以在这里进行自定义
     * 或者在当前页面取出ViewModel进行赋值
     * 注意 如果return null的话将使用泛型类或默认类
     */
    @Suppress("UNCHECKED_CAST")
    open fun initViewModel(): VM? {
        return null
    }

    /**
     * 注入ViewModel
     */
    open fun updateViewModel(viewModel: VM) {
        // The same instance is a no-op. An unset viewModel is only assigned, and onViewCreated
        // binds it later. Otherwise the old bindings are detached first, which needs a live view
        // because binding and viewLifecycleOwner throw without one.
        val isInit = this.isViewModelInit
        if (isInit) {
            if (this.viewModel == viewModel) {
                return
            }
        }

        if (isInit) {
            detachViewModel()
            this.viewModel = viewModel
            attachViewModel()
        } else {
            this.viewModel = viewModel
        }
    }

    open fun detachViewModel() {
        val viewModelId = getViewModelId()
        // Must run while the old viewModel is still assigned, since every step reads it.
        unBindingView(viewModelId, viewModel, binding)
        unRegisterUIChangeLiveDataCallBack()
        detachLoading()
    }


    open fun attachViewModel() {
        val viewModelId = getViewModelId()
        bindingView(viewModelId, viewModel, binding)
        registerUIChangeLiveDataCallBack()
        // Repeats the onViewCreated wiring for the new view model in the same order.
        viewModel.attachLoading(viewLifecycleOwner, loadingState)
        attachLoading()
    }

    @Suppress("UNCHECKED_CAST")
    open fun <VM : ViewModel> createViewModel(modelClass: Class<*>): VM {
        // Uses the shared factory from InitViewModelFactory with the activity's application,
        // scoped to this fragment.
        return ViewModelProvider(this, InitViewModelFactory.getInstance<ViewModel>(activity?.application)).get(modelClass as Class<VM>)
    }


    override fun createAttachChildViewModel(obj: Any): BaseViewModel {
        // Only ProgressBarDialog is supported; any other caller gets a RuntimeException.
        if (obj !is ProgressBarDialog) {
            throw RuntimeException("无此类的ViewModel")
        }
        // The lazy is read immediately, so this is plain creation; being fragment-scoped, every
        // ProgressBarDialog asking here gets the same ProgressBarVM.
        return lazy {
            ViewModelProvider(this,
                object : InitViewModelFactory<ViewModel>(activity!!.application) {
                    override fun init(viewModel: ViewModel) {
                        val vm = viewModel as ProgressBarVM
                    }
                }
            ).get(ProgressBarVM::class.java)
        }.value
    }

    inline fun <reified VM : BaseViewModel> getActivityViewModel(): VM? {
        val host = activity
        return if (host != null) {
            // Activity-scoped: fragments of the same activity that ask for the same class receive
            // one shared instance.
            lazy {
                ViewModelProvider(host,
                    object : InitViewModelFactory<ViewModel>(host.application) {
                        override fun init(viewModel: ViewModel) {
                            val vm = viewModel as VM
                        }
                    }
                ).get(VM::class.java)
            }.value
        } else {
            null
        }
    }

    inline fun <reified VM : BaseViewModel> getParentViewModel(): VM? {
        // Scoped to the parent fragment so sibling children share it; host.activity!! throws if
        // the parent is detached.
        val host = parentFragment
        return if (host != null) {
            lazy {
                ViewModelProvider(host,
                    object : InitViewModelFactory<ViewModel>(host.activity!!.application) {
                        override fun init(viewModel: ViewModel) {
                            val vm = viewModel as VM
                        }
                    }
                ).get(VM::class.java)
            }.value
        } else {
            null
        }
    }

}
