/*
 * Shows a centred prompt saying that listening is unavailable, with Cancel to close it and Confirm
 * to post ListenUnableOpenEvent for the host activity. The title and description come from the SDK
 * callback's ListenableHint when one is supplied, with built-in strings otherwise. upStyle fills
 * in that text and applies light or dark colours based on ReadBookConfig.isDark.
 */
package cn.dalletia.read.sdk.widget.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.base.BaseDialogFragment
import cn.dalletia.read.sdk.callback.ListenUnableOpenEvent
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.databinding.SdkNovelDialogListenUnableBinding
import cn.dalletia.read.sdk.model.ListenableHint
import cn.dalletia.read.sdk.support.binding.viewBindingFragment
import splitties.init.appCtx

/**
 * 听书不可用提示弹框
 */
internal class ListenUnableHintDialog() : BaseDialogFragment(R.layout.sdk_novel_dialog_listen_unable) {

    private val binding by viewBindingFragment(SdkNovelDialogListenUnableBinding::bind)

    /**
     * Width is the screen width minus 70dp: 1080px at density 3 gives 1080 − 210 = 870px. Dimming
     * is off.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.attributes = it.attributes.apply {
                dimAmount = 0.0f
                gravity = Gravity.CENTER
            }
            val width = appCtx.resources.displayMetrics.widthPixels
            val density = appCtx.resources.displayMetrics.density
            it.setLayout((width -70*density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MyDialog)
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        upStyle()
    }

    override fun initView() {

        binding.tvCancel.setOnClickListener {
            dismiss()
        }

        binding.tvConfirm.setOnClickListener {
            // The event is posted only while an activity is attached; the dialog closes either
            // way.
            activity?.let { ListenUnableOpenEvent.postEvent(it) }
            dismiss()
        }

        upStyle()
    }

    private fun upStyle(){

        // Any Throwable from the callback lookup, the bindings or resources is printed and
        // swallowed, so views not yet reached keep their layout defaults.
        try {
            val callback = ReadNovelSdk.instance.callback()

            val listenableHint: ListenableHint? = callback?.getListenableHint()

            // A null callback, a null hint or a null field each fall back to the bundled string.
            binding.tvTitle.text = listenableHint?.title?:getString(R.string.sdk_novel_listen_unlock)
            binding.tvDesc.text = listenableHint?.desc?:getString(R.string.sdk_novel_listen_unable)

            if (ReadBookConfig.isDark){
                binding.clContent.setBackgroundResource(R.drawable.sdk_novel_shape_black_1b1b1b_corner8)
                binding.tvTitle.setTextColor(resources.getColor(R.color.sdk_novel_white_op30))
                binding.tvDesc.setTextColor(resources.getColor(R.color.sdk_novel_white_op20))

                binding.tvConfirm.setTextColor(resources.getColor(R.color.sdk_novel_green_2acd7b_op30))
                binding.tvCancel.setTextColor(resources.getColor(R.color.sdk_novel_white_op30))

                binding.horLine.setBackgroundColor(resources.getColor(R.color.sdk_novel_white_op12))
                binding.verLine.setBackgroundColor(resources.getColor(R.color.sdk_novel_white_op12))

            }else{
                binding.clContent.setBackgroundResource(R.drawable.sdk_novel_shape_white_corner8)
                binding.tvTitle.setTextColor(resources.getColor(R.color.sdk_novel_black_222329))
                binding.tvDesc.setTextColor(resources.getColor(R.color.sdk_novel_black_909194))

                binding.tvConfirm.setTextColor(resources.getColor(R.color.sdk_novel_green_2acd7b))
                binding.tvCancel.setTextColor(resources.getColor(R.color.sdk_novel_black_22232B))

                // The hex literal is a Long in Kotlin because it exceeds Int range, so toInt() is
                // needed to get the ARGB colour int.
                binding.horLine.setBackgroundColor(0xFFEEEEEE.toInt())
                binding.verLine.setBackgroundColor(0xFFEEEEEE.toInt())
            }

        }catch (e: Throwable){
            e.printStackTrace()
        }


    }

}
