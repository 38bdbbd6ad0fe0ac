/*
 * Gives data-bound dialog fragments a common base that inflates a layout, resolves a view model,
 * binds it to the layout and relays the view model's UI events. In onViewCreated the order is:
 * resolve and bind the view model, subscribe to navigation, dismiss, loading and toast events,
 * create the loading observer, attach loading, then run the subclass's init. The view model
 * normally comes from the last type argument of the nearest parameterized superclass. After
 * isFormExternal has been called, it is taken from a parent fragment or activity that implements
 * ParentViewModelProvider instead. The external flag is written to the saved-state bundle and
 * restored in onCreate, so it survives recreation.
 */
package com.dalletia.base.view.dialog

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.CallSuper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalletia.base.view.base.InitViewModelFactory
import com.dalletia.base.view.extension.startActivityForClass
import com.dalletia.base.view.extension.startActivityForClassResult
import com.dalletia.base.view.model.BaseViewModel
import com.dalletia.base.view.net.dialog.ProgressBarDialog
import com.dalletia.base.view.net.dialog.model.ProgressBarVM
import com.dalletia.base.view.net.observer.LoadingObserver
import com.dalletia.network.mvvm.model.AbsViewModel
import com.dalletia.network.mvvm.model.IBaseViewModel
import java.lang.reflect.ParameterizedType

