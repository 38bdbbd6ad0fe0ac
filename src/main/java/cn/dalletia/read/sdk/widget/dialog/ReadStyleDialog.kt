/*
 * Bottom-anchored reading-settings dialog: it loads the current ReadBookConfig values and stored
 * preferences into sliders, switches and two lists, then writes each change back to ReadBookConfig
 * and posts an UpConfigEvent so the reader can redraw. StyleAdapter shows the background presets
 * and calls changeBg on a tap. PageAnimSelectAdapter shows the page-turn choices, and its
 * selection is kept in the AnimSelectBean flags. The host ReadBookActivity's bottomDialog counter
 * goes up when the view is created and down on dismiss. Every dismiss saves ReadBookConfig, and an
 * observed background event recolors the dialog when the style changes.
 */
package cn.dalletia.read.sdk.widget.dialog

import android.graphics.Color
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.base.BaseDialogFragment
import cn.dalletia.read.sdk.base.BaseRecyclerAdapter
import cn.dalletia.read.sdk.base.ItemViewHolder
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.constant.Language
import cn.dalletia.read.sdk.databinding.SdkNovelDialogReadBookStyleBinding
import cn.dalletia.read.sdk.databinding.SdkNovelItemPageAnimStyle2Binding
import cn.dalletia.read.sdk.databinding.SdkNovelItemReadStyleBinding
import cn.dalletia.read.sdk.event.UpConfigEvent
import cn.dalletia.read.sdk.extensions.windowSize
import cn.dalletia.read.sdk.extensions.dpToPx
import cn.dalletia.read.sdk.extensions.getCompatColor
import cn.dalletia.read.sdk.extensions.getCompatDrawable
import cn.dalletia.read.sdk.extensions.getPrefBoolean
import cn.dalletia.read.sdk.extensions.getPrefString
import cn.dalletia.read.sdk.extensions.putPrefBoolean
import cn.dalletia.read.sdk.model.AnimSelectBean
import cn.dalletia.read.sdk.support.binding.viewBindingFragment
import cn.dalletia.read.sdk.ui.ReadBookActivity
import cn.dalletia.read.sdk.ui.ReadBookManager
import cn.dalletia.read.sdk.widget.SeekProgressBar
import splitties.init.appCtx

/**
 * dialog 底部样式
 */
class ReadStyleDialog : BaseDialogFragment(R.layout.sdk_novel_dialog_read_book_style) {

    /**
     * Bound to the fragment's root view through viewBindingFragment, so it can only be used while
     * that view exists.
     */
    private val binding: SdkNovelDialogReadBookStyleBinding by viewBindingFragment { fragment: Fragment ->
        SdkNovelDialogReadBookStyleBinding.bind(fragment.requireView())
    }
    /**
     * Assigned in initView. changeBg calls notifyDataSetChanged on it, so a style tap can only
     * happen after initView has run.
     */
    private lateinit var styleAdapter: StyleAdapter
    /**
     * Nullable because upStyle can run before initData creates it. The safe calls there make an
     * early refresh do nothing for this list.
     */
    private var animAdapter: PageAnimSelectAdapter? = null

    /**
     * Evaluated on each access. It is null when the host is not a ReadBookActivity, and then every
     * activity callback below is skipped.
     */
    private val callBack get() = (activity as? ReadBookActivity)

