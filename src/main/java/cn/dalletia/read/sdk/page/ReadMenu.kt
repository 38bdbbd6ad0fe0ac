/*
 * A reading-screen overlay that slides a top title bar and a bottom panel in and out, and from
 * them drives chapter jumps, screen brightness, the eye-care switch, day/night switching and the
 * add-to-shelf buttons. The host activity must implement CallBack, because getCallBack casts it
 * directly and most buttons forward their work to it. runMenuIn stores its flags and starts the
 * in-animations. When the top in-animation ends, a tap on the background calls runMenuOut, which
 * stores an end callback that the top out-animation's listener runs after hiding the views. Event
 * streams observed with the activity as owner restyle or refresh the menu when background, chapter
 * or shelf state changes elsewhere.
 */
package cn.dalletia.read.sdk.page

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.core.view.isVisible
import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.callback.ReadAddShelfEvent
import cn.dalletia.read.sdk.callback.ReadClickHomeFreeEnter
import cn.dalletia.read.sdk.callback.ReadSwitchSourceEvent
import cn.dalletia.read.sdk.callback.ReadTrackEvent
import cn.dalletia.read.sdk.config.AppConfig
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.databinding.SdkNovelViewReadMenuBinding
import cn.dalletia.read.sdk.event.AddShelfEvent
import cn.dalletia.read.sdk.event.ChapterUpProgressEvent
import cn.dalletia.read.sdk.event.UpConfigEvent
import cn.dalletia.read.sdk.extensions.dpToPx
import cn.dalletia.read.sdk.extensions.getActivity
import cn.dalletia.read.sdk.extensions.getCompatColor
import cn.dalletia.read.sdk.extensions.getPrefBoolean
import cn.dalletia.read.sdk.extensions.getPrefInt
import cn.dalletia.read.sdk.extensions.invisible
import cn.dalletia.read.sdk.extensions.putPrefBoolean
import cn.dalletia.read.sdk.extensions.visible
import cn.dalletia.read.sdk.ui.ReadBookManager
import cn.dalletia.read.sdk.utils.AnimationUtilsSupport
import cn.dalletia.read.sdk.utils.ImmersionUtils
import cn.dalletia.read.sdk.widget.SeekProgressBar
import splitties.init.appCtx

class ReadMenu : FrameLayout {
    /**
     * Inflated with attachToParent set to true, so the layout's children become children of this
     * FrameLayout. As a property initializer it runs before the constructor body, so initView can
     * already use it.
     */
    private val binding: SdkNovelViewReadMenuBinding =
        SdkNovelViewReadMenuBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Parsed once at construction, and Color.parseColor throws on a string it can't read. Later
     * background changes arrive through the observer set up in initView.
     */
    private val bgColor: Int = Color.parseColor(ReadBookConfig.bgDialogStr)
    /**
     * Set by runMenuOut and invoked when the top out-animation ends. Each runMenuOut call
     * overwrites it, so only the latest callback runs.
     */
    private var onMenuOutEnd: (() -> Unit)? = null
    /**
     * Assigned in initAnimation. Touching these before that throws
     * UninitializedPropertyAccessException, which releaseAnim's catch absorbs.
     */
    private lateinit var menuTopIn: Animation
    private lateinit var menuTopOut: Animation
    private lateinit var menuBottomIn: Animation
    private lateinit var menuBottomOut: Animation
    /**
     * When true as the top in-animation ends, the settings button is clicked programmatically.
     * runMenuOut resets it to false.
     */
    private var isAutoShowSetting = false
    /**
     * Starts as true. Only upTvChapterIndex reads it, to decide whether the download button may
     * show.
     */
    private var isTranscode = true
    /**
     * True once the Google-channel book is on the shelf. upStyle resets that button's background
     * only while this is false, so the success style isn't overwritten.
     */
    private var isAddShelfGoogle = true;

    /**
     * The order matters: initView builds the animations and styles, bindEvent wires the listeners,
     * and upBrightnessState then applies the stored brightness to the window.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        initView()
        bindEvent()
        upBrightnessState()
    }

    /**
     * Unchecked cast: it throws if there is no activity or if the activity doesn't implement
     * CallBack.
     */
    private fun getCallBack(): CallBack {
        return getActivity() as CallBack
    }