abstract class BaseDialogFragment<T : ViewDataBinding, VM : BaseViewModel> : DialogFragment() ,
    ParentViewModelProvider {
    protected var _binding: T? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    protected val binding: T
        get() = _binding!!
    /**
     * Assigned either early by isFormExternal or in initViewDataBinding; isViewModelInit guards
     * reads before that.
     */
    protected lateinit var viewModel: VM
    /**
     * Becomes true on a showDialog event and false on dismissDialog; loadingObserver reacts to
     * both.
     */
    protected val loadingState = MutableLiveData<Boolean>()
    protected lateinit var loadingObserver: LoadingObserver
    /**
     * Chooses the external view model path in initViewDataBinding.
     */
    protected var isFormExternal = false

    var externalTag: String = javaClass.name
        protected set
    protected abstract fun getLayoutId(): Int
    protected abstract fun getViewModelId(): Int
    protected abstract fun init()
    protected fun isViewModelInit() = this::viewModel.isInitialized


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root is not attached to the container; DialogFragment places the returned view
        // itself.
        _binding = DataBindingUtil.inflate<T>(inflater, getLayoutId(), container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is no longer referenced.
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the key, the current value stays as it is, including a value set by
        // isFormExternal before onCreate.
        if (savedInstanceState != null && savedInstanceState.containsKey(EX_BOOL_IS_FROM_EXTERNAL)) {
            this.isFormExternal = savedInstanceState.getBoolean(EX_BOOL_IS_FROM_EXTERNAL)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(EX_BOOL_IS_FROM_EXTERNAL, isFormExternal)
    }

    override fun onStart() {
        super.onStart()
        // Makes the window background transparent on each start, so only the inflated layout
        // draws.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(resources.getColor(android.R.color.transparent)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, because every step below reads viewModel.
        initViewDataBinding()
        registerUIChangeLiveDataCallBack()
        loadingObserver = LoadingObserver(this)
        viewModel.attachLoading(this, loadingState)
        attachLoading()
        init()
    }

    protected open fun registerUIChangeLiveDataCallBack() {
        registerUIChangeCallback()
        registerDismissEvent()
        registerUIShowCallback()
    }

    protected open fun registerUIChangeCallback() {

        //跳入新页面
        viewModel.uiChangeLiveData.startActivityEvent.observe(
            this
        ) { params ->
            val clz = params["CLASS"] as Class<*>
            // A REQUEST_CODE entry switches to a for-result launch; BUNDLE may be absent.
            val bundle = params["BUNDLE"] as? Bundle
            val requestCode = params["REQUEST_CODE"] as? Int
            if (requestCode != null) {
                startActivityForClassResult(this, clz, requestCode, bundle)
                return@observe
            }
            startActivityForClass(this, clz, bundle)
        }

        //设置返回值
        viewModel.uiChangeLiveData.setResultEvent.observe(
            this
        ) { data ->
            activity?.setResult(Activity.RESULT_OK, data)
            // Finishes the host activity, not just this dialog.
            activity?.finish()
        }

        //关闭界面
        viewModel.uiChangeLiveData.finishEvent.observe(
            this
        ) { activity?.finish() }

        //关闭上一层
        viewModel.uiChangeLiveData.onBackPressedEvent.observe(
            this
        ) { activity?.onBackPressed() }
    }

    /**
     * 注册关闭弹窗事件
     */
    protected open fun registerDismissEvent() {
        // Goes through the overridden dismiss, which prints exceptions instead of throwing them.
        viewModel.uiChangeLiveData.dismissEvent.observe(this){
            dismiss()
        }
    }

    /**
     * 显示加载对话框
     */
    protected open fun registerUIShowCallback() {
        // 显示dialog
        viewModel.defUI.showDialog.observe(this
        ) {
            // The progress value is set before the state flips to true, so the observer has it
            // when it reacts.
            loadingObserver.setProgress(it)
            loadingState.value = true
        }
        // 关闭dialog
        viewModel.defUI.dismissDialog.observe(this
        ) { loadingState.setValue(false) }
        // 显示Toast
        viewModel.defUI.toastEvent.observe(this
        ) { toastEvent(it) }

        viewModel.defUI.toastFailureEvent.observe(this
        ) { toastFailureEvent(it) }
    }

    protected open fun toastEvent(toastText: CharSequence?) {
        Toast.makeText( context ,  toastText ,  Toast.LENGTH_SHORT).show()
    }

    protected open fun toastFailureEvent(toastFailureText: CharSequence?) {
        Toast.makeText( context ,  toastFailureText ,  Toast.LENGTH_SHORT).show()
    }

    open fun attachLoading() {
        // Needs loadingObserver, which is assigned just before this call in onViewCreated; calling
        // earlier fails on the lateinit.
        loadingState.observe(this, loadingObserver )
    }

    protected open fun initViewDataBinding() {
        // Reuses a view model already supplied through isFormExternal instead of creating another.
        var viewModel: BaseViewModel? = if ( isViewModelInit() ) this.viewModel else null
        if (viewModel == null) {
            //--本类
            var modelClass: Class<*>? = javaClass
            //--找父类，直到找到父类为ParameterizedType
            while (modelClass != null &&  modelClass.genericSuperclass as? ParameterizedType == null) {
                val rawTypeClz = modelClass.genericSuperclass
                modelClass = if (rawTypeClz is Class<*>) rawTypeClz else null
            }
            //--得到父类的真实类型的参数
            modelClass = ( ( modelClass?.genericSuperclass  as? ParameterizedType )?.actualTypeArguments?.let {
                // The last type argument is VM in BaseDialogFragment<T, VM>. If it is not a Class,
                // for example a type variable, getDefaultVMClass is used.
                val modelRawType = it[ it.size -1 ]
                modelRawType as? Class<*>
            } ) ?: this.getDefaultVMClass()
            viewModel = if ( isFormExternal ) getViewModelFromExternal(  modelClass ) else createViewModel( modelClass )
            this.viewModel = viewModel as  VM
        }
        val variableId = getViewModelId()
        //关联ViewModel
        bindingView(variableId, this.viewModel, binding)
    }
    protected open fun initViewModelFromExternal( provider: ParentViewModelProvider ){
        // Only acts when the fragment is external and has no view model yet; otherwise
        // initViewDataBinding resolves it later.
        if ( isFormExternal  && isViewModelInit().not()){
            this.viewModel = provider.createAttachChildViewModel( this ) as VM
        }
    }
    /**
     * 关联视图
     */
    @CallSuper
    protected open fun bindingView(viewModelId: Int, viewModel: ViewModel, binding: ViewDataBinding) {
        binding.setVariable(viewModelId, viewModel)
        binding.lifecycleOwner = this
        // Registers IBaseViewModel instances to receive this fragment's lifecycle events.
        if (viewModel is IBaseViewModel) lifecycle.addObserver(viewModel)
    }

    protected open fun getDefaultVMClass(): Class< BaseViewModel >{
        return BaseViewModel::class.java
    }

    /**
     * Call before showing. It returns this so it can be chained, and the tag defaults to the class
     * name.
     */
    open fun  isFormExternal( provider: ParentViewModelProvider , tag: String = javaClass.name ) : BaseDialogFragment<T, VM>{
        this.isFormExternal = true
        this.externalTag = tag
        initViewModelFromExternal( provider )
        return this
    }
    protected open fun <VM : AbsViewModel> createViewModel(modelClass: Class<*>):VM{
        // Scoped to this fragment, with a factory built from the activity's application.
        return  ViewModelProvider( this , InitViewModelFactory.getInstance<ViewModel>( activity?.application ))[modelClass as Class<VM>]
    }
    protected open fun <VM : BaseViewModel> getViewModelFromExternal( modelClass: Class<*>): VM {
        // The lookup order is parent fragment, then activity, then a view model created in this
        // fragment's own scope.
        return if ( parentFragment != null && parentFragment as? ParentViewModelProvider != null ){
            ( parentFragment as ParentViewModelProvider).createAttachChildViewModel(this) as VM
        }else if( activity  as? ParentViewModelProvider != null ){
            ( activity as ParentViewModelProvider).createAttachChildViewModel( this ) as VM
        } else{
            createViewModel<VM>(modelClass )
        }
    }
    override fun createAttachChildViewModel(obj: Any) : BaseViewModel{
        // Only ProgressBarDialog children are served; any other caller gets a RuntimeException.
        if ( obj as? ProgressBarDialog == null ){
            throw RuntimeException("无此类的ViewModel")
        }
        // The lazy value is read on the return line, so a ProgressBarVM scoped to this fragment is
        // fetched or created then; the init override only casts.
        val model : BaseViewModel by lazy {
            ViewModelProvider(this , object : InitViewModelFactory<ViewModel>(  activity!!.application  ) {
                override fun init( viewModel : ViewModel ) {
                    viewModel as ProgressBarVM
                }
            } ).get(ProgressBarVM::class.java)as VM
        }
        return  model
    }


    /**
     * 弹窗显示
     *
     */
    override fun show( manager: FragmentManager, tag: String? ){
        // Exceptions from showing are printed, not propagated to the caller.
        try {
            super.show( manager ,  tag )
        } catch ( e: Exception ) {
            e.printStackTrace()
        }

    }

    /**
     * dialog 消失
     *
     */
    override fun dismiss(){
        try {
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取 activity 域内预设ViewModel
     */
    inline fun <reified VM : BaseViewModel> getActivityViewModel(): VM? {
        // Returns null when no activity is attached. The view model lives in the activity's scope,
        // so anything else asking for the same class there gets the same instance.
        return ( activity?.let {
            ViewModelProvider( it , object : InitViewModelFactory<ViewModel>(  it.application  ) {
                override fun init(  viewModel : ViewModel ) {
                    viewModel as BaseViewModel
                }
            }).get( VM::class.java)
        } )
    }

    /**
     * 获取父Fragment域内预设ViewModel
     */
    inline fun <reified VM : BaseViewModel> getParentViewModel(): VM? {
        return ( parentFragment?.let {
            // Returns null without a parent fragment, and throws if that parent has no activity,
            // because of the !!.
            ViewModelProvider( it , object : InitViewModelFactory<ViewModel>(  it.activity!!.application  ) {
                override fun init(  viewModel: ViewModel ) {
                    viewModel as BaseViewModel
                }
            }).get( VM::class.java)
        } )
    }


    companion object {
        const val EX_BOOL_IS_FROM_EXTERNAL = "isFormExternal"
    }

}