    /**
     * Window settings are applied in onStart, when the dialog's window exists.
     */
    override fun onStart() {
        super.onStart()
        // FLAG_NOT_TOUCH_MODAL passes touches outside the dialog to the windows behind it, so the
        // page stays usable. FLAG_WATCH_OUTSIDE_TOUCH still reports those touches to the dialog as
        // ACTION_OUTSIDE.
        dialog?.window?.let { window ->
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            )
            window.setFlags(
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
            )

            // Clearing the decor padding lets the content reach the window edges.
            window.decorView.setPadding(0, 0, 0, 0)

            val attr = window.attributes
            // No dimming behind the dialog. It sits at the bottom, raised 60dp by the y offset.
            attr.dimAmount = 0.0f
            attr.gravity = Gravity.BOTTOM
            val windowManager = window.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            attr.width = windowManager.windowSize.widthPixels
            attr.y = 60.dpToPx()
            window.attributes = attr
            // setLayout runs last, so its MATCH_PARENT width replaces the pixel width assigned
            // above, and the height wraps the content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, for the no-title theme to
        // take effect.
        setStyle(STYLE_NO_TITLE, R.style.MyDialogNoAnim)

    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        (activity as ReadBookActivity?)?.let { it.bottomDialog = it.bottomDialog + 1 }
        upStyle()
        // The payload is a color string passed to Color.parseColor. changeBg posts the new style's
        // dialog background here, so this dialog recolors itself and its controls after a style
        // switch. The fragment is the lifecycle owner, so observation stops with it.
        UpConfigEvent.upBgConfigEvent.observe(this@ReadStyleDialog) {
            binding.rootView.setBackgroundColor(Color.parseColor(it))
            binding.dsbParagraphSpacing.update()
            binding.dsbTextLetterSpacing.update()
            upStyle()
        }
    }

    /**
     * 更新样式
     */
    private fun upStyle() = binding.run {
        // tv 字体颜色
        val textMenuBgColor = ReadBookConfig.textMenuColor
        tvPageAnim.setTextColor(textMenuBgColor)
        tvFontTitle.setTextColor(textMenuBgColor)
        tvFontSwitch.setTextColor(textMenuBgColor)
        tvPageAnim.setTextColor(textMenuBgColor)
        tvPageAnimV2.setTextColor(textMenuBgColor)
        tvPageAnimSwitch.setTextColor(textMenuBgColor)
        tvClickTitle.setTextColor(textMenuBgColor)
        tvKeepScreenTitle.setTextColor(textMenuBgColor)
        tvTextSizeTitle.setTextColor(textMenuBgColor)
        tvLineSizeTitle.setTextColor(textMenuBgColor)
        tvAutomaticReading.setTextColor(textMenuBgColor)
        tvUnlockChapterTitle.setTextColor(textMenuBgColor)
        // The two SeekProgressBar sliders get a day or night appearance from the current mode.
        dsbLineSize.setDark(ReadBookConfig.isDark)
        dsbTextSize.setDark(ReadBookConfig.isDark)
        //暗黑
        if (ReadBookConfig.isDark) {
            ivFont.setImageResource(R.drawable.sdk_novel_ic_go_night)
            ivPageAnimFont.setImageResource(R.drawable.sdk_novel_ic_go_night)
            ivClickGo.setImageResource(R.drawable.sdk_novel_ic_go_night)
            swBright.setTrackResource(R.drawable.sdk_novel_sel_switch_bt_night)
            swBright.setThumbResource(R.drawable.sdk_novel_shape_white_oval_dp22_night)
            switchAutomaticReading.setTrackResource(R.drawable.sdk_novel_sel_switch_bt_night)
            switchAutomaticReading.setThumbResource(R.drawable.sdk_novel_shape_white_oval_dp22_night)
            swUnlockChapter.setTrackResource(R.drawable.sdk_novel_sel_switch_bt_night)
            swUnlockChapter.setThumbResource(R.drawable.sdk_novel_shape_white_oval_dp22_night)
        } else {
            ivFont.setImageResource(R.drawable.sdk_novel_ic_go)
            ivPageAnimFont.setImageResource(R.drawable.sdk_novel_ic_go)
            ivClickGo.setImageResource(R.drawable.sdk_novel_ic_go)
            swBright.setTrackResource(R.drawable.sdk_novel_sel_switch_bt)
            swBright.setThumbResource(R.drawable.sdk_novel_shape_white_oval_dp22)
            switchAutomaticReading.setTrackResource(R.drawable.sdk_novel_sel_switch_bt)
            switchAutomaticReading.setThumbResource(R.drawable.sdk_novel_shape_white_oval_dp22)
            swUnlockChapter.setTrackResource(R.drawable.sdk_novel_sel_switch_bt)
            swUnlockChapter.setThumbResource(R.drawable.sdk_novel_shape_white_oval_dp22)
        }
        // The keep-screen-on row appears only when the SDK's dynamic UI config allows it.
        layoutKeepScreen.visibility =
            if (ReadNovelSdk.instance.config().uiDynamicConfig.isBumSteadyVisible()) View.VISIBLE else View.GONE
        // Page-animation chips read textMenuColor and isDark in convert, so they must be rebound
        // after a theme change.
        animAdapter?.notifyDataSetChanged()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Saving on every dismiss covers all edits made here, including dismissals started by the
        // font, page-animation and click-area rows.
        ReadBookConfig.save()
        // Unchecked cast: the host must be a ReadBookActivity at this point.
        val readBookActivity = activity as ReadBookActivity
        readBookActivity.bottomDialog = readBookActivity.bottomDialog - 1
    }

