/*
 * Drives the upgrade dialog through its states. It starts in the info group. A confirm either
 * installs a package that is already downloaded or builds a DownloadService whose state listener
 * is DownloadManager; this model registers with DownloadManager in init and unregisters in
 * onCleared. show switches between the info group and exactly one download state. install hands
 * the package to the system installer through a FileProvider URI. versionInfo should be set before
 * any click, since the file name and the download URL come from it.
 */
package com.dalletia.app.updater.dialog

import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import com.dalletia.app.updater.bean.AppVersionInfo
import com.dalletia.app.updater.internal.entity.AppUpgradeSpec
import com.dalletia.app.updater.service.DownloadManager
import com.dalletia.app.updater.service.DownloadStateListener
import com.dalletia.app.updater.utils.base.ContextKeep
import com.dalletia.app.updater.utils.download.DownloadService
import com.dalletia.app.updater.utils.download.FileUtil
import com.dalletia.app.updater.utils.storage.EnCryptUtils
import com.dalletia.base.view.model.BaseViewModel
import java.io.File

/**
 * Model of the upgrade dialog: the version info, then the download's progress, its weak, lost or
 * missing network states and the install of the downloaded package. One group shows at a time.
 */
open class BaseUpgradeVersionVM : BaseViewModel(), DownloadStateListener {

    val versionInfo = MutableLiveData<AppVersionInfo>()

    /**
     * The info group shows first, and every download state starts hidden.
     */
    val upgradeInfoVisible = MutableLiveData(true)
    val upgradeDownloadVisible = MutableLiveData(false)
    /**
     * Only the cancel button of the download group; show hides it for a forced update.
     */
    val upgradeDownloadCancelVisible = MutableLiveData(true)
    val downloadOnVisible = MutableLiveData(false)
    val downloadCompleteVisible = MutableLiveData(false)
    val downloadWeakNetworkVisible = MutableLiveData(false)
    val downloadNoNetworkVisible = MutableLiveData(false)
    val downloadDisconnectNetworkVisible = MutableLiveData(false)

    /**
     * Percent from 0 to 100 set by onDownloading, kept together with its text form.
     */
    val downloadProgress = MutableLiveData(0)
    val downloadProgressText = MutableLiveData("0%")
    val downloadSpeedText = MutableLiveData("")

    private var positiveButtonText: CharSequence? = null
    private var negativeButtonText: CharSequence? = null
    private var installButtonText: CharSequence? = null

    fun getPositiveButtonText() = positiveButtonText
    fun setPositiveButtonText(text: CharSequence?) { positiveButtonText = text }
    fun getNegativeButtonText() = negativeButtonText
    fun setNegativeButtonText(text: CharSequence?) { negativeButtonText = text }
    fun getInstallButtonText() = installButtonText
    fun setInstallButtonText(text: CharSequence?) { installButtonText = text }

    /**
     * The current download, if any; startDownload interrupts it before replacing it, and onCleared
     * interrupts it.
     */
    private var downloadService: DownloadService? = null

    init {
        DownloadManager.getInstance().registerWeakReference(this)
    }

    /** The downloaded package of the version's URL, named as the host activity looks for it. */
    fun apkFile(): File {
        // A null info or URL still yields a name, because md5 hashes null as empty text. The same
        // URL always maps to the same file, so a finished package is found again, e.g. app name +
        // 32 hex digits + .apk.
        val url = versionInfo.value?.apkUrl
        return File(FileUtil.getFileTypePath("APP_UPDATER_FILE"), AppUpgradeSpec.getAppName() + EnCryptUtils.md5(url) + ".apk")
    }

    fun upgradeInfoConfirmOnClick(view: View) {
        // isExists marks a finished download (onFinish sets it), and exists() checks that the file
        // is still on disk; if either fails, the package is downloaded again.
        if (versionInfo.value?.isExists == true && apkFile().exists()) {
            show(downloadCompleteVisible)
            install()
        } else {
            startDownload()
        }
    }

    fun upgradeInfoCancelOnClick(view: View) {
        uiChangeLiveData.dismissEvent.call()
    }

    fun downloadCompleteInstallOnClick(view: View) {
        install()
    }

    fun downloadWeakCancelOnClick(view: View) {
        show(downloadOnVisible)
    }

    fun downloadWeakSettingOnClick(view: View) {
        openNetworkSettings()
    }

    fun downloadNoNetworkRetryOnClick(view: View) {
        startDownload()
    }

