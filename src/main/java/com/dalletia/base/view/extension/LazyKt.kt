/*
 * Extension helpers for Android activities and fragments. They fetch ViewModels through an
 * InitViewModelFactory that runs a caller block, and read intent extras or fragment arguments by
 * reified type, with or without a default. They also toggle the light status-bar flag, start
 * activities with an optional bundle, and copy a child BaseViewModel's LiveData events into a
 * parent. The arg and argList functions return Lazy objects that read the source on first access,
 * while the matching Value functions read it at once. Type dispatch compares T's Java class
 * against the boxed class of each supported primitive.
 */
package com.dalletia.base.view.extension

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.Window
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalletia.base.view.base.InitViewModelFactory
import com.dalletia.base.view.model.BaseViewModel

/**
 * The lazy is read at once through .value, so nothing is deferred and the provider lookup runs on
 * every call. ViewModelProvider returns the instance already held in this activity's store for T's
 * class, and the block is handed to the factory's init override.
 */
inline fun <reified T : ViewModel> FragmentActivity.viewModel(crossinline block: (T) -> Unit): T =
    lazy {
        ViewModelProvider(this, object : InitViewModelFactory<T>(application) {
            override fun init(viewModel: T) {
                block(viewModel)
            }
        })[T::class.java]
    }.value


/**
 * The store key combines the class name with the key (a null key becomes "null"), so different
 * types never share an entry; it is stored apart from the unkeyed overload.
 */
inline fun <reified T : ViewModel> FragmentActivity.viewModel(key:Int? = null,crossinline block: (T) -> Unit): T =
        lazy {
            ViewModelProvider(this, object : InitViewModelFactory<T>(application) {
                override fun init(viewModel: T) {
                    block(viewModel)
                }
            })[T::class.java.name + ":" + key,T::class.java]
        }.value
/**
 * The lookup uses the fragment as store owner, so the instance belongs to this fragment and is not
 * shared with its activity. activity!! throws if the fragment is not attached, so call this only
 * while it is attached.
 */
inline fun <reified T : ViewModel> Fragment.viewModel(crossinline block: (T) -> Unit): T =
    lazy {
        ViewModelProvider(this, object : InitViewModelFactory<T>(activity!!.application) {
            override fun init(viewModel: T) {
                block(viewModel)
            }
        })[T::class.java]
    }.value

/**
 * Same keyed lookup as the activity version, scoped to this fragment's store. For example, key 3
 * for class com.x.FooVm stores the entry under "com.x.FooVm:3", and a null key stores it under
 * "com.x.FooVm:null".
 */
inline fun <reified T : ViewModel> Fragment.viewModel(key:Int? = null,crossinline block: (T) -> Unit): T =
        lazy {
            ViewModelProvider(this, object : InitViewModelFactory<T>(activity!!.application) {
                override fun init(viewModel: T) {
                    block(viewModel)
                }
            })[T::class.java.name + ":" + key,T::class.java]
        }.value
/**
 * #activity 参数延迟扩展
 */
inline fun <reified T> Activity.arg(key: String) = lazy {
    // With a reified T, T::class.java is the boxed class (java.lang.Integer for Int), which is why
    // the branches compare against javaObjectType. A missing key yields null for String and
    // Parcelable, but 0, 0L, 0f, 0.0 or false for the primitive branches.
    return@lazy when (T::class.java) {
        String::class.java -> intent.getStringExtra(key) as T?
        Int::class.javaObjectType -> intent.getIntExtra(key, 0) as T?
        Long::class.javaObjectType -> intent.getLongExtra(key, 0L) as T?
        Float::class.javaObjectType -> intent.getFloatExtra(key, 0f) as T?
        Double::class.javaObjectType -> intent.getDoubleExtra(key, 0.0) as T?
        Boolean::class.javaObjectType -> intent.getBooleanExtra(key, false) as T?
        else -> intent.getParcelableExtra<Parcelable>(key) as T?
    }
}

/**
 * Any type not listed is read as a Parcelable and cast to T, so it suits only Parcelable types.
 */
