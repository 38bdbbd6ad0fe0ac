package com.dalletia.base.view.base

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import java.lang.reflect.InvocationTargetException

/**
 * Builds a ViewModel by reflection and passes it to init before returning it, so init runs once
 * per created instance.
 */
abstract class InitViewModelFactory<H : ViewModel>(private var mApplication: Application?) :
    ViewModelProvider.NewInstanceFactory() {

    constructor() : this(null)

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val t = try {
            // Prefers a constructor taking Application; if there is none, falls back to the no-arg
            // constructor.
            if (mApplication != null) {
                try {
                    modelClass.getConstructor(Application::class.java)
                        .newInstance(mApplication) as T
                } catch (e: NoSuchMethodException) {
                    // no (Application) constructor usable, fall back to the no-arg one
                    modelClass.newInstance()
                }
            } else {
                modelClass.newInstance()
            }
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }
        // Unchecked cast: the requested class must be an H, or this throws here.
        init(t as H)
        return t
    }

    abstract fun init(viewModel: H)

    companion object {
        @JvmStatic
        @JvmOverloads
        fun <H : ViewModel> getInstance(application: Application?,
                                        block: H.() -> Unit = {}): InitViewModelFactory<H> {
            // Each call builds a factory that runs its own block; the Application from an earlier
            // call is kept when this call supplies none.
            sInstance = object : InitViewModelFactory<H>(application ?: sInstance?.mApplication) {
                override fun init(viewModel: H) {
                    viewModel.block()
                }
            }
            return sInstance as InitViewModelFactory<H>
        }

        private var sInstance: InitViewModelFactory<*>? = null
    }
}
