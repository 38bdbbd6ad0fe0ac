package cn.dalletia.read.sdk.config

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import cn.dalletia.read.sdk.extensions.getPrefBoolean
import cn.dalletia.read.sdk.extensions.getPrefInt
import cn.dalletia.read.sdk.extensions.getPrefString
import cn.dalletia.read.sdk.extensions.putPrefBoolean
import cn.dalletia.read.sdk.extensions.putPrefFloat
import cn.dalletia.read.sdk.extensions.putPrefInt
import cn.dalletia.read.sdk.extensions.putPrefString
import android.preference.PreferenceManager
import splitties.init.appCtx

/**
 * The page style of the reader: the colour styles (the last one is night), text size and spacing,
 * font, page animation and read-aloud voice, kept in the preferences.
 */
@Suppress("DEPRECATION")
object ReadBookConfig {

    /** One colour style: page background, menu/dialog background, text and menu text colours. */
    class Config(
        val bgStr: String,
        val bgStrDialog: String,
        val textColor: String,
        val textMenuColor: String
    ) {
        fun curBgDrawable(width: Int, height: Int): Drawable =
            ColorDrawable(Color.parseColor(bgStr)).apply { setBounds(0, 0, width, height) }
    }

    val configList: List<Config> = listOf(
        Config("#F5F1E8", "#FFFFFF", "#2B2B2B", "#22232B"),
        Config("#E3EDDB", "#F2F7EE", "#2B3327", "#22232B"),
        Config("#EDE2C9", "#F7F0E1", "#3B3222", "#22232B"),
        Config("#DCE6F0", "#EEF3F8", "#263240", "#22232B"),
        Config("#F4E1E4", "#FAF0F2", "#402A2E", "#22232B"),
        Config("#1B1B1B", "#262626", "#8A8A8A", "#B3B3B3")
    )

    /** Index of the night style in [configList]. */
    val darkIndex: Int get() = configList.lastIndex

    @get:JvmName("getIsDark")
    var isDark: Boolean = appCtx.getPrefBoolean("readIsDark", false)
        private set

    fun isDark(): Boolean = isDark

    private var select: Int = if (isDark) darkIndex else appCtx.getPrefInt("readStyleSelect", 0).coerceIn(0, darkIndex)

    /**
     * The chosen style. Choosing one keeps it as the day style ("readStyleSelect"), which the night
     * switch of the menu returns to.
     */
    @set:JvmName("setStyleSelectValue")
    var styleSelect: Int
        get() = select
        set(value) {
            select = value.coerceIn(0, configList.lastIndex)
            appCtx.putPrefInt("readStyleSelect", select)
        }

    var durConfig: Config = configList[select]
        private set

    /** Shows style [index] without keeping it as the day style: the menu's night switch. */
    fun setStyleSelect(index: Int) {
        select = index.coerceIn(0, configList.lastIndex)
        durConfig = configList[select]
    }

    /** Shows style [index]; the night style turns night mode on, any other turns it off. */
    fun refreshColorStyle(index: Int) {
        durConfig = configList[index.coerceIn(0, configList.lastIndex)]
        setDarkStyle(index == darkIndex)
    }

    fun setDarkStyle(dark: Boolean) {
        isDark = dark
        appCtx.putPrefBoolean("readIsDark", dark)
    }

    val bgDialogStr: String get() = durConfig.bgStrDialog

    val textColor: Int get() = Color.parseColor(durConfig.textColor)

    @get:JvmName("textMenuColorValue")
    val textMenuColor: Int get() = Color.parseColor(durConfig.textMenuColor)

    fun getTextMenuColor(): Int = textMenuColor

    /** Text size in sp (16..34). */
    var textSize: Int = appCtx.getPrefInt("readTextSize", 18)

    /** Line spacing in tenths of the line height (10..20). */
    var lineSpacingExtra: Int = appCtx.getPrefInt("readLineSpacing", 13)

    /** Extra space between letters, in ems. */
    var letterSpacing: Float = prefs.getFloat("readLetterSpacing", 0f)

    /** Space after a paragraph in dp. */
    var paragraphSpacing: Int = appCtx.getPrefInt("readParagraphSpacing", 8)

    var paragraphIndent: String = "\u3000\u3000"

    /** Path of the font file; empty for the system font. */
    var textFont: String = appCtx.getPrefString("readTextFont", "") ?: ""
        set(value) {
            field = value
            appCtx.putPrefString("readTextFont", value)
        }

    /** 0 cover, 1 slide, 2 simulation, 3 scroll, 4 none. */
    var pageAnim: Int = appCtx.getPrefInt("readPageAnim", 0)
        set(value) {
            field = value
            appCtx.putPrefInt("readPageAnim", value)
        }

    /** Voice of read-aloud: 0 female, 1 male (the dialog stores it). */
    val aloudType: Int get() = appCtx.getPrefInt("soundType", 0)

    /** Speed of read-aloud, 0.5..2.0 (the dialog stores it). */
    val aloudSpeed: Float get() = prefs.getFloat("soundSpeed", 1.0f)

    /** When read-aloud stops by itself (AloudAlarmSettingDialog's types). */
    fun getAloudAlarmType(): Int = appCtx.getPrefInt("soundAlarmType", 0)

    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(appCtx)

    fun save() {
        appCtx.putPrefInt("readTextSize", textSize)
        appCtx.putPrefInt("readLineSpacing", lineSpacingExtra)
        appCtx.putPrefFloat("readLetterSpacing", letterSpacing)
        appCtx.putPrefInt("readParagraphSpacing", paragraphSpacing)
    }

    /** The page background drawn by the open reading screen. */
    var bg: Drawable? = null

    fun releaseBg() {
        bg = null
    }
}
