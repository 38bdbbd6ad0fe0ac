/*
 * A bottom-anchored dialog for choosing when text-to-speech reading stops: never, after one to
 * three chapters, or after 10 or 20 minutes. initView builds six options, ticks the one whose type
 * equals ReadBookConfig.getAloudAlarmType(), and hands them to the inner adapter. Tapping a row
 * moves the tick, stores the type under "soundAlarmType" and calls the matching ReadAloud method.
 * Colours and icons come from ReadBookConfig and are applied again whenever
 * UpConfigEvent.upBgConfigEvent emits a new background colour.
 */
package cn.dalletia.read.sdk.widget.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.base.BaseDialogFragment
import cn.dalletia.read.sdk.base.BaseRecyclerAdapter
import cn.dalletia.read.sdk.base.ItemViewHolder
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.databinding.SdkNovelDialogAloudAlarmSettingBinding
import cn.dalletia.read.sdk.databinding.SdkNovelItemAloudTypeBinding
import cn.dalletia.read.sdk.event.UpConfigEvent
import cn.dalletia.read.sdk.extensions.getPrefBoolean
import cn.dalletia.read.sdk.extensions.putPrefInt
import cn.dalletia.read.sdk.extensions.setNavigationBarColorAuto
import cn.dalletia.read.sdk.model.AlarmSettingBean
import cn.dalletia.read.sdk.support.binding.viewBindingFragment
import cn.dalletia.read.sdk.tts.ReadAloud
import splitties.init.appCtx