inline fun <reified T> Activity.argByDefault(key: String, default: T) = lazy {
    return@lazy when (T::class.java) {
        // A missing key gives the default. The primitive branches check for the key first, since
        // their getters return a zero value for a missing key.
        String::class.java -> (intent.getStringExtra(key) ?: default) as T
        // takeIf gives null when the key is absent, so the elvis falls back. For example, with no
        // "page" extra and a default of 1 the result is 1, while an extra of 0 gives 0.
        Int::class.javaObjectType -> (intent.takeIf { it.hasExtra(key) }?.getIntExtra(key, 0) ?: default) as T
        Long::class.javaObjectType -> (intent.takeIf { it.hasExtra(key) }?.getLongExtra(key, 0L) ?: default) as T
        Float::class.javaObjectType -> (intent.takeIf { it.hasExtra(key) }?.getFloatExtra(key, 0f) ?: default) as T
        Double::class.javaObjectType -> (intent.takeIf { it.hasExtra(key) }?.getDoubleExtra(key, 0.0) ?: default) as T
        Boolean::class.javaObjectType -> (intent.takeIf { it.hasExtra(key) }?.getBooleanExtra(key, false) ?: default) as T
        else -> (intent.getParcelableExtra<Parcelable>(key) ?: default) as T
    }
}

/**
 * Unlike arg, this reads the intent as soon as it is called, so the activity's intent must already
 * be set.
 */
inline fun <reified T> Activity.argValue(key: String) = arg<T>(key).value

inline fun <reified T> Activity.argValueByDefault(key: String, default: T) =
    argByDefault(key, default).value

/**
 * The element types handled are String, Int and CharSequence, and any other T is read as a
 * Parcelable list. The result is null when the key is missing.
 */
inline fun <reified T> Activity.argList(key: String) = lazy {
    return@lazy when (T::class.java) {
        String::class.java -> intent.getStringArrayListExtra(key) as ArrayList<T>?
        Int::class.javaObjectType -> intent.getIntegerArrayListExtra(key) as ArrayList<T>?
        CharSequence::class.java -> intent.getCharSequenceArrayListExtra(key) as ArrayList<T>?
        else -> intent.getParcelableArrayListExtra<Parcelable>(key) as ArrayList<T>?
    }
}

/**
 * The default is returned whenever the getter yields null, which includes a missing key.
 */
inline fun <reified T> Activity.argListByDefault(
    key: String,
    default: ArrayList<T>
) = lazy {
    return@lazy when (T::class.java) {
        String::class.java -> (intent.getStringArrayListExtra(key) ?: default) as ArrayList<T>
        Int::class.javaObjectType -> (intent.getIntegerArrayListExtra(key) ?: default) as ArrayList<T>
        CharSequence::class.java -> (intent.getCharSequenceArrayListExtra(key) ?: default) as ArrayList<T>
        else -> (intent.getParcelableArrayListExtra<Parcelable>(key) ?: default) as ArrayList<T>
    }
}

/**
 * Reads the list at once, so it has the same timing need as argValue.
 */
inline fun <reified T> Activity.argListValue(key: String) = argList<T>(key).value

inline fun <reified T> Activity.argListValueByDefault(
    key: String,
    default: ArrayList<T>
) = argListByDefault(key, default).value

/**
 * #fragment 参数延迟扩展
 */
inline fun <reified T> Fragment.arg(key: String) = lazy {
    // If the fragment has no arguments, every branch yields null. A missing key gives 0 or false
    // for the primitive branches. Unlike the activity version, unlisted types yield null rather
    // than a Parcelable lookup.
    return@lazy when (T::class.java) {
        String::class.java -> arguments?.getString(key) as T?
        Int::class.javaObjectType -> arguments?.getInt(key) as T?
        Long::class.javaObjectType -> arguments?.getLong(key, 0L) as T?
        Float::class.javaObjectType -> arguments?.getFloat(key, 0f) as T?
        Double::class.javaObjectType -> arguments?.getDouble(key, 0.0) as T?
        Boolean::class.javaObjectType -> arguments?.getBoolean(key, false) as T?
        else -> null
    }
}

inline fun <reified T> Fragment.argByDefault(key: String, default: T) = lazy {
    // The default is used when arguments are absent or the key is missing, and unlisted types
    // always get the default.
    return@lazy when (T::class.java) {
        String::class.java -> (arguments?.getString(key) ?: default) as T
        Int::class.javaObjectType -> (arguments?.takeIf { it.containsKey(key) }?.getInt(key) ?: default) as T
        Long::class.javaObjectType -> (arguments?.takeIf { it.containsKey(key) }?.getLong(key, 0L) ?: default) as T
        Float::class.javaObjectType -> (arguments?.takeIf { it.containsKey(key) }?.getFloat(key, 0f) ?: default) as T
        Double::class.javaObjectType -> (arguments?.takeIf { it.containsKey(key) }?.getDouble(key, 0.0) ?: default) as T
        Boolean::class.javaObjectType -> (arguments?.takeIf { it.containsKey(key) }?.getBoolean(key, false) ?: default) as T
        else -> default
    }
}