    override fun initView() = binding.run {
        // bgDialogStr must be a string that Color.parseColor accepts.
        rootView.setBackgroundColor(Color.parseColor(ReadBookConfig.bgDialogStr))
        // Switch states are restored before initViewEvent attaches their listeners, so restoring
        // them writes no preference and makes no activity call.
        swBright.isChecked = appCtx.getPrefBoolean("keep_light", false)
        swUnlockChapter.isChecked = appCtx.getPrefBoolean("is_auto_unlock", false)
        // The protect-eye row follows the stored "is_pro_eyes" flag.
        if (appCtx.getPrefBoolean("is_pro_eyes", false)) {
            protectEyeLayout.visibility = View.VISIBLE
        } else {
            protectEyeLayout.visibility = View.GONE
        }
        styleAdapter = StyleAdapter()
        // One span per preset puts every style in a single row. GridLayoutManager rejects a span
        // count of zero, so configList must not be empty.
        rvStyle.layoutManager = GridLayoutManager(activity, ReadBookConfig.configList.size)
        rvStyle.adapter = styleAdapter
        // Listeners are wired first, then initData fills the controls and lists.
        initViewEvent()
        initData()
    }

    /**
     * Fills the controls with current values, then builds the style list and the page-animation
     * list.
     */
    private fun initData() {
        upView()
        styleAdapter.setItems(ReadBookConfig.configList)
        // The type values 0–4 are the values stored in ReadBookConfig.pageAnim, and upView maps
        // the same values to labels.
        val pageList: ArrayList<AnimSelectBean> = ArrayList()
        pageList.add(
            AnimSelectBean(
                0,
                getString(R.string.sdk_novel_page_anim_cover),
                false
            )
        )
        pageList.add(
            AnimSelectBean(
                1,
                getString(R.string.sdk_novel_page_anim_slide),
                false
            )
        )
        pageList.add(
            AnimSelectBean(
                2,
                getString(R.string.sdk_novel_page_anim_simulation),
                false
            )
        )
        pageList.add(
            AnimSelectBean(
                3,
                getString(R.string.sdk_novel_page_anim_scroll),
                false
            )
        )
        pageList.add(
            AnimSelectBean(
                4,
                getString(R.string.sdk_novel_page_anim_none),
                false
            )
        )

        // Exactly one bean is selected when pageAnim is in 0–4. Any other value leaves none
        // selected.
        for (bean in pageList) {
            bean.isSelect = ReadBookConfig.pageAnim == bean.type
        }

        this@ReadStyleDialog.animAdapter = PageAnimSelectAdapter()
        val linearLayoutManager = LinearLayoutManager(this@ReadStyleDialog.context)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        binding.rvPageAnim.layoutManager = linearLayoutManager
        binding.rvPageAnim.adapter = animAdapter
        animAdapter?.setItems(pageList)
        // A tap stores the new type, lets the activity apply it, and then moves the selection flag
        // so only the tapped type is set before redrawing.
        animAdapter?.setOnItemClickListener { _, item ->
            ReadBookConfig.pageAnim = item.type
            callBack?.upPageAnim()
            animAdapter?.let {
                // items is nullable in the base adapter, so the reselection loop is skipped when
                // no list was set.
                if (it.items != null) {
                    for (data in it.items!!) {
                        data?.isSelect = data.type == item.type
                    }
                }
            }
            animAdapter?.notifyDataSetChanged()
        }
    }

