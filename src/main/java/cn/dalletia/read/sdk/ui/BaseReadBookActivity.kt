package cn.dalletia.read.sdk.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import cn.dalletia.read.sdk.base.VMBaseActivity
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.databinding.SdkNovelActivityBookReadBinding
import cn.dalletia.read.sdk.extensions.setNavigationBarColorAuto

/**
 * The frame of the reading screen: its binding and view model, full-screen system bars that show
 * with the menu, the navigation bar colour of the style and keeping the screen on.
 */
abstract class BaseReadBookActivity :
    VMBaseActivity<SdkNovelActivityBookReadBinding, ReadBookViewModel>() {

    override val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        SdkNovelActivityBookReadBinding.inflate(layoutInflater)
    }

    override val viewModel by viewModels<ReadBookViewModel>()

    /** Bottom dialogs open over the page; while any is, volume keys do not turn pages. */
    var bottomDialog = 0

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        upSystemUiVisibility(true)
        upNavigationBarColor()
    }

    /** Hides the status and navigation bars over the page ([isHide]) or shows them with the menu. */
    @Suppress("DEPRECATION")
    fun upSystemUiVisibility(isHide: Boolean) {
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (isHide) {
            flags = flags or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
        window.decorView.systemUiVisibility = flags
    }

    /** The navigation bar takes the colour of the menu and dialogs of the style. */
    fun upNavigationBarColor() {
        setNavigationBarColorAuto(Color.parseColor(ReadBookConfig.bgDialogStr))
    }

    fun keepScreenOn(on: Boolean) {
        if (on) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