    /**
     * Defaults to true when nothing is stored. The same key is written by the auto switch and by
     * dragging the brightness bar.
     */
    private fun brightnessAuto(): Boolean {
        return context.getPrefBoolean("brightnessAuto", true)
    }

    private fun initView() {
        // Top padding equal to the status bar height keeps the title bar's content below the
        // status bar when the status bar is translucent.
        val statusBarHeight = ImmersionUtils.getStatusBarHeightWithTranslucentStatus(context)
        binding.titleBar.setPadding(0, statusBarHeight, 0, 12.dpToPx())
        // The bar's max is 255, and setProgress is given a fraction of it: a stored brightness of
        // 128 gives about 0.5. The call is posted to the view's message queue instead of running
        // immediately.
        binding.seekBright.setMax(255f)
        binding.seekBright.post {
            binding.seekBright.setProgress(AppConfig.readBrightness / 255f)
        }
        binding.swBright.isChecked = brightnessAuto()
        binding.swProEye.isChecked = context.getPrefBoolean("is_pro_eyes", false)
        // "== true" treats a null flag as a non-Google channel. The Google variant uses smaller
        // titles and shows its own add-shelf button in place of the standard one.
        if(ReadNovelSdk.instance.config().isGoogleChannel == true){
            binding.tvBrightTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            binding.tvEyesTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            binding.layoutAddShelfGoogle.visibility = View.VISIBLE
            binding.layoutAddShelf.visibility = View.GONE
        }else{
            binding.tvBrightTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            binding.tvEyesTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            binding.layoutAddShelf.visibility = View.VISIBLE
            binding.layoutAddShelfGoogle.visibility = View.GONE
        }
        // The animations must exist before anything can call runMenuIn or runMenuOut.
        initAnimation()
        binding.titleBar.setBackgroundColor(bgColor)
        binding.llBottomBg.setBackgroundColor(bgColor)
        upStyle(binding)

        // With no activity, no observer is registered, and later background changes won't repaint
        // the bars.
        getActivity()?.let {
            UpConfigEvent.upBgConfigEvent.observe(it) { bg ->
                binding.titleBar.setBackgroundColor(Color.parseColor(bg))
                binding.llBottomBg.setBackgroundColor(Color.parseColor(bg))
                upStyle(binding)
            }
        }
    }

