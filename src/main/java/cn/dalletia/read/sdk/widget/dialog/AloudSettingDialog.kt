/*
 * Builds the bottom-sheet read-aloud control panel. It covers chapter skipping, play/pause, stop,
 * speed, voice and timer entry points, and day/night styling. onCreate sets the dialog style,
 * initView wires the click and seek listeners from ReadBookConfig values, onFragmentCreated
 * applies colors and subscribes to config events, and onStart sizes the window. The play icon is
 * kept in sync with BaseReadAloudService state by upStyle, aloudPause and aloudResume. Speed
 * changes are written to the "soundSpeed" preference and pushed to ReadAloud.
 */
package cn.dalletia.read.sdk.widget.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.base.BaseDialogFragment
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.databinding.SdkNovelDialogReadAloudBinding
import cn.dalletia.read.sdk.event.ReadAloudEvent
import cn.dalletia.read.sdk.event.UpConfigEvent
import cn.dalletia.read.sdk.extensions.getPrefBoolean
import cn.dalletia.read.sdk.extensions.putPrefFloat
import cn.dalletia.read.sdk.extensions.setNavigationBarColorAuto
import cn.dalletia.read.sdk.service.BaseReadAloudService
import cn.dalletia.read.sdk.support.binding.viewBindingFragment
import cn.dalletia.read.sdk.tts.ReadAloud
import cn.dalletia.read.sdk.ui.ReadBookManager
import cn.dalletia.read.sdk.widget.SeekProgressBar
import splitties.init.appCtx

class AloudSettingDialog : BaseDialogFragment(R.layout.sdk_novel_dialog_read_aloud) {

    private val binding by viewBindingFragment(SdkNovelDialogReadAloudBinding::bind)

