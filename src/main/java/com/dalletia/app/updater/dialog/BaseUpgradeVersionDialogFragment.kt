/*
 * Base dialog for the update prompt: the layout and theme come from AppUpgradeSpec, and a subclass
 * supplies the binding and view model. The window is sized for either a normal state or a
 * download-complete state. onStart chooses the state, and it is chosen again whenever
 * downloadCompleteVisible changes. The release notes are split into non-blank lines and animated
 * in the preview TextView. That animation pauses and resumes with downloadOnVisible and the
 * fragment lifecycle. Dismissing the dialog also finishes the host activity.
 */
package com.dalletia.app.updater.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.dalletia.app.updater.BR
import com.dalletia.app.updater.R
import com.dalletia.app.updater.base.ThemeDialogFragment
import com.dalletia.app.updater.internal.entity.AppUpgradeSpec
import com.dalletia.app.updater.utils.base.DisplayUtils
import com.dalletia.app.updater.utils.text.TextViewAlphaAnimateUtils

/**
 * 更新弹窗的基类
 */
abstract class BaseUpgradeVersionDialogFragment<T : ViewDataBinding, VM : BaseUpgradeVersionVM> : ThemeDialogFragment<T, VM>() {

    /**
     * Set in onViewCreated and still null before that, so every use goes through a safe call.
     */
    private var alphaUtils: TextViewAlphaAnimateUtils? = null

    override fun getViewModelId(): Int {
        return BR.viewModel
    }

    override fun getLayoutId(): Int {
        return AppUpgradeSpec.getUpgradeDialogLayoutRes()
    }

    override fun onStart() {
        super.onStart()
        // versionInfo must be set before the dialog starts, because a null value throws here.
        val versionInfo = viewModel.versionInfo.value!!
        // A forced update can never be cancelled this way; for other updates the spec flag
        // decides.
        dialog?.setCanceledOnTouchOutside(!(versionInfo.isForcedUpdate) && versionInfo.isCancelForOutsideWhenUnForcedUpdate)
        dialog?.setCancelable(!(versionInfo.isForcedUpdate) && versionInfo.isCancelForBackWhenUnForcedUpdate)

        // A null download-complete state counts as not complete.
        val isComplete = viewModel.downloadCompleteVisible.value == true
        checkUpdateDialogState(isComplete)
    }

    private fun checkUpdateDialogState(isComplete: Boolean) {
        if (isComplete) {
            updateToDownloadCompleteState()
        } else {
            updateToNormalState()
        }
    }

    private fun updateToDownloadCompleteState() {
        val spec = AppUpgradeSpec.getInstance()
        val height = spec.upgradeDialogDownloadCompleteHeight
        dialog?.window?.let {
            // The TOP check skips windows already resized below, because this branch sets TOP
            // itself. updateToNormalState puts the spec gravity back.
            if (spec.upgradeDialogWindowGravity == Gravity.CENTER &&
                    it.attributes.gravity != Gravity.TOP) {

                // -1, -2 and positive heights keep the current window size. Only other values,
                // such as 0, reach the screen-based calculation.
                when (height) {
                    -1, -2 -> {}
                    else -> {
                        if (height > 0) {
                            return@let
                        }

                        //未自定义下载完成高度时，根据屏幕尺寸进行计算
                        val utils = DisplayUtils(context)
                        val width = utils.screenWidth()
                        val screenHeight = utils.screenHeight()
                        val params = it.attributes
                        // The height comes from the screen width, not the screen height.
                        val viewHeight = (width * AppUpgradeSpec.DEFAULT_DOWNLOAD_COMPLETE_HEIGHT_RATIO).toInt()
                        params.height = viewHeight
                        params.gravity = Gravity.TOP
                        // verticalMargin is a fraction of screen height. With screenHeight 2000
                        // and viewHeight 800, (2000-800)/2/2000 = 0.3, so the window's top sits
                        // 30% down and it appears centered.
                        val realVerticalMargin = (screenHeight - viewHeight) / 2f / screenHeight
                        params.verticalMargin = realVerticalMargin
                        it.attributes = params
                    }
                }
            }
        }
    }

    private fun updateToNormalState() {
        dialog?.window?.let {
            val spec = AppUpgradeSpec.getInstance()
            val width = spec.upgradeDialogWindowWidth
            val height = spec.upgradeDialogWindowHeight
            //布局宽高均可变时，如果用户定义未更改默认值，则根据屏幕尺寸进行计算
            val realWidth: Int
            val realHeight: Int
            // -1 and -2 are the LayoutParams MATCH_PARENT and WRAP_CONTENT values; any positive
            // value is treated as pixels.
            val isWidthSet = width == -1 || width == -2 || width > 0
            // The spec sizes are used when the height is positive, or when the width is set and
            // the height is -1 or -2. For example, width 0 with height -1 falls to else, so both
            // sizes come from the screen width.
            when {
                (isWidthSet && (height == -1 || height == -2)) || height > 0 -> {
                    // A custom height with the width left unset gets the screen-based width.
                    realWidth = if (isWidthSet) width else (DisplayUtils(context).screenWidth() * AppUpgradeSpec.DEFAULT_WIDTH_RATIO).toInt()
                    realHeight = height
                }
                else -> {
                    val utils = DisplayUtils(context)
                    val screenWidth = utils.screenWidth()
                    realWidth = (screenWidth * AppUpgradeSpec.DEFAULT_WIDTH_RATIO).toInt()
                    realHeight = (screenWidth * AppUpgradeSpec.DEFAULT_HEIGHT_RATIO).toInt()
                }
            }
            val attr = it.attributes
            // Clears the offset left by the download-complete layout.
            attr.verticalMargin = 0f
            attr.width = realWidth
            attr.height = realHeight
            attr.gravity = spec.upgradeDialogWindowGravity
            it.attributes = attr
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment is not attached to an activity.
        return Dialog(activity!!, AppUpgradeSpec.getUpgradeDialogThemeRes())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passes the inflated view to the spec's custom callback before the observers below are
        // registered.
        AppUpgradeSpec.notifyUpgradeDialogDealWithCustomCallback(view)

        val versionInfo = viewModel.versionInfo.value
        // Blank lines are dropped; a null versionInfo or description passes a null list to the
        // animator.
        val contentList = versionInfo?.versionDesc?.split("\n")?.filter { s ->
            !TextUtils.isEmpty(s)
        }
        alphaUtils = TextViewAlphaAnimateUtils(binding.root.findViewById<TextView>(R.id.tv_download_on_preview_content),
                contentList)
        // Observing with the fragment as owner stops updates once it is destroyed.
        viewModel.downloadOnVisible.observe(this, Observer {
            if (it == true) {
                alphaUtils?.resume()
            } else {
                alphaUtils?.pause()
            }
        })

        viewModel.downloadCompleteVisible.observe(this, Observer {
            // Each change resizes the window for the new state.
            checkUpdateDialogState(it == true)
        })
    }

    override fun onResume() {
        super.onResume()
        // Resumes only while the download-on view is visible, matching the observer above.
        if (viewModel.downloadOnVisible.value == true) {
            alphaUtils?.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        alphaUtils?.pause()
    }

    override fun init() {
    }

    /**
     * Finishing the activity only when one is still attached avoids a crash from the non-null
     * assertion.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (activity != null) {
            activity!!.finish()
        }
    }

}