    fun downloadDisconnectNetworkCancelOnClick(view: View) {
        uiChangeLiveData.dismissEvent.call()
    }

    fun downloadDisconnectNetworkSettingOnClick(view: View) {
        openNetworkSettings()
    }

    private fun startDownload() {
        // Stops any earlier download so that a retry does not run alongside it.
        downloadService?.interrupt()
        val file = apkFile()
        val config = AppUpgradeSpec.getInstance().downloadConfig
        // Switches to the progress state before the download starts reporting.
        show(downloadOnVisible)
        downloadService = DownloadService.Builder()
            .withDownloadStateListener(DownloadManager.getInstance())
            .withDownloadPath(file.parent)
            .withDownloadName(file.name)
            .withDownloadUrl(versionInfo.value?.apkUrl)
            .withIsOverwrite(AppUpgradeSpec.getInstance().isOverwriteApkFile)
            .withDownloadWeakNetworkDuration(config.downloadWeakNetworkDuration)
            .withDownloadWeakNetworkSpeed(config.downloadWeakNetworkSpeed)
            .withDownloadNoNetworkDuration(config.downloadNoNetworkDuration)
            .withDownloadNoNetworkSpeed(config.downloadNoNetworkSpeed)
            .build()
        // The !! cannot fail, because the field was assigned on the line above.
        downloadService!!.startDownload()
    }

    /** Shows the info group, or the download group with the one state of [state]. */
    private fun show(state: MutableLiveData<Boolean>?) {
        // null shows the info group. Any state shows the download group with only that state
        // visible, e.g. show(downloadNoNetworkVisible) sets it true and the other four false.
        upgradeInfoVisible.value = state == null
        upgradeDownloadVisible.value = state != null
        // Recomputed on every switch, so a forced update hides cancel in whichever download state
        // is shown.
        upgradeDownloadCancelVisible.value = versionInfo.value?.isForcedUpdate != true
        for (it in listOf(downloadOnVisible, downloadCompleteVisible, downloadWeakNetworkVisible,
            downloadNoNetworkVisible, downloadDisconnectNetworkVisible)) {
            it.value = it === state
        }
    }

    private fun install() {
        val context = ContextKeep.getContext()
        // The authority is packageName + FILE_PROVIDER, e.g. pkg.feedback.fileprovider;
        // getUriForFile throws when no declared provider matches it or its paths do not cover the
        // file.
        val uri = FileProvider.getUriForFile(context, context.packageName + FILE_PROVIDER, apkFile())
        // NEW_TASK is needed because ContextKeep holds the application context, and the read grant
        // lets the installer open the content URI.
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }

    private fun openNetworkSettings() {
        ContextKeep.getContext().startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun onFinish(path: String?, successNum: Int, failedNum: Int) {
        // Any success installs at once; with no success, the no-network state with its retry is
        // shown.
        if (successNum > 0) {
            versionInfo.value?.isExists = true
            show(downloadCompleteVisible)
            install()
        } else {
            show(downloadNoNetworkVisible)
        }
    }

    override fun onDownloading(downloadSize: Long, totalSize: Long) {
        if (totalSize > 0) {
            // Multiplies before dividing so that integer math keeps the percent: 512000 of 2048000
            // bytes gives 51200000 / 2048000 = 25. A totalSize of 0 or less skips the update.
            val progress = (downloadSize * 100 / totalSize).toInt()
            downloadProgress.value = progress
            downloadProgressText.value = "$progress%"
        }
    }

    override fun onDownloadSpeed(speed: Long) {
        // Integer division by 1024, e.g. 3500 gives 3KB/s.
        downloadSpeedText.value = "${speed / 1024}KB/s"
    }

    override fun onDownloadWeakNetworkState(count: Int): Boolean {
        show(downloadWeakNetworkVisible)
        // false keeps the download running while the weak-network state is shown.
        return false
    }

    override fun onDownloadNoNetworkState(count: Int): Boolean {
        show(downloadDisconnectNetworkVisible)
        // true stops the download, and the state shown offers only dismiss or network settings.
        return true
    }

    override fun onCleared() {
        // Stops the download and unregisters from DownloadManager before the model is dropped.
        downloadService?.interrupt()
        downloadService = null
        DownloadManager.getInstance().unRegisterWeakReference(this)
        super.onCleared()
    }

    companion object {
        /** The app's FileProvider (the feedback one, its paths list the updater folder) shares the package with the installer. */
        const val FILE_PROVIDER = ".feedback.fileprovider"
    }
}
