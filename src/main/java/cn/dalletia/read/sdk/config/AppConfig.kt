package cn.dalletia.read.sdk.config

import cn.dalletia.read.sdk.extensions.getPrefBoolean
import cn.dalletia.read.sdk.extensions.getPrefInt
import cn.dalletia.read.sdk.extensions.putPrefInt
import splitties.init.appCtx

/**
 * Reader settings kept in the preferences: screen brightness (0..255 as the menu stores it),
 * anti-aliasing of page images and the action of each of the nine tap areas of the page
 * (0 menu, 1 next page, 2 previous page; the keys ClickSettingDialog writes).
 */
object AppConfig {
    var readBrightness: Int
        get() = appCtx.getPrefInt("readBrightness", 100)
        set(value) = appCtx.putPrefInt("readBrightness", value)

    val useAntiAlias: Boolean get() = appCtx.getPrefBoolean("antiAlias", true)

    val clickActionTL: Int get() = appCtx.getPrefInt("clickActionTopLeft", 2)
    val clickActionTC: Int get() = appCtx.getPrefInt("clickActionTopCenter", 0)
    val clickActionTR: Int get() = appCtx.getPrefInt("clickActionTopRight", 1)
    val clickActionML: Int get() = appCtx.getPrefInt("clickActionMiddleLeft", 2)
    val clickActionMC: Int get() = appCtx.getPrefInt("clickActionMiddleCenter", 0)
    val clickActionMR: Int get() = appCtx.getPrefInt("clickActionMiddleRight", 1)
    val clickActionBL: Int get() = appCtx.getPrefInt("clickActionBottomLeft", 2)
    val clickActionBC: Int get() = appCtx.getPrefInt("clickActionBottomCenter", 0)
    val clickActionBR: Int get() = appCtx.getPrefInt("clickActionBottomRight", 1)
}
