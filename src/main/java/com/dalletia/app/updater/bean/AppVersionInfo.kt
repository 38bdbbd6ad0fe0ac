package com.dalletia.app.updater.bean

/**
 * What the upgrade dialog shows of a version: title, version name, notes, the package URL and how
 * the dialog may be closed.
 */
class AppVersionInfo(
    @JvmField val versionTitle: String? = null,
    @JvmField val versionName: String? = null,
    @JvmField val versionDesc: String? = null,
    @JvmField val versionDate: String? = null,
    @JvmField val downloadOnContent: String? = null,
    @JvmField val apkSize: String? = null,
    @JvmField val apkUrl: String? = null,
    @JvmField val isForcedUpdate: Boolean = false,
    isCancelForBack: Boolean = true,
    isCancelForOutside: Boolean = true
) {
    @JvmField
    val isCancelForBackWhenUnForcedUpdate = isCancelForBack

    @JvmField
    val isCancelForOutsideWhenUnForcedUpdate = isCancelForOutside

    /** The package of apkUrl is already downloaded. */
    @JvmField
    var isExists = false
}
