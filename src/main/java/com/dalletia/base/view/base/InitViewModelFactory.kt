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
            // Prefers a constructor taking Application; any failure there, even one thrown inside
            // that constructor, falls back to the no-arg constructor.
            if (mApplication != null) {
                try {
                    modelClass.getConstructor(Application::class.java)
                        .newInstance(mApplication) as T
                } catch (e: Throwable) {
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
            // One factory is shared by every H. The block from the first call is kept and later
            // blocks are ignored; later calls only supply an Application if none was set.
            if (sInstance == null) {
                sInstance = object : InitViewModelFactory<H>(application) {
                    override fun init(viewModel: H) {
                        viewModel.block()
                    }
                }
            } else {
                sInstance?.also { if (it.mApplication == null && application != null) it.mApplication = application }
            }
            return sInstance as InitViewModelFactory<H>
        }

        private var sInstance: InitViewModelFactory<*>? = null
    }
}