class AloudAlarmSettingDialog :
    BaseDialogFragment(R.layout.sdk_novel_dialog_aloud_alarm_setting) {

    private val binding by viewBindingFragment(SdkNovelDialogAloudAlarmSettingBinding::bind)
    private lateinit var alarmSettingAdapter: AlarmSettingAdapter

    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.window?.apply {
                setBackgroundDrawableResource(R.color.md_grey_50)
                // Clearing the decor padding together with MATCH_PARENT width, WRAP_CONTENT height
                // and BOTTOM gravity makes the dialog an edge-to-edge sheet at the bottom of the
                // screen, and a dimAmount of 0 leaves the page behind it undimmed.
                decorView.setPadding(0, 0, 0, 0)
                val attr = attributes
                attr.dimAmount = 0.0f
                attr.gravity = Gravity.BOTTOM
                // attributes returns the window's parameter object, so it is assigned back to make
                // the window apply the changed dim and gravity.
                attributes = attr
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is built, which is why it is called in
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.MyDialog)
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        activity?.let {
            it.setNavigationBarColorAuto(Color.parseColor(ReadBookConfig.bgDialogStr))
        }

        upStyle()
        // Color.parseColor throws IllegalArgumentException if the emitted string is not a valid
        // colour, so the event must carry strings such as "#RRGGBB".
        UpConfigEvent.upBgConfigEvent.observe(this) { color ->
            binding.root.setBackgroundColor(Color.parseColor(color))
            upStyle()
        }
    }

    private fun upStyle() {
        val textMenuColor = ReadBookConfig.textMenuColor
        binding.tvTitle.setTextColor(textMenuColor)
        if (ReadBookConfig.isDark()) {
            binding.ivBack.setImageResource(R.drawable.sdk_novel_ic_put_night)
        } else {
            binding.ivBack.setImageResource(R.drawable.sdk_novel_ic_put)
        }
    }

    override fun initView() {
        // Each option's type number is the code that the click handler's when block maps to a
        // ReadAloud call.
        val dataList = mutableListOf<AlarmSettingBean>()
        dataList.add(AlarmSettingBean(getString(R.string.tv_alarm_type_close), 0))
        dataList.add(AlarmSettingBean(getString(R.string.tv_alarm_type_current_chapter), 1))
        dataList.add(AlarmSettingBean(getString(R.string.tv_aloud_alarm_next_two_chapter), 2))
        dataList.add(AlarmSettingBean(getString(R.string.tv_aloud_alarm_next_three_chapter), 3))
        dataList.add(AlarmSettingBean(getString(R.string.tv_aloud_alarm_ten_minutes), 4))
        dataList.add(AlarmSettingBean(getString(R.string.tv_aloud_alarm_twenty_minutes), 5))

        // If the stored type matches none of 0 to 5, no row starts out ticked.
        dataList.forEach {
            if (ReadBookConfig.getAloudAlarmType() == it.type) {
                it.isSelect = true
            }
        }

        activity?.let {
            binding.root.setBackgroundColor(Color.parseColor(ReadBookConfig.bgDialogStr))
        }

        alarmSettingAdapter =
            AlarmSettingAdapter()
        binding.rvAlarm.apply {
            adapter = alarmSettingAdapter
        }
        alarmSettingAdapter.setItems(dataList)
        alarmSettingAdapter.setOnItemClickListener { _, data ->
            for (it in alarmSettingAdapter.getItems()) {
                it.isSelect = it.type == data.type
            }
            // The preference is written even when context is null, and in that case no ReadAloud
            // call is made.
            appCtx.putPrefInt("soundAlarmType", data.type)
            context?.let {
                // 0 closes the alarm, 1-3 stop after that many chapters, 4-5 stop after 10/20 minutes
                when (data.type) {
                    0 -> ReadAloud.closeAlarm(it)
                    1 -> ReadAloud.setStopChapterNum(it, 1)
                    2 -> ReadAloud.setStopChapterNum(it, 2)
                    3 -> ReadAloud.setStopChapterNum(it, 3)
                    4 -> ReadAloud.setTimer(it, 10)
                    5 -> ReadAloud.setTimer(it, 20)
                }
            }
            // A full refresh is used because two rows change at once, the old tick and the new
            // one.
            alarmSettingAdapter.notifyDataSetChanged()
        }

        // The protect-eye layer is shown or hidden from the "is_pro_eyes" preference, which is
        // read once in initView.
        if (appCtx.getPrefBoolean("is_pro_eyes")) {
            binding.protectEyeLayout.visibility = View.VISIBLE
        } else {
            binding.protectEyeLayout.visibility = View.GONE
        }


        binding.ivBack.setOnClickListener {
            dismiss()
        }
    }

    /**
     * As an inner class it can call the fragment's requireContext(), which throws unless the
     * fragment is attached, so the adapter is only built in initView.
     */
    inner class AlarmSettingAdapter :
        BaseRecyclerAdapter<AlarmSettingBean, SdkNovelItemAloudTypeBinding>(
            requireContext()
        ) {
        override fun getViewBinding(parent: ViewGroup): SdkNovelItemAloudTypeBinding {
            return SdkNovelItemAloudTypeBinding.inflate(inflater, parent, false)
        }

        override fun convert(
            holder: ItemViewHolder,
            binding: SdkNovelItemAloudTypeBinding,
            item: AlarmSettingBean,
            payloads: MutableList<Any>
        ) {
            val textMenuColor = ReadBookConfig.textMenuColor
            binding.tvChapterName.setTextColor(textMenuColor)
            binding.tvChapterName.text = item.name

            if (ReadBookConfig.isDark()) {
                binding.ivChecked.setImageResource(R.drawable.sdk_novel_ic_check_sel_night)
            } else {
                binding.ivChecked.setImageResource(R.drawable.sdk_novel_ic_check_sel)
            }
            // INVISIBLE keeps the icon's space, so row text stays aligned whether or not the row
            // is ticked.
            binding.ivChecked.visibility = if (item.isSelect) View.VISIBLE else View.INVISIBLE
        }

        /**
         * Rows need no listeners of their own, because clicks reach the dialog through
         * setOnItemClickListener.
         */
        override fun registerListener(
            holder: ItemViewHolder,
            binding: SdkNovelItemAloudTypeBinding
        ) {

        }

    }
}
