/*
 * Runs automatic page turning on a PageDelegate as a small state machine and acts as its own
 * LifecycleOwner. The LiveData observers added in init deliver only after start or resume raises
 * the registry to STARTED or RESUMED, and destory removes them. Each page-end event asks for the
 * next animated turn, and the no-more-pages event stops reading. Every transition goes through
 * changeState, which also updates the shared AutomaticPageConfig flag.
 */
package cn.dalletia.read.sdk.page.automaticpage

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import cn.dalletia.read.sdk.page.delegate.PageDelegate

/**
 * AutomaticPageManager 管理器
 *
 * 状态: -1 未开始, 0 运行中, 1 暂停, 2 停止, 3 销毁
 */
class AutomaticPageControl(private val mPageDelegate: PageDelegate, mStateObserver: Observer<Int>?=null) : IAutomaticControlInterface,LifecycleOwner {
    private val mSateLiveData = MutableLiveData<Int>()

    @Volatile
    private var mCurrentState: Int = -1

    private val lifecycleRegistry =LifecycleRegistry(this)

    init {
        if (mStateObserver != null) {
            mSateLiveData.observe(this, mStateObserver)
        }
        mPageDelegate.pageEndLiveData.observe(this) { mPageDelegate.nextPageByAnim(0) }
        mPageDelegate.noMorePageLiveData.observe(this, Observer {
            stop() //自动阅读终止
        })

    }

    private fun setMCurrentState(value: Int) {
        mCurrentState = value
        // postValue works from any thread, but observers get the value later on the main thread,
        // and quick successive values may collapse into the last one.
        mSateLiveData.postValue(value)
    }

    override fun resume() {
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        // The lifecycle is raised even when the controller is not paused; only state 1 actually
        // moves back to running.
        if (mCurrentState != 1) {
            return
        }
        changeState(0)
        mPageDelegate.onResume()
    }

    override fun pause() {
        if (mCurrentState != 0) {
            return
        }
        changeState(1)
        mPageDelegate.onPause()
    }

    override fun start() {
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        if (mCurrentState == 0) {
            return
        }
        changeState(0)
        mPageDelegate.nextPageByAnim(0)
    }

    override fun stop() {
        if (mCurrentState == 2) {
            return
        }
        changeState(2)
        mPageDelegate.onAnimStop()
    }

    override fun destory() {
        changeState(3)
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        mPageDelegate.onDestroy()
    }

    override fun getState(): Int {
        return mCurrentState
    }

    override fun setAutomaticPageSpeed(seconds: Int) {
        mPageDelegate.setPageSpeed(seconds)
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    private fun changeState(state: Int) {
        // Running and paused both count as active, so pausing keeps the global flag true.
        AutomaticPageConfig.isStartAutomaticPage = (state == 0
                || state == 1)
        setMCurrentState(state)
    }
}
