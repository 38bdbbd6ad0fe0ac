/*
 * Holds process-wide auto-reading settings: a speed kept within mAutoMinSpeed..mAutoMaxSpeed and
 * saved under the "autoReading" preference, plus a flag telling whether auto reading is active.
 */
package cn.dalletia.read.sdk.page.automaticpage

import com.belrivel.adsdk.support.utils.SPUtil

/**
 *
 * 自动阅读常量配置
 *
 */
object AutomaticPageConfig {

    //自动阅读速度
    var mAutoMaxSpeed = 55
    var mAutoMinSpeed = 5

    /**
     * Read once when the object loads; 30 is used if nothing was saved.
     */
    private var mCurrentSpeed = SPUtil.getLong("autoReading", 30) //默认阅读速度

    /**
     * 翻页动画时长，自动翻页的速率
     */
    const val AD_PAGE_SPEED = 2000

    //是否正在自动阅读
    @get:JvmName("getIsStartAutomaticPage")
    var isStartAutomaticPage: Boolean = false

    fun isStartAutomaticPage(): Boolean = isStartAutomaticPage

    var autoSpeed: Int
        get() = mCurrentSpeed.toInt()
        set(speed) {
        // Out-of-range values are dropped silently, so with the bounds 5 and 55 a request for 60
        // leaves the speed unchanged.
        if (speed > mAutoMaxSpeed || mAutoMinSpeed > speed) return
        SPUtil.putLong("autoReading", speed.toLong())
        mCurrentSpeed = speed.toLong()
    }

    fun setMaxAutoSpeed() {
        autoSpeed = mAutoMaxSpeed
    }

    fun setMinAutoSpeed() {
        autoSpeed = mAutoMinSpeed
    }
}
