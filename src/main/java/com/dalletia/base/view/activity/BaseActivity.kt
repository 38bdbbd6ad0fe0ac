/*
 * Serves as a base activity that links a data-binding layout to a view model and turns the view
 * model's UI events into navigation, dialogs and toasts. onCreate runs in a fixed order: the login
 * and preload gates, then inflating the binding and resolving the view model, then registering
 * observers, then creating the loading observer, and finally the subclass's init. The view model
 * comes from initViewModel, from the last generic type argument found by reflection, or from
 * getDefaultVMClass, in that order. The loadingState LiveData is the shared switch: the show and
 * dismiss dialog events set it, and loadingObserver reacts to it.
 */
package com.dalletia.base.view.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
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

/*定义一个继承ParentViewModelProvider接口的泛型数据绑定类型的BaseActivity抽象类作为公共基类*/
abstract class BaseActivity<T : ViewDataBinding, VM : BaseViewModel> : FragmentActivity(),
    ParentViewModelProvider {
    /**
     * Assigned to this in onCreate, before the gates, so it is set even when setup stops early.
     */
    protected lateinit var baseActivity: BaseActivity<T, VM>
    //ViewDataBinding子类的对象binding声明
    lateinit var binding: T

    //Bean类ViewModel的泛型子类的对象viewModel声明
    lateinit var viewModel: VM

    // 默认使用 base 中提供的 ProgressBarDialog
    protected lateinit var loadingObserver: LoadingObserver
    // 错误或加载状态
    protected val loadingState = MutableLiveData<Boolean>()


    /*onCreate方法的固定流程*/
    override fun onCreate(savedInstanceState: Bundle?) {
        //布局延伸到状态栏下
        window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        //调用父类的onCreate()方法
        super.onCreate(savedInstanceState)
        baseActivity = this
        //登录拦截
        if (needLogin()) {
            // Returning here skips all setup, so binding, viewModel and loadingObserver stay
            // uninitialized, and reading them throws; isViewModelInit lets callers check first.
            return
        }
        if (preLoad()) {
            return
        }
        //初始化 binding 和 viewModel
        initViewDataBinding()
        //注册 dialog 显示观察者
        registerUIChangeLiveDataCallBack()
        //初始化 ProgressBarDialog
        loadingObserver = LoadingObserver(this)
        //关联 loading 对象
        viewModel.attachLoading(this, loadingState)
        // Runs after the view model has received loadingState, so both sides share the same
        // LiveData before the subclass hooks run.
        attachLoading()
        // Receives the saved state and runs after all base wiring but before init.
        onCreatePreInit(savedInstanceState)
        //初始化方法
        init()
    }

    /**
     * Open so a subclass can observe loadingState with something other than the default
     * ProgressBarDialog observer.
     */
    open fun attachLoading(){
        loadingState.observe(
            this,
            loadingObserver
        )
    }

    /**
     * @param toastText
     */
    protected open fun toastEvent(toastText: CharSequence?) {
        Toast.makeText(this, toastText, Toast.LENGTH_SHORT).show()

    }

    /**
     * @param toastFailureText
     */
    protected open fun toastFailureEvent(toastFailureText: CharSequence?) {
        Toast.makeText(this, toastFailureText, Toast.LENGTH_SHORT).show()

    }

    /**
     * Navigation and result observers are registered before the dialog and toast observers.
     */
    protected open fun registerUIChangeLiveDataCallBack() {
        //注册以及回调
        registerUIChangeCallback()
        registerUIShowCallback()
    }

    //绑定ui改变事件点击方法
    protected open fun registerUIChangeCallback() {
        // The event map needs a Class under "CLASS", because that cast is not a safe cast;
        // "BUNDLE" and "REQUEST_CODE" are optional and become null if absent or of the wrong type.
        viewModel.uiChangeLiveData.startActivityEvent.observe(this,
            object : Observer<Map<String?, Any?>?> {
                override fun onChanged(params: Map<String?, Any?>?) {
                    val clz = params?.get("CLASS") as Class<*>
                    val bundle: Bundle? =
                        params?.get("BUNDLE") as? Bundle
                    val requestCode =
                        params?.get("REQUEST_CODE") as? Int
                    // For example, REQUEST_CODE 100 starts the target for a result with code 100,
                    // and a map without that key starts it plainly.
                    if (requestCode != null) {
                        startActivityForClassResult(this@BaseActivity, clz, requestCode, bundle)
                    } else {
                        startActivityForClass(this@BaseActivity, clz, bundle)
                    }
                }
            })
        // Sets RESULT_OK with the given intent before finishing, so the caller receives the data
        // as the activity closes.
        viewModel.uiChangeLiveData.setResultEvent.observe(this, object :
            Observer<Intent> {
            override fun onChanged(data: Intent) {
                setResult(RESULT_OK, data)
                finish()
            }
        })
        viewModel.uiChangeLiveData.finishEvent.observe(this, object : Observer<Void?> { //关闭界面

            override fun onChanged(it: Void?) {
                finish()
            }
        })
        viewModel.uiChangeLiveData.onBackPressedEvent.observe(this, object :
            Observer<Void?> {
            override fun onChanged(it: Void?) {
                onBackPressed()
            }
        })
    }

    //绑定ui改变事件点击方法
    protected open fun registerUIShowCallback() {
        // The progress text is set before loadingState turns true, so the observer already has the
        // message when it shows the dialog.
        viewModel.defUI.showDialog.observe(this, object : Observer<CharSequence?> { //显示dialog
            override fun onChanged(it: CharSequence?) {
                loadingObserver.setProgress(it)
                loadingState.value = true
            }
        })
        viewModel.defUI.dismissDialog.observe(this, object : Observer<Void?> { //销毁dialog
            override fun onChanged(it: Void?) {
                loadingState.value = false
            }
        })
        viewModel.defUI.toastEvent.observe(this, object : Observer<CharSequence?> {
            override fun onChanged(it: CharSequence?) {
                toastEvent(it)
            }
        })
        viewModel.defUI.toastFailureEvent.observe(this, object : Observer<CharSequence?> {
            override fun onChanged(it: CharSequence?) {
                toastFailureEvent(it)
            }
        })
    }

    /*initViewDataBinding()方法内容补全，通过给ViewDataBinding子类对象binding设置布局容器和给viewModel对象赋值*/
    protected open fun initViewDataBinding() {
        //DataBindingUtil类需要在project的build中配置 dataBinding {enabled = true }, 初始化binding,并设置对应xml
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        //initViewModel()未提供实例时, 通过反射取泛型中的viewmodel类型创建实例
        var viewModel: BaseViewModel? = initViewModel()
        // A non-null instance from initViewModel skips the reflective lookup entirely.
        if (viewModel == null) {
            var modelClass: Class<*>? = javaClass
            //向上查找第一个带泛型参数的父类
            while (modelClass != null && modelClass.genericSuperclass !is ParameterizedType) {
                modelClass = modelClass.genericSuperclass as? Class<*>
            }
            val type = modelClass?.genericSuperclass as? ParameterizedType
            if (type != null) { //如果是泛型参数的类型
                val types = type.actualTypeArguments //获取类型数组
                // VM is the second and last type parameter of BaseActivity, so the last argument
                // is taken; an argument that is not a plain Class yields null and falls through to
                // the default class.
                modelClass = types[types.size - 1] as? Class<*> //获取参数的最后一个类型
            }
            if (modelClass == null) {
                //未取到泛型参数时使用默认的ViewModel类型
                modelClass = getDefaultVMClass()
            }
            // Built through ViewModelProvider with this activity as owner, so the same instance is
            // returned again after a configuration change.
            viewModel = createViewModel<BaseViewModel>(modelClass!!) as BaseViewModel
        }
        this.viewModel = viewModel as VM
        val viewModelId = getViewModelId()
        //绑定VM变量
        bindingView(viewModelId, this.viewModel, binding)
    }
    /**
     * Puts the view model into the layout variable with the given binding id and makes this
     * activity the lifecycle owner, so LiveData bound in the XML updates; an IBaseViewModel also
     * receives this activity's lifecycle events.
     */
    fun bindingView(viewModelId: Int, viewModel: ViewModel,binding: ViewDataBinding){
        binding.setVariable(viewModelId, viewModel)
        binding.lifecycleOwner = this
        if (viewModel is IBaseViewModel){
            lifecycle.addObserver(viewModel)
        }

    }


    //是否需要登录判断
    protected open fun needLogin(): Boolean {
        return false
    }

    /**
     * 判断当前Activity是否已经初始化
     *
     * @return
     */
    protected open fun preLoad(): Boolean {
        return false
    }

    //默认使用BaseViewModel
    open fun getDefaultVMClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    protected open fun onCreatePreInit(savedInstanceState: Bundle?) {}

    //默认设置为透明
    protected open fun checkTransStatus(): Boolean {
        // Returns true only on KitKat (API 19) or newer.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
    }

    //透明化状态栏, 默认空实现
    protected open fun setTranslucentStatus(on: Boolean) {
    }

    /**
     * 初始化 ViewDataBinding 布局文件 id
     *
     * @return layout xml id
     */
    protected abstract fun getLayoutId(): Int

    /**
     * 实例化ViewModel, 如果没有提供实例, 将通过泛型参数或 getDefaultVMClass() 创建
     *
     * @return ViewModel 实例
     */
    open fun initViewModel(): VM? {
        return null
    }

    /**
     * 判断 viewModel 是否已经初始化
     *
     * @return before init viewModel onCreate call not check
     */
    fun isViewModelInit(): Boolean {
        // Stays false when needLogin or preLoad ended onCreate early.
        return this::viewModel.isInitialized
    }

    /**
     * 初始化 ViewModelId
     *
     * @return ViewModelId
     */
    abstract fun getViewModelId(): Int

    /**
     * Activity配置的初始化调用，子类重写该方法后会在初始化 binding 布局，viewModel 和 dialog loading 对象之后调用，在onCreate中最后执行
     */
    protected abstract fun init()

    //添加子ViewModel
    override fun createAttachChildViewModel(obj: Any): BaseViewModel {
        // ProgressBarDialog is the only type handled; lazy is read at once, so the lazy wrapper
        // does not defer anything. The provider is scoped to this activity, so repeated calls
        // return the same ProgressBarVM.
        if (obj is ProgressBarDialog) {
            return lazy {
                ViewModelProvider(this, object : InitViewModelFactory<ViewModel>(application) {
                    override fun init(viewModel: ViewModel) {
                        viewModel as ProgressBarVM
                    }
                }).get(ProgressBarVM::class.java)
            }.value
        }
        // Any other object type makes this method throw.
        throw RuntimeException("无此类的ViewModel")
    }


    //创建ViewModel
    open fun <VM : ViewModel> createViewModel(modelClass: Class<*>): VM {
        // The factory comes from a shared getInstance call keyed on the application, unlike the
        // one-off factory in createAttachChildViewModel.
        val factory = InitViewModelFactory.getInstance<ViewModel>(application)
        val viewModelProvider = ViewModelProvider(this, factory)
        val viewModel = viewModelProvider.get(modelClass as Class<VM>)
        return viewModel
    }

    companion object {
        /**
         * 启动一个activity
         *
         * @param context  context
         * @param cls 继承BaseActivity
         */
        @JvmStatic
        fun start(context: Context, cls: Class<out BaseActivity<*, *>>) {
            // Builds an Intent with no extras or flags, so the target activity gets no Bundle.
            val starter =
                Intent(context, cls)
            context.startActivity(starter)
        }
    }
}