    /**
     * Applies the menu text color and picks the night or day icon set from ReadBookConfig.isDark.
     * The read-mode label names the mode a tap switches to, so dark mode shows the "day" string.
     * It finishes by refreshing the prev/next colors and the refresh button's visibility.
     */
    private fun upStyle(viewBinding: SdkNovelViewReadMenuBinding) {
        val textMenuColor = ReadBookConfig.textMenuColor
        viewBinding.tvCatalog.setTextColor(textMenuColor)
        viewBinding.tvReadMode.setTextColor(textMenuColor)

        viewBinding.tvEyesTitle.setTextColor(textMenuColor)
        viewBinding.tvBrightTitle.setTextColor(textMenuColor)
        viewBinding.tvBright.setTextColor(textMenuColor)
        viewBinding.tvSetting.setTextColor(textMenuColor)
        viewBinding.tvSwitchSource.setTextColor(textMenuColor)

        if (ReadBookConfig.isDark) {
            // Skipped once the book is on the shelf, so the success styling set by the
            // addShelfStatus observer survives a restyle.
            if(!isAddShelfGoogle){
                binding.layoutAddShelfGoogle.setBackgroundResource(R.drawable.sdk_novel_shape_orgin_corner20_night)
            }
            viewBinding.tvBottomChapterName.setTextColor(textMenuColor)
            viewBinding.seekBright.setStartBitmap(R.drawable.sdk_novel_ic_light_low_night)
            viewBinding.seekBright.setEndBitmap(R.drawable.sdk_novel_ic_light_high_night)
            viewBinding.tvReadMode.text = resources.getString(R.string.sdk_novel_day)

            viewBinding.ivRefresh.setImageResource(R.drawable.sdk_novel_read_refresh_night)
            viewBinding.ivListen.setImageResource(R.drawable.sdk_novel_read_listen_night)
            viewBinding.ivCatalog.setImageResource(R.drawable.sdk_novel_ic_read_list_night)
            viewBinding.ivReadMode.setImageResource(R.drawable.sdk_novel_ic_read_sun)
            viewBinding.ivSetting.setImageResource(R.drawable.sdk_novel_sel_ic_read_sz_night)
            viewBinding.ivBright.setImageResource(R.drawable.sdk_novel_sel_ic_read_bright_night)
            viewBinding.ivBack.setImageResource(R.drawable.sdk_novel_read_back_big_night)

            viewBinding.swBright.setTrackResource(R.drawable.sdk_novel_sel_switch_bt_night)
            viewBinding.swBright.setThumbResource(R.drawable.sdk_novel_shape_white_oval_dp22_night)
            viewBinding.swProEye.setTrackResource(R.drawable.sdk_novel_sel_switch_bt_night)
            viewBinding.swProEye.setThumbResource(R.drawable.sdk_novel_shape_white_oval_dp22_night)
            viewBinding.layoutAddShelf.setBackground(context.resources.getDrawable(R.drawable.sdk_novel_shape_add_shelf_night))
            viewBinding.tvAddShelf.setTextColor(context.getCompatColor(R.color.sdk_novel_white_op40))
            viewBinding.icAddShelf.setImageResource(R.drawable.sdk_novel_ic_read_add_shelf_night)
            viewBinding.ivDownload.setImageResource(R.drawable.sdk_novel_read_down_night)

            viewBinding.ivFreeAd.setImageResource(R.drawable.sdk_novel_home_free_ad_bg_night)
        } else {
            if(!isAddShelfGoogle){
                binding.layoutAddShelfGoogle.setBackgroundResource(R.drawable.sdk_novel_shape_origin_corner_20)
            }
            viewBinding.tvBottomChapterName.setTextColor(resources.getColor(R.color.sdk_novel_black_op50))
            viewBinding.seekBright.setStartBitmap(R.drawable.sdk_novle_ic_light_low)
            viewBinding.seekBright.setEndBitmap(R.drawable.sdk_novle_ic_light_high)
            viewBinding.tvReadMode.text = resources.getString(R.string.sdk_novel_dark)

            viewBinding.ivRefresh.setImageResource(R.drawable.sdk_novel_read_refresh)
            viewBinding.ivListen.setImageResource(R.drawable.sdk_novel_read_listen)
            viewBinding.ivCatalog.setImageResource(R.drawable.sdk_novel_ic_read_list)
            viewBinding.ivReadMode.setImageResource(R.drawable.sdk_novel_ic_read_moon)
            viewBinding.ivSetting.setImageResource(R.drawable.sdk_novel_sel_ic_read_sz)
            viewBinding.ivBright.setImageResource(R.drawable.sdk_novel_sel_ic_read_bright)
            viewBinding.ivBack.setImageResource(R.drawable.sdk_novel_read_back_big)
            viewBinding.swBright.setTrackResource(R.drawable.sdk_novel_sel_switch_bt)
            viewBinding.swBright.setThumbResource(R.drawable.sdk_novel_shape_white_oval_dp22)
            viewBinding.swProEye.setTrackResource(R.drawable.sdk_novel_sel_switch_bt)
            viewBinding.swProEye.setThumbResource(R.drawable.sdk_novel_shape_white_oval_dp22)
            viewBinding.ivDownload.setImageResource(R.drawable.sdk_novel_read_down)
            viewBinding.layoutAddShelf.setBackground(context.resources.getDrawable(R.drawable.sdk_novel_shape_add_shelf))
            viewBinding.tvAddShelf.setTextColor(context.getCompatColor(R.color.sdk_novel_d4d4d4))
            viewBinding.icAddShelf.setImageResource(R.drawable.sdk_novel_ic_read_add_shelf)
            viewBinding.ivFreeAd.setImageResource(R.drawable.sdk_novel_home_free_ad_bg)
        }

        // Both seek bars get the dark flag so their own drawing matches the current mode.
        viewBinding.seekBright.setDark(ReadBookConfig.isDark)
        viewBinding.seekReadPage.setDark(ReadBookConfig.isDark)
        upTvChapterIndex()
        //顶部刷新按钮是否显示
        ReadNovelSdk.instance.config().uiDynamicConfig.let {
            viewBinding.ivRefresh.visibility = if (it.isTopRefreshVisible()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Reapplies the brightness stored in AppConfig, or releases the override when auto brightness
     * is on.
     */
    fun upBrightnessState() {
        setScreenBrightness(AppConfig.readBrightness)
    }

    /**
     * In auto mode it uses -1f, which for WindowManager.LayoutParams.screenBrightness means the
     * system setting applies. Otherwise values below 1 are raised to 1 and the result is divided
     * by 255: 0 gives about 0.0039, 128 gives about 0.5 and 255 gives 1.0. Raising 0 to 1 keeps
     * the window from going fully dark.
     */
    fun setScreenBrightness(value: Int) {
        var brightness = -1f
        if (!brightnessAuto()) {
            brightness = if (value < 1) {
                1f
            } else {
                value.toFloat()
            }
            brightness /= 255f
        }
        // The attributes are written back to the window because changing the copy alone doesn't
        // take effect.
        val params = getActivity()?.window?.attributes
        params?.screenBrightness = brightness
        getActivity()?.window?.attributes = params
    }

    /**
     * 显示菜单
     */
    fun runMenuIn(isTranscode: Boolean, isAutoShowSetting: Boolean) {
        // Both flags are stored before the animations start, so the top in-animation's end
        // listener sees this call's isAutoShowSetting. The switch-source button follows
        // ReadBookManager.isTransCode, not the parameter.
        this.visible()
        this.isTranscode = isTranscode
        this.isAutoShowSetting = isAutoShowSetting

        binding.tvSwitchSource.visibility =
            if (!ReadBookManager.isTransCode) View.GONE else View.VISIBLE

        binding.titleBar.visible()
        binding.bottomMenu.visible()
        // Any running animation on either bar is cleared before the in-animations start.
        binding.titleBar.clearAnimation()
        binding.bottomMenu.clearAnimation()
        binding.titleBar.startAnimation(menuTopIn)
        binding.bottomMenu.startAnimation(menuBottomIn)
        binding.ivListen.visibility =
            if (ReadNovelSdk.instance.callback()?.isShowListenBtn == true) View.VISIBLE else View.GONE

        // With no callback the book counts as listenable. The lock shows only when the listen
        // button is visible and listening isn't allowed.
        val listenable = ReadNovelSdk.instance.callback()?.listenable() ?: true
        binding.ivListenLock.visibility =
            if (!listenable && binding.ivListen.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        upTvChapterIndex()
    }

    /**
     * Dims the prev label on the first chapter and the next label on the last. Dark mode uses
     * white at op20 when dimmed and op40 otherwise; day mode uses black at op40 and op80. Example:
     * with 10 chapters and index 9, next is dimmed. With 0 chapters, index 0 dims prev but not
     * next, because next is compared with -1.
     */
    private fun upTvChapterIndex() {
        if (ReadBookManager.durChapterIndex == 0) {
            if (ReadBookConfig.isDark) {
                binding.tvPre.setTextColor(context.getCompatColor(R.color.sdk_novel_white_op20))
                binding.tvPre.setTextColor(context.getCompatColor(R.color.sdk_novel_white_op20))
            } else {
                binding.tvPre.setTextColor(context.getCompatColor(R.color.sdk_novel_black_op40))
                binding.tvPre.setTextColor(context.getCompatColor(R.color.sdk_novel_black_op40))
            }
        } else {
            if (ReadBookConfig.isDark) {
                binding.tvPre.setTextColor(context.getCompatColor(R.color.sdk_novel_white_op40))
                binding.tvPre.setTextColor(context.getCompatColor(R.color.sdk_novel_white_op40))
            } else {
                binding.tvPre.setTextColor(context.getCompatColor(R.color.sdk_novel_black_op80))
                binding.tvPre.setTextColor(context.getCompatColor(R.color.sdk_novel_black_op80))
            }
        }

        if (ReadBookManager.durChapterIndex == ReadBookManager.chapterSize - 1) {
            if (ReadBookConfig.isDark) {
                binding.tvNext.setTextColor(context.getCompatColor(R.color.sdk_novel_white_op20))
                binding.tvNext.setTextColor(context.getCompatColor(R.color.sdk_novel_white_op20))
            } else {
                binding.tvNext.setTextColor(context.getCompatColor(R.color.sdk_novel_black_op40))
                binding.tvNext.setTextColor(context.getCompatColor(R.color.sdk_novel_black_op40))
            }
        } else {
            if (ReadBookConfig.isDark) {
                binding.tvNext.setTextColor(context.getCompatColor(R.color.sdk_novel_white_op40))
                binding.tvNext.setTextColor(context.getCompatColor(R.color.sdk_novel_white_op40))
            } else {
                binding.tvNext.setTextColor(context.getCompatColor(R.color.sdk_novel_black_op80))
                binding.tvNext.setTextColor(context.getCompatColor(R.color.sdk_novel_black_op80))
            }
        }
        // Without transcode, the download button shows only if the config forces it. In every
        // other case it is hidden only for local books, and a null book leaves it visible.
        if (!isTranscode && !ReadNovelSdk.instance.config().uiDynamicConfig.isForceShowDownload()) {
            //隐藏下载按钮
            binding.ivDownload.visibility = View.GONE
        } else {
            //本地书籍不显示下载按钮
            binding.ivDownload.visibility = if (ReadBookManager.book?.isLocalBook() == true) View.GONE else View.VISIBLE
        }

        // A null callback or a null flag hides the free-ad entry.
        binding.ivFreeAd.isVisible = ReadNovelSdk.instance.callback()?.isShowHomeFreeAdFloating?:false
    }

    /**
     * 隐藏菜单
     */
    fun runMenuOut(onMenuOutEnd: (() -> Unit)? = null) {
        // The callback is notified first and the icon selection is reset before any animation
        // runs. The out-animations start only if the menu is visible. If it is already hidden,
        // onMenuOutEnd is stored but not run until a later out-animation ends.
        getCallBack().onMenuOutStart()
        onCheck(R.id.iv_catalog)
        this.onMenuOutEnd = onMenuOutEnd
        isAutoShowSetting = false
        if (visibility == View.VISIBLE) {
            binding.titleBar.clearAnimation()
            binding.bottomMenu.clearAnimation()
            binding.titleBar.startAnimation(menuTopOut)
            binding.bottomMenu.startAnimation(menuBottomOut)
        }
    }

    /**
     * With transcode, shelf state comes from the callback, keyed by bookUrl. If there is no book,
     * both buttons keep their current visibility apart from the Google one, which is hidden.
     * Without transcode, the Google channel records the flag and shows its own button in the
     * not-added style, while other channels show or hide the standard button from isAddShelf.
     */
    fun upAddShelfStatus(isTranscode: Boolean, isAddShelf: Boolean) {
        if (isTranscode) {
            binding.layoutAddShelfGoogle.visibility = View.GONE
            ReadBookManager.book?.run {
                var isShelfed = ReadNovelSdk.instance.callback()?.isAddShelf(bookUrl) ?: false
                binding.layoutAddShelf.visibility = if (isShelfed) View.GONE else View.VISIBLE
            }
        } else {
            if(ReadNovelSdk.instance.config().isGoogleChannel == true){
                isAddShelfGoogle = isAddShelf;
                binding.layoutAddShelf.visibility = View.GONE
                if(isAddShelf){
                    binding.layoutAddShelfGoogle.visibility = View.GONE
                }else{
                    binding.layoutAddShelfGoogle.visibility = View.VISIBLE
                    if (ReadBookConfig.isDark) {
                        binding.layoutAddShelfGoogle.setBackgroundResource(R.drawable.sdk_novel_shape_orgin_corner20_night)
                    } else {
                        binding.layoutAddShelfGoogle.setBackgroundResource(R.drawable.sdk_novel_shape_origin_corner_20)
                    }
                    binding.tvAddShelfGoogle.setTextColor(context.resources.getColor(R.color.sdk_novel_black_222329))
                    binding.tvAddShelfGoogle.text= context.getString(R.string.sdk_novel_tv_add_shelf);
                    binding.icAddShelfGoogle.setImageResource(R.drawable.sdk_novel_ic_google_black_add)
                }
            }else{
                binding.layoutAddShelfGoogle.visibility = View.GONE
                binding.layoutAddShelf.visibility = if (isAddShelf) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Cancels all four animations. The catch also covers the case where initAnimation never
     * assigned them.
     */
    fun releaseAnim() {
        try {
            menuTopIn.cancel()
            menuTopOut.cancel()
            menuBottomIn.cancel()
            menuBottomOut.cancel()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Every observer here is registered with the activity as owner and only when an activity
     * exists. Click and seek listeners are always set.
     */
    private fun bindEvent() {
        getActivity()?.let {
            ChapterUpProgressEvent.upChapterProgress.observe(it) {
                upTvChapterIndex()
            }
            ChapterUpProgressEvent.showDrawLayout.observe(it) {
                upTvChapterIndex()
            }
            // After a successful add, the Google channel shows the success style, then hides the
            // button after 1500 ms. Setting the flag stops upStyle from restoring the not-added
            // background. Other channels simply hide the standard button.
            AddShelfEvent.addShelfStatus.observe(it) {
                if(ReadNovelSdk.instance.config().isGoogleChannel == true){
                    binding.layoutAddShelfGoogle.setBackgroundResource(R.drawable.sdk_novel_shape_black_1b1b1b_corner_20)
                    binding.tvAddShelfGoogle.setTextColor(context.resources.getColor(R.color.md_white_1000))
                    binding.tvAddShelfGoogle.text = context.getString(R.string.sdk_novel_tv_add_shelf_suc);
                    binding.icAddShelfGoogle.setImageResource(R.drawable.sdk_novle_ic_google_add_suc)

                    isAddShelfGoogle = true
                    this.postDelayed({
                        binding.layoutAddShelfGoogle.visibility = View.GONE
                    }, 1500)
                }else{
                    binding.layoutAddShelf.visibility = View.GONE
                }
            }
        }
        binding.ivBack.setOnClickListener {
            getActivity()?.finish()
        }
        binding.seekReadPage.setListener(object : SeekProgressBar.OnSeekChangeListener {
            override fun onProgressChanged(progress: Float) {
            }

            override fun onStopTrackingTouch(progress: Float) {
            }

            // Progress is treated as a 1-based chapter number: 5.7 truncates to 5 and opens index
            // 4. Values below 1 open index 0.
            override fun onTextChanged(progress: Float) {
                val chapterNumber = progress.toInt()
                if (chapterNumber - 1 < 0) {
                    ReadBookManager.openChapter(0)
                } else {
                    ReadBookManager.openChapter(chapterNumber - 1)
                }
                upTvChapterIndex()
            }
        })

        binding.ivDownload.setOnClickListener {
            getCallBack().showDownloadChapterDialog()
            ReadTrackEvent.postEvent("Reader_download")
        }

        // Leaving dark mode restores the saved style index. If that saved index is the dark one,
        // it falls back to style 0 and refreshes its colors. Entering dark mode selects darkIndex.
        // The posted background event reaches the observer in initView, which then repaints the
        // bars and restyles.
        binding.llReadMode.setOnClickListener {
            var isDarkStyle: Boolean
            if (ReadBookConfig.isDark) {
                var styleSelect = appCtx.getPrefInt("readStyleSelect")
                if (styleSelect == ReadBookConfig.darkIndex) {
                    styleSelect = 0
                    ReadBookConfig.refreshColorStyle(styleSelect)
                }
                ReadBookConfig.setStyleSelect(styleSelect)
                isDarkStyle = false

            } else {
                ReadBookConfig.setStyleSelect(ReadBookConfig.darkIndex)
                isDarkStyle = true
            }
            ReadBookConfig.setDarkStyle(isDarkStyle)
            UpConfigEvent.postUpConfigEvent(upStyle = false)
            UpConfigEvent.postUpBgConfigEvent(ReadBookConfig.durConfig.bgStrDialog)
        }

        // Moves to the previous chapter through ReadBookManager with the flags true and false.
        binding.tvPre.setOnClickListener {
            ReadBookManager.moveToPrevChapter(true, false)
        }

        binding.tvNext.setOnClickListener {
            ReadBookManager.moveToNextChapter(true)
        }

        // The chapter list opens only after the out-animation finishes and the menu is hidden.
        binding.llCatalog.setOnClickListener {
            runMenuOut {
                getCallBack().openChapterList()
                ReadTrackEvent.postEvent("Reader_catalogue")
            }
        }

        // The tracking event is posted at once. Keeping the screen on and opening the read-aloud
        // dialog wait until the menu has slid out.
        binding.ivListen.setOnClickListener {
            ReadTrackEvent.postEvent("Reader_listen_click")
            runMenuOut {
                getCallBack().apply {
                    this.setScreenOn(true)
                    this.showReadAloudDialog()
                }
            }
        }

        // Swaps the chapter panel for the brightness panel. The top in-animation's start swaps
        // them back the next time the menu opens.
        binding.llBright.setOnClickListener {
            binding.layoutChapter.visibility = View.GONE
            binding.layoutBright.visibility = View.VISIBLE
            onCheck(R.id.iv_bright)
        }

        // Keeps the screen on and refreshes only after the menu has slid out.
        binding.ivRefresh.setOnClickListener {
            runMenuOut {
                getCallBack().setScreenOn(true)
                getCallBack().refresh()
            }
        }

        // Opens the style panel while the menu stays up, and marks the settings icon as selected.
        binding.llSetting.setOnClickListener {
            getCallBack().showReadStyle()
            onCheck(R.id.iv_setting)
        }

        // The choice is saved first so that brightnessAuto(), read inside setScreenBrightness,
        // sees the new value.
        binding.swBright.setOnCheckedChangeListener { _, isChecked ->
            context.putPrefBoolean("brightnessAuto", isChecked)
            upBrightnessState()
        }

        // The host applies the mode, the choice is saved, and an event is posted for other
        // observers.
        binding.swProEye.setOnCheckedChangeListener { _, isChecked ->
            getCallBack().setProEyes(isChecked)
            context.putPrefBoolean("is_pro_eyes", isChecked)
            ChapterUpProgressEvent.postProEyeMode(ChapterUpProgressEvent())
        }

        // Any drag turns auto brightness off. Unchecking the switch runs its own listener
        // synchronously, and setScreenBrightness(value) then overrides the stored level with the
        // dragged one. Progress is scaled from 0–100 to 0–255: 50 gives 127.5, truncated to 127.
        binding.seekBright.setListener(object : SeekProgressBar.OnSeekChangeListener {
            override fun onProgressChanged(progress: Float) {
                context.putPrefBoolean("brightnessAuto", false)
                binding.swBright.isChecked = false
                val value = (progress / 100 * 255).toInt()
                setScreenBrightness(value)
            }

            override fun onStopTrackingTouch(progress: Float) {
            }

            // The truncated progress is saved as readBrightness, which initView and
            // upBrightnessState read later.
            override fun onTextChanged(progress: Float) {
                AppConfig.readBrightness = progress.toInt()
            }
        })

        // Both add-shelf buttons post the same event. The outcome comes back through
        // AddShelfEvent.addShelfStatus in bindEvent.
        binding.layoutAddShelf.setOnClickListener {
            ReadAddShelfEvent.postEvent()
        }
        binding.layoutAddShelfGoogle.setOnClickListener {
            ReadAddShelfEvent.postEvent()
        }
        // Posted only when an activity exists. The same holds for the switch-source button below.
        binding.ivFreeAd.setOnClickListener {
            getActivity()?.let {
                ReadClickHomeFreeEnter.postEvent(it)
            }
        }
        //书源切换
        binding.tvSwitchSource.setOnClickListener {
            getActivity()?.let {
                ReadSwitchSourceEvent.postEvent(it)
            }
        }
    }

    /**
     * Keeps at most one of the brightness and settings icons selected. The catalog and read-mode
     * ids clear both, and any other id changes nothing.
     */
    internal fun onCheck(id: Int) {
        when (id) {
            R.id.iv_catalog -> {
                binding.ivBright.isSelected = false
                binding.ivSetting.isSelected = false
            }

            R.id.iv_read_mode -> {
                binding.ivBright.isSelected = false
                binding.ivSetting.isSelected = false
            }

            R.id.iv_bright -> {
                binding.ivBright.isSelected = true
                binding.ivSetting.isSelected = false
            }

            R.id.iv_setting -> {
                binding.ivBright.isSelected = false
                binding.ivSetting.isSelected = true
            }
        }
    }

    /**
     * Only the top animations have listeners, so the top bar's animation timing alone drives the
     * menu's state changes.
     */
    private fun initAnimation() {
        menuTopIn = AnimationUtilsSupport.loadAnimation(context, R.anim.anim_readbook_top_in)
        menuBottomIn = AnimationUtilsSupport.loadAnimation(context, R.anim.anim_readbook_bottom_in)
        menuTopIn.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationRepeat(animation: Animation) {}

            // Tapping the background closes the menu only once the slide-in has finished. Root
            // padding is cleared, and if settings was requested it is opened by a programmatic
            // click.
            override fun onAnimationEnd(animation: Animation) {
                binding.vwMenuBg.setOnClickListener { runMenuOut() }
                binding.root.setPadding(0, 0, 0, 0)
                getCallBack().upSystemUiVisibility()
                if (isAutoShowSetting) {
                    binding.llSetting.performClick()
                }

            }

            // Each open starts on the chapter panel, even if the brightness panel was showing last
            // time.
            override fun onAnimationStart(animation: Animation) {
                getCallBack().upSystemUiVisibility()
                binding.layoutChapter.visibility = View.VISIBLE
                binding.layoutBright.visibility = View.GONE
            }

        })
        menuTopOut = AnimationUtilsSupport.loadAnimation(context, R.anim.anim_readbook_top_out)
        menuBottomOut = AnimationUtilsSupport.loadAnimation(context, R.anim.anim_readbook_bottom_out)
        menuTopOut.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationRepeat(animation: Animation) {}

            // The whole view and both bars are hidden before the stored end callback runs, so the
            // callback sees the menu as closed.
            override fun onAnimationEnd(animation: Animation) {
                this@ReadMenu.invisible()
                this@ReadMenu.binding.titleBar.invisible()
                this@ReadMenu.binding.bottomMenu.invisible()
                onMenuOutEnd?.invoke()
                getCallBack().upSystemUiVisibility()
            }

            // The background tap is removed right away, so taps during the slide-out can't start
            // another runMenuOut.
            override fun onAnimationStart(animation: Animation) {
                binding.vwMenuBg.setOnClickListener(null)
            }

        })
    }

    /**
     * Returns true only while the view's visibility is VISIBLE. Any throwable counts as not shown.
     */
    fun isMenuShow(): Boolean {
        return try {
            visibility == View.VISIBLE
        } catch (ed: Throwable) {
            false
        }
    }

    /**
     * Nothing changes when there is no current chapter. Progress is the index over the chapter
     * count: index 3 of 10 gives 0.3. Prev is disabled at index 0, and next at
     * ReadBookManager.chapterSize - 1.
     */
    fun upBookView() {
        ReadBookManager.curTextChapter?.let {
            binding.tvBottomChapterName.text = it.title
            binding.seekReadPage.setMax(it.chaptersSize)
            binding.seekReadPage.setProgress(ReadBookManager.durChapterIndex.toFloat() / it.chaptersSize)
            binding.tvPre.isEnabled = (ReadBookManager.durChapterIndex != 0)
            binding.tvNext.isEnabled =
                (ReadBookManager.durChapterIndex != ReadBookManager.chapterSize - 1)
        }
    }

    /**
     * Converts a chapter index into a fraction of the count: seek 5 with 20 chapters gives 0.25.
     */
    fun setSeekPage(seek: Int) {
        ReadBookManager.curTextChapter?.let {
            binding.seekReadPage.setProgress(seek.toFloat() / it.chaptersSize * 1f)
        }
    }

    /**
     * The contract the host activity must fulfil for getCallBack. refresh has an empty default, so
     * implementers may leave it out.
     */
    interface CallBack {
        fun upSystemUiVisibility()

        fun onMenuOutStart()
        fun openChapterList()
        fun automicReading(isChecked: Boolean)
        fun showReadAloudDialog()
        fun showDownloadChapterDialog()
        fun showReadStyle()
        fun setScreenOn(screenOn: Boolean)
        fun onClickReadAloud()
        fun setProEyes(isPro: Boolean)
        fun showDownloadFontDialog()
        fun showPageAnimSelectDialog()
        fun refresh() {

        }
        fun showAutoPageDialog()
        fun showClickActionSettingDialog()
    }

}
