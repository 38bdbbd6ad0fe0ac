/*
 * A dialog anchored to the bottom of the screen that lets the user pick one of two read-aloud
 * voice types and applies the choice at once. initView builds a two-entry list of AloudTypeBean,
 * marks the entry matching ReadBookConfig.aloudType, and hands the list to the inner
 * AloudTypeAdapter. A tap saves the type, moves the check mark, switches ReadAloud and posts a
 * ReadAloudEvent. Colors come from ReadBookConfig and are applied again whenever
 * UpConfigEvent.upBgConfigEvent emits a new background color string.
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
import cn.dalletia.read.sdk.databinding.SdkNovelDialogAloudTypeSettingBinding
import cn.dalletia.read.sdk.databinding.SdkNovelItemAloudTypeBinding
import cn.dalletia.read.sdk.event.ReadAloudEvent
import cn.dalletia.read.sdk.event.UpConfigEvent
import cn.dalletia.read.sdk.extensions.getPrefBoolean
import cn.dalletia.read.sdk.extensions.putPrefInt
import cn.dalletia.read.sdk.extensions.setNavigationBarColorAuto
import cn.dalletia.read.sdk.model.AloudTypeBean
import cn.dalletia.read.sdk.support.binding.viewBindingFragment
import cn.dalletia.read.sdk.tts.ReadAloud
import splitties.init.appCtx

class AloudTypeSettingDialog : BaseDialogFragment(R.layout.sdk_novel_dialog_aloud_type_setting) {

    private val binding by viewBindingFragment(SdkNovelDialogAloudTypeSettingBinding::bind)
    private lateinit var aloudTypeAdapter: AloudTypeAdapter

    /**
     * The window exists only after the dialog starts, so layout is set here. Zero padding, no
     * dimming, full width and bottom gravity make it sit like a sheet over the reader. If there is
     * no window, nothing changes.
     */
    override fun onStart() {
        super.onStart()
        dialog?.let {
            val window = it.window ?: return
            window.decorView.setPadding(0, 0, 0, 0)
            val attributes = window.attributes
            attributes.dimAmount = 0f
            attributes.gravity = Gravity.BOTTOM
            window.attributes = attributes
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is created, which is why this happens in
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.MyDialog)
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        upStyle()
        val readBookActivity = activity
        if (readBookActivity != null) {
            // The navigation bar takes the dialog background color, so both read as one surface.
            readBookActivity.setNavigationBarColorAuto(Color.parseColor(ReadBookConfig.bgDialogStr))
        }
        //设置主题颜色
        UpConfigEvent.upBgConfigEvent.observe(this) {
            // The observer follows this fragment's lifecycle. Each emitted color string repaints
            // the root, and upStyle then swaps the title color and back icon for the current day
            // or night mode.
            binding.root.setBackgroundColor(Color.parseColor(it))
            upStyle()
        }
    }

    /**
     * This is shared by first setup and the color observer, so both paths tint the header the same
     * way.
     */
    private fun upStyle() {
        val textMenuColor = ReadBookConfig.textMenuColor
        binding.tvTitle.setTextColor(textMenuColor)
        if (ReadBookConfig.isDark()) {
            binding.ivBack.setImageResource(R.drawable.sdk_novel_ic_put_night)
        } else {
            binding.ivBack.setImageResource(R.drawable.sdk_novel_ic_put)
        }
    }

    override fun initView() = binding.run {
        if (activity != null) {
            binding.root.setBackgroundColor(Color.parseColor(ReadBookConfig.bgDialogStr))
        }
        val data = arrayListOf<AloudTypeBean>()
        data.add(
            AloudTypeBean(
                getString(R.string.tv_aloud_type_taotao),
                0,
                false
            )
        )
        data.add(
            AloudTypeBean(
                getString(R.string.tv_aloud_type_binbin),
                1,
                false
            )
        )
        val soundType = ReadBookConfig.aloudType
        data.forEach {
            // An exact match selects that entry, and any stored type above 1 also selects the
            // second entry. For example, aloudType 3 leaves entry 0 unchecked (3 ≠ 0) and checks
            // entry 1 (3 > 1). A negative value checks neither.
            if (soundType == it.type || (it.type == 1 && soundType > it.type)) {
                it.isSelect = true
            }
        }
        aloudTypeAdapter = AloudTypeAdapter()
        rvType.adapter = aloudTypeAdapter
        aloudTypeAdapter.items = data
        aloudTypeAdapter.setOnItemClickListener { _, item ->
            appCtx.putPrefInt("soundType", item.type)
            aloudTypeAdapter.items.let { list ->
                list.forEach {
                    it.isSelect = it.type == item.type
                }
            }
            ReadAloud.changeAloudType(appCtx, item.type)
            aloudTypeAdapter.notifyDataSetChanged()
            ReadAloudEvent.postUpdateTtsConfig(ReadAloudEvent())
        }
        // The protect-eye overlay shows only when the "is_pro_eyes" preference is true.
        if (appCtx.getPrefBoolean("is_pro_eyes", false)) {
            protectEyeLayout.visibility = View.VISIBLE
        } else {
            protectEyeLayout.visibility = View.GONE
        }
        ivBack.setOnClickListener {
            dismiss()
        }
    }

    /**
     * The adapter calls requireContext when it is built, so it can only be created while the
     * fragment is attached, as it is inside initView.
     */
    inner class AloudTypeAdapter :
        BaseRecyclerAdapter<AloudTypeBean, SdkNovelItemAloudTypeBinding>(requireContext()) {

        override fun getViewBinding(parent: ViewGroup): SdkNovelItemAloudTypeBinding {
            return SdkNovelItemAloudTypeBinding.inflate(
                inflater,
                parent,
                false
            )
        }

        /**
         * No per-row listeners are needed, because clicks arrive through setOnItemClickListener.
         */
        override fun registerListener(
            holder: ItemViewHolder,
            binding: SdkNovelItemAloudTypeBinding
        ) {
        }

        override fun convert(
            holder: ItemViewHolder,
            binding: SdkNovelItemAloudTypeBinding,
            item: AloudTypeBean,
            payloads: MutableList<Any>
        ) {
            binding.run {
                val textMenuColor = ReadBookConfig.textMenuColor
                tvChapterName.setTextColor(textMenuColor)
                tvChapterName.text = item.name

                if (ReadBookConfig.isDark()) {
                    ivChecked.setImageResource(R.drawable.sdk_novel_ic_check_sel_night)
                } else {
                    ivChecked.setImageResource(R.drawable.sdk_novel_ic_check_sel)
                }
                // INVISIBLE rather than GONE keeps the space for the check icon, so rows keep the
                // same layout whether selected or not.
                ivChecked.setVisibility(if (item.isSelect) View.VISIBLE else View.INVISIBLE);
            }
        }
    }

}