/**
 * Reads arguments immediately, so it reflects whatever arguments are set at the time of the call.
 */
inline fun <reified T> Fragment.argValue(key: String) = arg<T>(key).value

inline fun <reified T> Fragment.argValueByDefault(key: String, default: T) =
    argByDefault(key, default).value

/**
 * A null arguments bundle or a missing key yields null. Types other than String, Int and
 * CharSequence are read as a Parcelable list.
 */
inline fun <reified T> Fragment.argList(key: String) = lazy {
    return@lazy when (T::class.java) {
        String::class.java -> arguments?.getStringArrayList(key) as ArrayList<T>?
        Int::class.javaObjectType -> arguments?.getIntegerArrayList(key) as ArrayList<T>?
        CharSequence::class.java -> arguments?.getCharSequenceArrayList(key) as ArrayList<T>?
        else -> arguments?.getParcelableArrayList<Parcelable>(key) as ArrayList<T>?
    }
}

inline fun <reified T> Fragment.argListByDefault(
    key: String,
    default: ArrayList<T>
) = lazy {
    return@lazy when (T::class.java) {
        // These branches carry no cast to ArrayList<T>, unlike the activity version. The default
        // applies when arguments are null or the key is missing.
        String::class.java -> arguments?.getStringArrayList(key) ?: default
        Int::class.javaObjectType -> arguments?.getIntegerArrayList(key) ?: default
        CharSequence::class.java -> arguments?.getCharSequenceArrayList(key) ?: default
        else -> arguments?.getParcelableArrayList<Parcelable>(key) ?: default
    }
}

inline fun <reified T> Fragment.argListValue(key: String) = argList<T>(key).value

inline fun <reified T> Fragment.argListValueByDefault(
    key: String,
    default: ArrayList<T>
) = argListByDefault(key, default).value

/**
 * setDark = true sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which draws dark status-bar icons. false
 * clears only that bit and leaves the other visibility flags as they were. Below API 23 (M) the
 * call does nothing.
 */
fun Window.setStatusIconColor(setDark: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        var vis = decorView.systemUiVisibility
        vis = if (setDark) {
            vis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else vis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        decorView.systemUiVisibility = vis
    }
}
/**
 * Starts T with an intent that carries no extras.
 */
inline fun <reified T : Activity> Activity.startActivity(){
    startActivity(Intent(this, T::class.java))
}

/**
 * putExtras copies the bundle's entries into the intent, and a null bundle adds nothing.
 */
inline fun <reified T : Activity> Activity.startActivity(bundle:Bundle?){
    startActivity(Intent(this, T::class.java).apply { 
        bundle?.apply { 
            putExtras(this)
        }
    })
}

/**
 * requestCode comes back to this activity's onActivityResult when T finishes with a result.
 */
inline fun <reified T : Activity> Activity.startActivityForResult(requestCode:Int){
    startActivityForResult(Intent(this, T::class.java),requestCode)
}

inline fun <reified T : Activity> Activity.startActivityForResult(requestCode:Int,bundle:Bundle?){
    startActivityForResult(Intent(this, T::class.java).apply {
        bundle?.apply {
            putExtras(this)
        }
    },requestCode)
}


/**
 * Class-based variants serve targets known only at run time, and each one delegates with a null
 * bundle.
 */
fun Activity.startActivityForClass(clz:Class<*>){
    startActivityForClass(clz, null)
}

fun Activity.startActivityForClass(clz:Class<*>, bundle:Bundle?){
    startActivity(Intent(this, clz).apply { 
        bundle?.apply { 
            putExtras(this)
        }
    })
}

fun Activity.startActivityForClassResult(clz:Class<*>,requestCode:Int){
    startActivityForClassResult(clz, requestCode, null)
}

fun Activity.startActivityForClassResult(clz:Class<*>,requestCode:Int,bundle:Bundle?){
    startActivityForResult(Intent(this, clz).apply {
        bundle?.apply {
            putExtras(this)
        }
    },requestCode)
}
/**
 * The intent is built from the fragment's context, which is null while the fragment is detached,
 * so call this only while attached.
 */
inline fun <reified T : Activity> Fragment.startActivity(){
    startActivity(Intent(this.context, T::class.java))
}