    private fun initViewEvent() {
        // On the Google channel the click-area row is hidden and layoutPageAnim is shown.
        // Otherwise layoutPageAnimV2 is shown. Only one of the two is made visible here, and the
        // other keeps its layout visibility.
        binding.layoutClickSetting.visibility =
            if (ReadNovelSdk.instance.config().isGoogleChannel() == true) View.GONE else View.VISIBLE
        if (ReadNovelSdk.instance.config().isGoogleChannel() == true){
            binding.layoutPageAnim.visibility = View.VISIBLE
        }else{
            binding.layoutPageAnimV2.visibility = View.VISIBLE
        }
        // The auto-unlock row is shown only when isGooglePay() returns true. Both false and null
        // hide it.
        binding.layoutUnlockChapter.visibility =
            if (ReadNovelSdk.instance.config().isGooglePay() == true) View.VISIBLE else View.GONE
        val vibrator = activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Text size runs from 16 to 34 in steps of 2, with the value shown as text.
        binding.dsbTextSize.setIsShowProgressText(true)
        binding.dsbTextSize.setMax(34f)
        binding.dsbTextSize.setMin(16f)
        binding.dsbTextSize.setMinGap(2f)
        binding.dsbTextSize.setListener(object : SeekProgressBar.OnSeekChangeListener {
            override fun onProgressChanged(progressChangedValues: Float) {
            }

            override fun onStopTrackingTouch(progressValues: Float) {
            }

            // Each change of the shown value gives a 10ms tick. Amplitude 1 is the weakest
            // non-zero VibrationEffect strength. Before API 26 the duration-only vibrate call is
            // used.
            override fun onTextChanged(newProgress: Float) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(
                            10,
                            1
                        )
                    )
                } else {
                    vibrator.vibrate(10)
                }
                // The float value is truncated to an int, then readers are told to re-layout.
                ReadBookConfig.textSize = newProgress.toInt()
                UpConfigEvent.postUpConfigEvent(true)
            }
        })

        // Extra line spacing runs from 10 to 20 in steps of 1.
        binding.dsbLineSize.setMax(20f)
        binding.dsbLineSize.setMin(10f)
        binding.dsbLineSize.setMinGap(1f)
        binding.dsbLineSize.setListener(object : SeekProgressBar.OnSeekChangeListener {
            override fun onProgressChanged(progressChangedValues: Float) {
            }

            override fun onStopTrackingTouch(progressValues: Float) {
            }

            override fun onTextChanged(newProgress: Float) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(
                            10,
                            1
                        )
                    )
                } else {
                    vibrator.vibrate(10)
                }
                ReadBookConfig.lineSpacingExtra = newProgress.toInt()
                UpConfigEvent.postUpConfigEvent(true)
            }
        })

        // 文字间距
        binding.dsbTextLetterSpacing.setOnChanged { progress ->
            ReadBookConfig.letterSpacing = (progress - 50) / 100f
            UpConfigEvent.postUpConfigEvent(true)
        }

        // 段落间距
        binding.dsbParagraphSpacing.setOnChanged { progress ->
            ReadBookConfig.paragraphSpacing = progress
            UpConfigEvent.postUpConfigEvent(true)
        }

        // 字体
        binding.layoutFont.setOnClickListener {
            // Dismissing first saves the config and lowers the bottom-dialog count before the
            // activity opens the font dialog. The page-animation and click-area rows below follow
            // the same pattern.
            dismiss()
            callBack?.showDownloadFontDialog()
        }

        // 翻页动画
        binding.layoutPageAnime.setOnClickListener {
            dismiss()
            callBack?.showPageAnimSelectDialog()
        }

        // 点击区域
        binding.layoutClickSetting.setOnClickListener {
            dismiss()
            callBack?.showClickActionSettingDialog()
        }

        // 自动阅读
        binding.switchAutomaticReading.setOnCheckedChangeListener { _, isChecked ->
            dismiss()
            callBack?.automicReading(isChecked)
        }

        // 保持亮屏
        binding.swBright.setOnCheckedChangeListener { _, isChecked ->
            callBack?.setScreenOn(isChecked)
            appCtx.putPrefBoolean("keep_light", isChecked)
        }

        // 自动解锁
        binding.swUnlockChapter.setOnCheckedChangeListener { _, isChecked ->
            appCtx.putPrefBoolean("is_auto_unlock", isChecked)
        }

        // 自动解锁
        if (ReadNovelSdk.instance.config().isGooglePay() == false) {
            binding.layoutUnlockChapter.visibility = View.GONE
        }
    }

    /**
     * 切换样式
     */
    private fun changeBg(index: Int) {
        val oldIndex = ReadBookConfig.styleSelect
        if (index != oldIndex) {
            ReadBookConfig.styleSelect = index
            ReadBookConfig.refreshColorStyle(index)
            upView()
            styleAdapter.notifyDataSetChanged()
            UpConfigEvent.postUpConfigEvent(false)
            UpConfigEvent.postUpBgConfigEvent(ReadBookConfig.durConfig.bgStrDialog)
        }
    }

    /**
     * Copies the current config into the controls and labels.
     */
    private fun upView(): Unit = binding.run {
        // The size sliders take a fraction of their range. For example, text size 24 gives
        // (24−16)/(34−16) = 8/18 ≈ 0.44, and line spacing 15 gives (15−10)/(20−10) = 0.5. The
        // letter and paragraph sliders take raw values.
        dsbTextSize.setProgress((ReadBookConfig.textSize - dsbTextSize.getMin()) / (dsbTextSize.getMax() - dsbTextSize.getMin()))
        // The inverse of the letter-spacing listener: 0.1 × 100 = 10, plus 50 gives 60. toInt
        // truncates toward zero.
        dsbTextLetterSpacing.setProgress((ReadBookConfig.letterSpacing * 100).toInt() + 50)
        dsbLineSize.setProgress((ReadBookConfig.lineSpacingExtra - dsbLineSize.getMin()) / (dsbLineSize.getMax() - dsbLineSize.getMin()))
        dsbParagraphSpacing.setProgress(ReadBookConfig.paragraphSpacing)
        // Each language keeps its own font preference key. A stored value outside the listed cases
        // leaves the font label unchanged.
        when (ReadBookManager.language) {
            // 中文
            Language.CN -> {
                when (appCtx.getPrefString("fontType", "type_system")) {
                    "type_yuanquanyuanti" -> {
                        binding.tvFontSwitch.setText(getString(R.string.tv_font_type_yuanquanyuanti))
                    }
                    "type_siyuansongti" -> {
                        binding.tvFontSwitch.setText(getString(R.string.tv_font_type_siyuansongti))
                    }
                    "type_yangrendongzhushiti" -> {
                        binding.tvFontSwitch.setText(getString(R.string.tv_font_type_yangrendong))
                    }
                    "type_siyuanheiti" -> {
                        binding.tvFontSwitch.setText(getString(R.string.tv_font_type_siyuanheiti))
                    }
                    "type_system" -> {
                        binding.tvFontSwitch.setText(getString(R.string.tv_font_type_system))
                    }
                    "type_fangzhengkaiti" -> {
                        binding.tvFontSwitch.setText(getString(R.string.tv_font_type_kaiti))
                    }
                }
            }
            // 英文
            Language.EN -> {
                when (appCtx.getPrefString("fontTypeEn", "type_system")) {
                    "type_roboto" -> {
                        binding.tvFontSwitch.setText(getString(R.string.tv_font_type_roboto))
                    }
                    "type_lora" -> {
                        binding.tvFontSwitch.setText(getString(R.string.tv_font_type_lora))
                    }
                    "type_merriweather" -> {
                        binding.tvFontSwitch.setText(getString(R.string.tv_font_type_merriweather))
                    }
                    "type_rubik" -> {
                        binding.tvFontSwitch.setText(getString(R.string.tv_font_type_rubik))
                    }
                    "type_chilanka" -> {
                        binding.tvFontSwitch.setText(getString(R.string.tv_font_type_chilanka))
                    }
                    "type_system" -> {
                        binding.tvFontSwitch.setText(getString(R.string.tv_font_type_system))
                    }
                }
            }
            // 西班牙语
            Language.ES -> {
                when (appCtx.getPrefString("fontTypeSpain", "type_system")) {
                    "type_roboto" -> {
                        binding.tvFontSwitch.setText(getString(R.string.tv_font_type_roboto))
                    }
                    "type_lora" -> {
                        binding.tvFontSwitch.setText(getString(R.string.tv_font_type_lora))
                    }
                    "type_merriweather" -> {
                        binding.tvFontSwitch.setText(getString(R.string.tv_font_type_merriweather))
                    }
                    "type_rubik" -> {
                        binding.tvFontSwitch.setText(getString(R.string.tv_font_type_rubik))
                    }
                    "type_chilanka" -> {
                        binding.tvFontSwitch.setText(getString(R.string.tv_font_type_chilanka))
                    }
                    "type_system" -> {
                        binding.tvFontSwitch.setText(getString(R.string.tv_font_type_system))
                    }
                }
            }
        }

        // Labels use the same 0–4 codes as the page-animation list. Any other value leaves the
        // label as it was.
        when (ReadBookConfig.pageAnim) {
            0 -> {
                binding.tvPageAnimSwitch.text = getString(R.string.sdk_novel_page_anim_cover)
            }
            1 -> {
                binding.tvPageAnimSwitch.text = getString(R.string.sdk_novel_page_anim_slide)
            }
            2 -> {
                binding.tvPageAnimSwitch.text = getString(R.string.sdk_novel_page_anim_simulation)
            }
            3 -> {
                binding.tvPageAnimSwitch.text = getString(R.string.sdk_novel_page_anim_scroll)
            }
            4 -> {
                binding.tvPageAnimSwitch.text = getString(R.string.sdk_novel_page_anim_none)
            }
        }
    }

    /**
     * Lists the background presets. requireContext is called at construction, so the adapter must
     * be created while the fragment is attached.
     */
    inner class StyleAdapter :
        BaseRecyclerAdapter<ReadBookConfig.Config, SdkNovelItemReadStyleBinding>(requireContext()) {

        override fun getViewBinding(parent: ViewGroup): SdkNovelItemReadStyleBinding {
            return SdkNovelItemReadStyleBinding.inflate(inflater, parent, false)
        }

        override fun convert(
            holder: ItemViewHolder,
            binding: SdkNovelItemReadStyleBinding,
            item: ReadBookConfig.Config,
            payloads: MutableList<Any>
        ) {
            binding.run {
                // 更换背景
                when (holder.layoutPosition) {
                    3 -> {
                        ivStyle.setImageDrawable(
                            context.resources.getDrawable(
                                R.drawable.sdk_novel_ic_bg_round_blue
                            )
                        )
                    }
                    4 -> {
                        ivStyle.setImageDrawable(
                            context.resources.getDrawable(
                                R.drawable.sdk_novel_ic_bg_round_pink
                            )
                        )
                    }
                    else -> {
                        ivStyle.setImageDrawable(item.curBgDrawable(100, 150))
                    }
                }
                // 选中项的边框颜色
                if (ReadBookConfig.styleSelect == holder.layoutPosition) {
                    ivStyle.setBorderColor(
                        context.resources.getColor(
                            R.color.sdk_novel_origin
                        )
                    )
                } else {
                    // 0 is a fully transparent ARGB color, so the border disappears.
                    ivStyle.setBorderColor(0)

                }
                // The dark marker appears only on the preset at darkIndex. The dark overlay
                // appears on every item while dark mode is on.
                if (holder.layoutPosition == ReadBookConfig.darkIndex) {
                    ivDark.visibility = View.VISIBLE
                } else {
                    ivDark.visibility = View.GONE
                }
                if (ReadBookConfig.isDark) {
                    ivDarkBg.visibility = View.VISIBLE
                } else {
                    ivDarkBg.visibility = View.GONE
                }
            }
        }

        override fun registerListener(
            holder: ItemViewHolder,
            binding: SdkNovelItemReadStyleBinding
        ) {
            // layoutPosition is read at click time, not at bind time, so the index passed to
            // changeBg is the item's current position.
            binding.ivStyle.setOnClickListener {
                changeBg(holder.layoutPosition)
            }
        }
    }

    /**
     * Shows the page-animation chips. Selection comes from each bean's isSelect flag, which the
     * item-click listener set in initData keeps exclusive.
     */
    inner class PageAnimSelectAdapter :
        BaseRecyclerAdapter<AnimSelectBean, SdkNovelItemPageAnimStyle2Binding>(requireContext()) {

        override fun getViewBinding(parent: ViewGroup): SdkNovelItemPageAnimStyle2Binding {
            return SdkNovelItemPageAnimStyle2Binding.inflate(inflater, parent, false)
        }

        override fun convert(
            holder: ItemViewHolder,
            binding: SdkNovelItemPageAnimStyle2Binding,
            item: AnimSelectBean,
            payloads: MutableList<Any>
        ) {
            // tv 字体颜色
            val textMenuBgColor = ReadBookConfig.textMenuColor
            binding.tvTitle.run {
                // The menu color is applied first, and a selected chip then overrides it with the
                // accent color suited to the current mode.
                setTextColor(textMenuBgColor)
                text = item.name
                if (ReadBookConfig.isDark) {
                    if (item.isSelect) {
                        setTextColor(this@ReadStyleDialog.getCompatColor(R.color.sdk_novel_origin_op50))
                    }
                    background = if (item.isSelect) {
                        this@ReadStyleDialog.getCompatDrawable(R.drawable.sdk_novel_shape_stoke_orgin_corner20_night)
                    } else {
                        this@ReadStyleDialog.getCompatDrawable(R.drawable.sdk_novel_shape_white_op20_stroke_corner12)
                    }
                } else {
                    if (item.isSelect) {
                        setTextColor(this@ReadStyleDialog.getCompatColor(R.color.sdk_novel_origin))
                    }
                    background = if (item.isSelect) {
                        this@ReadStyleDialog.getCompatDrawable(R.drawable.sdk_novel_shape_stoke_orgin_corner20)
                    } else {
                        this@ReadStyleDialog.getCompatDrawable(R.drawable.sdk_novel_shape_black_op20_stroke_corner12)
                    }
                }
            }
        }

        /**
         * Left empty because taps are handled by the item-click listener set in initData.
         */
        override fun registerListener(
            holder: ItemViewHolder,
            binding: SdkNovelItemPageAnimStyle2Binding
        ) {
        }
    }
}
