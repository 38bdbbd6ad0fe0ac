/*
 * Holds one process-wide application Context behind a lazily created singleton. init creates the
 * instance once and sets the context only while it is still null. get and context() both go
 * through init(null), so init with a real Context should run first; otherwise context() logs an
 * error and returns null.
 */
package com.dalletia.network.runtime

import android.content.Context
import android.util.Log

class NetworkContext private constructor(context: Context?) {

    var context:Context? = null

    init {
        this.context = context
    }

    companion object{
        /**
         * Volatile so a thread that reads the instance outside the lock sees a fully published
         * reference.
         */
        @Volatile
        private var instance:NetworkContext? = null

        @JvmStatic
        fun init(context: Context?):NetworkContext{
            return instance?.apply {
                // A later call fills in the context only if none is stored yet, so the first
                // non-null application context wins.
                if(this.context == null){
                    this.context = context?.applicationContext
                }
            } ?: synchronized(this){
                // Checked again inside the lock so that two threads passing the first check create
                // only one instance.
                instance?.apply {
                    if(this.context == null){
                        this.context = context?.applicationContext
                    }
                } ?: NetworkContext(context?.applicationContext).apply { instance = this }
            }
        }

        @JvmStatic
        fun get():NetworkContext{
            // Passing null never overwrites a stored context, but it creates an empty instance if
            // none exists yet.
            return init(null)
        }

        @JvmStatic
        fun context():Context?{
            return get().context?.apply {
            } ?: kotlin.run {
                Log.e(NetworkContext::class.java.simpleName,"未初始化NetworkContext类,并传入Context")
                // This returns from context() itself, not just from the run block.
                return null
            }
        }
    }
}
