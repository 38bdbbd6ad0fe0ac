package com.dalletia.base.view.extension

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.dalletia.base.view.base.InitViewModelFactory
import com.dalletia.network.mvvm.model.AbsViewModel

class CommonUtils {
    companion object {

        /**
         * 根据当前的Activity，获取当前Activity注入的ViewModel,一个Activity获取一个
         */
        @JvmStatic
        inline fun <reified T : AbsViewModel> viewModel(activity: FragmentActivity,
                                                        crossinline block: T.() -> Unit): T {
            // The provider only calls the factory when the owner has no stored instance yet, so
            // block runs once per stored ViewModel, not on every call.
            return ViewModelProvider(activity, object : InitViewModelFactory<T>(activity.application) {
                override fun init(viewModel: T) {
                    viewModel.block()
                }
            }).get(T::class.java)
        }

        /**
         * 根据当前的Activity，获取当前Activity注入的ViewModel,如
         * 果想实现一个Activity多个的，请使用key参数，建议的做法:
         * viewModel(activity, key = R.layout.activity_login) { ... }
         */
        @JvmStatic
        inline fun <reified T : AbsViewModel> viewModel(activity: FragmentActivity,
                                                        key: Int? = null,
                                                        crossinline block: T.() -> Unit): T {
            // The store key combines the class name with the key (a null key becomes "null"), so
            // different types never share an entry. That key is separate from the default key used
            // by get(Class).
            return ViewModelProvider(activity, object : InitViewModelFactory<T>(activity.application) {
                override fun init(viewModel: T) {
                    viewModel.block()
                }
            }).get(T::class.java.name + ":" + key, T::class.java)
        }

        /**
         * 根据当前的Fragment，获取当前Fragment注入的ViewModel,一个Fragment获取一个
         */
        @JvmStatic
        inline fun <reified T : AbsViewModel> viewModel(fragment: Fragment,
                                                        crossinline block: T.() -> Unit): T {
            // While the fragment has no activity, the application is null and only the no-arg
            // constructor is tried.
            return ViewModelProvider(fragment, object : InitViewModelFactory<T>(fragment.activity?.application) {
                override fun init(viewModel: T) {
                    viewModel.block()
                }
            }).get(T::class.java)
        }

        /**
         * 根据当前的Fragment，获取当前Fragment注入的ViewModel,如
         * 果想实现一个Fragment多个的，请使用key参数，建议的做法:
         * viewModel(fragment, key = R.layout.fragment_login) { ... }
         */
        @JvmStatic
        inline fun <reified T : AbsViewModel> viewModel(fragment: Fragment,
                                                        key: Int? = null,
                                                        crossinline block: T.() -> Unit): T {
            // The store key combines the class name with the key, as above; distinct layout ids
            // give separate instances of the same class.
            return ViewModelProvider(fragment, object : InitViewModelFactory<T>(fragment.activity?.application) {
                override fun init(viewModel: T) {
                    viewModel.block()
                }
            }).get(T::class.java.name + ":" + key, T::class.java)
        }

    }
}