    override fun isFollowActivityState(): Boolean {
        return true
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so it is reshaped here: no padding, full width,
        // content height, pinned to the bottom, with no dim behind it so the page stays visible.
        dialog?.window?.let { dialogWindow ->
            dialogWindow.decorView.setPadding(0, 0, 0, 0)
            val attr = dialogWindow.attributes
            //设置dialog居于底部
            attr.dimAmount = 0.0f     //背景透明
            attr.gravity = Gravity.BOTTOM
            dialogWindow.attributes = attr
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is built, so it must stay in onCreate
        // rather than in a later callback.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog)
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        upStyle()
        // The navigation bar takes the same color string as the panel background, so both match.
        activity?.setNavigationBarColorAuto(Color.parseColor(ReadBookConfig.bgDialogStr))
        // The observer is bound to this fragment's lifecycle; each new background color string
        // recolors the root and reapplies the day/night icon set.
        UpConfigEvent.upBgConfigEvent.observe(this) { cls ->

            binding.root.setBackgroundColor(Color.parseColor(cls))
            upStyle()
        }
        // The voice label is refreshed when the TTS config changes, for example after a pick in
        // AloudTypeSettingDialog.
        ReadAloudEvent.updateTtsConfig.observe(this) {
            binding.tvAloudType.text = getTypeName(ReadBookConfig.aloudType)
        }
    }

    /**
     * Text takes the menu text color, and every icon and rounded background is swapped between the
     * night and day drawables. The play button is read from the service at call time, showing
     * pause while playing and play otherwise.
     */
    private fun upStyle() {
        val color = ReadBookConfig.textMenuColor
        binding.tvStopAloud.setTextColor(color) //停止朗读
        binding.tvAloudAlarm.setTextColor(color) //听书定时
        binding.tvAloudType.setTextColor(color) //朗读音
        binding.seekListenSpeed.setDark(ReadBookConfig.isDark)
        if (ReadBookConfig.isDark) {
            binding.ivPlayPrev.setImageResource(R.drawable.sdk_novel_ic_listen_pre_night) // 上一章
            binding.ivPlayNext.setImageResource(R.drawable.sdk_novel_ic_listen_next_night) // 下一章
            binding.ivAloudType.setImageResource(R.drawable.sdk_novel_ic_go_night) // 男生女生 switch
            binding.ivAloudAlarm.setImageResource(R.drawable.sdk_novel_ic_go_night) // 定时
            binding.ivListenOff.setImageResource(R.drawable.sdk_novel_ic_listen_off_night) //退出
            binding.llAloudAlarm.setBackgroundResource(R.drawable.sdk_novel_shape_grey_corner_20_night)
            binding.llListenType.setBackgroundResource(R.drawable.sdk_novel_shape_grey_corner_20_night)
            if (BaseReadAloudService.isPlay()) {
                binding.ivPlayStatus.setImageResource(R.drawable.sdk_novel_ic_listen_pause_night) // 播放 停止
            } else {
                binding.ivPlayStatus.setImageResource(R.drawable.sdk_novel_ic_listen_play_night) // 播放 停止
            }
        } else {
            binding.ivPlayPrev.setImageResource(R.drawable.sdk_novel_ic_listen_pre) // 上一章
            binding.ivPlayNext.setImageResource(R.drawable.sdk_novel_ic_listen_next) // 下一章
            binding.ivAloudType.setImageResource(R.drawable.sdk_novel_ic_go) // 男生女生 switch
            binding.ivAloudAlarm.setImageResource(R.drawable.sdk_novel_ic_go) // 定时
            binding.ivListenOff.setImageResource(R.drawable.sdk_novel_ic_listen_off) //退出
            binding.llAloudAlarm.setBackgroundResource(R.drawable.sdk_novel_shape_grey_corner_20)
            binding.llListenType.setBackgroundResource(R.drawable.sdk_novel_shape_grey_corner_20)
            if (BaseReadAloudService.isPlay()) {
                binding.ivPlayStatus.setImageResource(R.drawable.sdk_novel_ic_listen_pause) // 播放 停止
            } else {
                binding.ivPlayStatus.setImageResource(R.drawable.sdk_novel_ic_listen_play) // 播放 停止
            }
        }
    }

    override fun initView() {
        if (activity != null) {
            // The root background is set only while the fragment is attached to an activity.
            binding.root.setBackgroundColor(Color.parseColor(ReadBookConfig.bgDialogStr))
        }
        binding.ivPlayPrev.setOnClickListener {//上一章
            ReadBookManager.moveToPrevChapter(true, false)
        }
        binding.ivPlayNext.setOnClickListener { //下一章
            ReadBookManager.moveToNextChapter(true)
        }
        // Opens the voice picker on the activity's fragment manager, tagged by its class simple
        // name, with an empty argument bundle.
        binding.llListenType.setOnClickListener {  //选择 男女声
            val aloudTypeDialog = AloudTypeSettingDialog()

            val bundle = Bundle()

            aloudTypeDialog.arguments = bundle

            (activity as AppCompatActivity).supportFragmentManager.let { manager ->
                aloudTypeDialog.show(
                    manager, aloudTypeDialog::class.simpleName
                )
            }

        }
        // Opens the timer dialog the same way, with an empty argument bundle.
        binding.llAloudAlarm.setOnClickListener {
            val audioTimingDialog = AloudAlarmSettingDialog()

            val bundle = Bundle()

            audioTimingDialog.arguments = bundle

            (activity as AppCompatActivity).supportFragmentManager.let { manager ->
                audioTimingDialog.show(
                    manager, audioTimingDialog::class.simpleName
                )
            }
        }
        // Stops read-aloud through ReadAloud when a context is available, then closes the panel
        // either way.
        binding.tvStopAloud.setOnClickListener {  //退出听书
            context?.let {
                ReadAloud.stop(it)
            }
            dismiss()
        }
        // The speed bar spans 0.5 to 2.0 in steps of 0.1 and shows its value as text.
        binding.seekListenSpeed.setIsShowProgressText(true)
        binding.seekListenSpeed.max = 2.0f
        binding.seekListenSpeed.min = 0.5f
        binding.seekListenSpeed.setMinGap(0.1f)
        binding.seekListenSpeed.setStartBitmap(R.drawable.sdk_novel_ic_listen_slow)
        binding.seekListenSpeed.setEndBitmap(R.drawable.sdk_novel_ic_listen_fast)
        // The stored speed is mapped to a 0..1 fraction of the range; for example, speed 1.25
        // gives (1.25 - 0.5) / (2.0 - 0.5) = 0.5, so the thumb starts at the midpoint.
        val speedProgress =
            (ReadBookConfig.aloudSpeed - binding.seekListenSpeed.min) / (binding.seekListenSpeed.max - binding.seekListenSpeed.min)
        binding.seekListenSpeed.setProgress(speedProgress)
        binding.seekListenSpeed.setListener(object : SeekProgressBar.OnSeekChangeListener {
            override fun onProgressChanged(progress: Float) {

            }

            override fun onStopTrackingTouch(progress: Float) {

            }

            // Only this callback acts: the value is saved under "soundSpeed" and applied live to
            // ReadAloud. Nothing happens while the fragment has no context.
            override fun onTextChanged(progress: Float) {
                context?.let {
                    appCtx.putPrefFloat("soundSpeed", progress)
                    ReadAloud.changeAloudSpeed(it, progress)
                }
            }
        })
        // Three cases: if the service is not running, read-aloud is started and the button shows
        // pause; if it is running and paused, it resumes; if it is running and playing, it pauses.
        binding.ivPlayStatus.setOnClickListener {
            context?.let {
                if (!BaseReadAloudService.isRun()) {
                    ReadAloud.upReadAloudClass()
                    ReadBookManager.readAloud()
                    if (ReadBookConfig.isDark) { //开始
                        binding.ivPlayStatus.setImageResource(R.drawable.sdk_novel_ic_listen_pause_night) // 播放 停止
                    } else {
                        binding.ivPlayStatus.setImageResource(R.drawable.sdk_novel_ic_listen_pause) // 播放 停止
                    }
                } else {
                    if (BaseReadAloudService.pause) { //继续播放
                        aloudResume(it)
                    } else { // 暂停
                        aloudPause(it)
                    }
                }
            }
        }
        // The eye-protection overlay is shown only when the "is_pro_eyes" preference is true, and
        // defaults to hidden.
        if (appCtx.getPrefBoolean("is_pro_eyes", false)) {
            binding.protectEyeLayout.visibility = View.VISIBLE
        } else {
            binding.protectEyeLayout.visibility = View.GONE
        }
        binding.tvAloudType.text = getTypeName(ReadBookConfig.aloudType)
    }

    /**
     * Maps the stored voice code to its label. Only codes 0, 1, 3, 4, 6 and 8 have strings; any
     * other code, such as 2, shows an empty label.
     */
    private fun getTypeName(type: Int): String {
        return when (type) {
            0 -> getString(R.string.tv_aloud_type_taotao)
            1 -> getString(R.string.tv_aloud_type_binbin)
            8 -> getString(R.string.tv_aloud_type_deluolisi)
            3 -> getString(R.string.tv_aloud_type_tingting)
            4 -> getString(R.string.tv_aloud_type_guojing)
            6 -> getString(R.string.tv_aloud_type_monika)
            else -> ""
        }
    }

    /**
     * Pauses playback, then shows the play icon in the current theme so the next tap resumes.
     */
    private fun aloudPause(context: Context) {
        ReadAloud.pause(context)
        if (ReadBookConfig.isDark) {
            binding.ivPlayStatus.setImageResource(R.drawable.sdk_novel_ic_listen_play_night) // 播放 停止
        } else {
            binding.ivPlayStatus.setImageResource(R.drawable.sdk_novel_ic_listen_play) // 播放 停止
        }
    }

    /**
     * Resumes playback, then shows the pause icon in the current theme so the next tap pauses.
     */
    private fun aloudResume(context: Context) {
        ReadAloud.resume(context)
        if (ReadBookConfig.isDark) {
            binding.ivPlayStatus.setImageResource(R.drawable.sdk_novel_ic_listen_pause_night) // 播放 停止
        } else {
            binding.ivPlayStatus.setImageResource(R.drawable.sdk_novel_ic_listen_pause) // 播放 停止
        }
    }
}
