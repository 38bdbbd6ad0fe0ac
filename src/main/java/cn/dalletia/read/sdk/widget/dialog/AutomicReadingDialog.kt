/*
 * Shows a bottom-anchored, undimmed dialog for automatic page turning, with a speed slider and two
 * buttons that jump to the speed limits, all writing to AutomaticPageConfig. initView sets the
 * slider bounds, positions the thumb and wires the controls, while onFragmentCreated applies theme
 * colors and re-applies them whenever the background config event fires. The host registers one
 * listener and is told when the dialog resumes, stops or the exit row is tapped.
 */
package cn.dalletia.read.sdk.widget.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.base.BaseDialogFragment
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.databinding.SdkNovelDialogAutomicReadingBinding
import cn.dalletia.read.sdk.event.UpConfigEvent
import cn.dalletia.read.sdk.extensions.setNavigationBarColorAuto
import cn.dalletia.read.sdk.page.automaticpage.AutomaticPageConfig
import cn.dalletia.read.sdk.support.binding.ReflectionFragmentViewBindings
import cn.dalletia.read.sdk.widget.SeekProgressBar

class AutomicReadingDialog : BaseDialogFragment(R.layout.sdk_novel_dialog_automic_reading) {

    interface OnAutomicReadingListener {
        fun onStop()
        fun onResume()
        fun exit()
    }

    /**
     * Stays null until setOnExitListener is called, and every call goes through a safe call, so
     * earlier lifecycle events reach no one.
     */
    private var mAutomicReadingListener: OnAutomicReadingListener? = null
    private val binding by ReflectionFragmentViewBindings.viewBindingFragment<SdkNovelDialogAutomicReadingBinding>()

    override fun isFollowActivityState(): Boolean {
        return true
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, once the dialog's window exists: it drops decor padding, turns off
        // dimming and docks the window full-width at the bottom.
        dialog?.window?.let {
            it.decorView.setPadding(0, 0, 0, 0)
            val lp = it.attributes
            lp.dimAmount = 0f
            lp.gravity = Gravity.BOTTOM
            it.attributes = lp
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style applies before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.MyDialog)
    }

    override fun onResume() {
        super.onResume()
        mAutomicReadingListener?.onResume()
    }

    override fun onStop() {
        super.onStop()
        mAutomicReadingListener?.onStop()
    }


    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        upStyle()
        activity?.run {
            setNavigationBarColorAuto(this, Color.parseColor(ReadBookConfig.bgDialogStr))
        }
        // Observing with the fragment as owner ties updates to its lifecycle; the payload is a
        // color string passed to Color.parseColor.
        UpConfigEvent.getUpBgConfigEvent().observe(this) {
            binding.root.setBackgroundColor(Color.parseColor(it))
            upStyle()
        }
    }

    private fun setOperateListener() {
        binding.llExitAutoPage.setOnClickListener {
            // The dialog is dismissed before the host hears exit.
            dismiss()
            mAutomicReadingListener?.exit()
        }

        binding.seekAutoPageSpeed.setListener(object : SeekProgressBar.OnSeekChangeListener {
            override fun onStopTrackingTouch(progress: Float) {
            }

            override fun onProgressChanged(progress: Float) {
            }

            // Only this callback stores the speed, truncating the float, so 12.7 becomes 12.
            override fun onTextChanged(progress: Float) {
                val speed = progress.toInt()
                AutomaticPageConfig.autoSpeed = speed
            }
        })

        // This button applies setMaxAutoSpeed and the other applies setMinAutoSpeed; each then
        // moves the thumb to match.
        binding.tvSlowestSlowest.setOnClickListener {
            AutomaticPageConfig.setMaxAutoSpeed()
            refreshProgress()
        }

        binding.tvFastest.setOnClickListener {
            AutomaticPageConfig.setMinAutoSpeed()
            refreshProgress()
        }
    }

    private fun refreshProgress() {
        // Maps the stored speed to a fraction of the slider range, e.g. min 5, max 25, speed 15
        // gives (15-5)/(25-5) = 0.5.
        val speedProgress =
            (AutomaticPageConfig.autoSpeed - binding.seekAutoPageSpeed.min) / (binding.seekAutoPageSpeed.max - binding.seekAutoPageSpeed.min)
        binding.seekAutoPageSpeed.setProgress(speedProgress)
    }

    /**
     * Each call replaces the previous listener.
     */
    fun setOnExitListener(listener: OnAutomicReadingListener) {
        mAutomicReadingListener = listener
    }

    private fun upStyle() {
        val textCorlor = ReadBookConfig.textMenuColor
        binding.tvSlowestSlowest.setTextColor(textCorlor)
        binding.tvFastest.setTextColor(textCorlor)
        binding.tvStopAloud.setTextColor(textCorlor)
        binding.seekAutoPageSpeed.setDark(ReadBookConfig.isDark)
        binding.vLine.setBackgroundColor(textCorlor)
        if (ReadBookConfig.isDark) {
            binding.ivAutoPage.setImageResource(R.drawable.sdk_novel_icon_stop_dark)
        } else {
            binding.ivAutoPage.setImageResource(R.drawable.sdk_novel_icon_stop)
        }
    }

    override fun initView() {
        // The lower bound comes from mAutoMaxSpeed and the upper bound from mAutoMinSpeed.
        binding.seekAutoPageSpeed.min = AutomaticPageConfig.mAutoMaxSpeed.toFloat()
        binding.seekAutoPageSpeed.max = AutomaticPageConfig.mAutoMinSpeed.toFloat()
        binding.seekAutoPageSpeed.setMinGap(1.0f)
        // Must follow the bound assignments, because refreshProgress reads min and max.
        refreshProgress()
        activity?.run {
            binding.root.setBackgroundColor(Color.parseColor(ReadBookConfig.bgDialogStr))
        }
        setOperateListener()
    }


}