inline fun <reified T : Activity> Fragment.startActivity(bundle:Bundle?){
    startActivity(Intent(this.context, T::class.java).apply {
        bundle?.apply {
            putExtras(this)
        }
    })
}

/**
 * Started through the fragment, so the result is delivered to this fragment's onActivityResult.
 */
inline fun <reified T : Activity> Fragment.startActivityForResult(requestCode:Int){
    startActivityForResult(Intent(this.context, T::class.java),requestCode)
}

inline fun <reified T : Activity> Fragment.startActivityForResult(requestCode:Int,bundle:Bundle?){
    startActivityForResult(Intent(this.context, T::class.java).apply {
        bundle?.apply {
            putExtras(this)
        }
    },requestCode)
}

/**
 * Class-based fragment variants follow the same bundle and attachment rules as the reified ones.
 */
fun Fragment.startActivityForClass(clz:Class<*>){
    startActivityForClass(clz, null)
}

fun Fragment.startActivityForClass(clz:Class<*>, bundle:Bundle?){
    startActivity(Intent(this.context, clz).apply {
        bundle?.apply {
            putExtras(this)
        }
    })
}

fun Fragment.startActivityForClassResult(clz:Class<*>,requestCode:Int){
    startActivityForClassResult(clz, requestCode, null)
}

fun Fragment.startActivityForClassResult(clz:Class<*>,requestCode:Int,bundle:Bundle?){
    startActivityForResult(Intent(this.context, clz).apply {
        bundle?.apply {
            putExtras(this)
        }
    },requestCode)
}

/**
 * The receiver is the parent and viewModel is the child. Each observer copies a child event to the
 * same-named LiveData on the parent, and call() events are re-fired without a payload.
 * observeForever has no lifecycle owner and nothing here removes the observers, so calling twice
 * for the same pair forwards every event twice. Both observeForever and setting .value must happen
 * on the main thread.
 */
fun <T> BaseViewModel.observerAction(
    viewModel:T ,
    actionLoading:Boolean = true,
    actionRefresh:Boolean = false,
    actionLoadMore:Boolean = false
): T where T: BaseViewModel{
    return viewModel.apply {
        // Navigation, result, finish, back, dismiss and URL events are forwarded for every child.
        uiChangeLiveData.apply {
            startActivityEvent.observeForever {
                this@observerAction.uiChangeLiveData.startActivityEvent.value = it
            }
            setResultEvent.observeForever {
                this@observerAction.uiChangeLiveData.setResultEvent.value = it
            }
            finishEvent.observeForever {
                this@observerAction.uiChangeLiveData.finishEvent.call()
            }
            onBackPressedEvent.observeForever {
                this@observerAction.uiChangeLiveData.onBackPressedEvent.call()
            }
            dismissEvent.observeForever {
                this@observerAction.uiChangeLiveData.dismissEvent.value = it
            }
            loadUrlEvent.observeForever {
                this@observerAction.uiChangeLiveData.loadUrlEvent.value = it
            }
            reloadUrlEvent.observeForever {
                this@observerAction.uiChangeLiveData.reloadUrlEvent.value = it
            }
        }
        // Custom action events are forwarded for every child, whatever the flags are.
        actionEventLiveData.customEvent.observeForever {
            this@observerAction.actionEventLiveData.customEvent.value = it
        }
        // Dialog and toast events are forwarded for every child as well.
        defUI.apply {
            showDialog.observeForever {
                this@observerAction.defUI.showDialog.value = it
            }
            dismissDialog.observeForever {
                this@observerAction.defUI.dismissDialog.call()
            }
            toastEvent.observeForever {
                this@observerAction.defUI.toastEvent.value = it
            }
            toastFailureEvent.observeForever {
                this@observerAction.defUI.toastFailureEvent.value = it
            }
        }
        // Loading state is forwarded by default, since actionLoading defaults to true.
        if(actionLoading) {
            loading.observeForever {
                this@observerAction.loading.value = it
            }
        }
        // Refresh state and auto-refresh requests are forwarded only when the caller asks for
        // them.
        if(actionRefresh) {
            refreshing.observeForever {
                this@observerAction.refreshing.value = it
            }
            autoRefresh.observeForever {
                this@observerAction.autoRefresh.value = it
            }
        }
        // Load-more state is forwarded only when actionLoadMore is true.
        if(actionLoadMore) {
            moreLoading.observeForever {
                this@observerAction.moreLoading.value = it
            }
            autoLoadMore.observeForever {
                this@observerAction.autoLoadMore.value = it
            }
        }
    }

}
