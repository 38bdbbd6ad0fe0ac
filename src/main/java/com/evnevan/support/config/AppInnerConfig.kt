/*
 * Holds time spans in milliseconds and the first-install timestamp, which is read once when the
 * object is first accessed.
 */
package com.evnevan.support.config

import com.evnevan.App
import com.brisafen.support.utils.PackageUtil

object AppInnerConfig {

    /**
     * 1000 × 60 × 60 = 3,600,000 ms, or one hour.
     */
    const val INSTALL_ONE_HOURS: Long = 1000 * 60 * 60

    /**
     * 第一次安装的时间
     */
    var INSTALL_FIRST_TIME = PackageUtil.getFirstInstallTime(App.getAppContext())

    /**
     * 可填写邀请码的时间
     */
    const val INVITED_FILL_PORTAL_TIME: Long = 1000 * 60 * 60 * 12

    /**
     * 邀请提示对话框展示的时间
     */
    const val INVITED_HINT_DIALOG_SHOW_TIME: Long = 1000 * 60 * 60 * 48

}
