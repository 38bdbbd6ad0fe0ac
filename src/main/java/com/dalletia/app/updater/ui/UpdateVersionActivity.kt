/*
 * Hosts the app-update dialog. On init it re-shows any upgrade dialog fragment already held by the
 * fragment manager, or else creates a new UpgradeVersionDialogFragment unless AppUpgradeSpec
 * reports a custom dialog. When the dialog asks for its view model, addData fills it from the
 * manager's update bean. The bean is written to the saved state as JSON and read back in
 * onCreatePreInit, so it can stand in when the manager no longer holds one.
 */
package com.dalletia.app.updater.ui

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalletia.app.updater.BR
import com.dalletia.app.updater.R
import com.dalletia.app.updater.base.ThemeActivity
import com.dalletia.app.updater.bean.AppVersionInfo
import com.dalletia.app.updater.databinding.AppUpdaterActivityUpdateVersionBinding
import com.dalletia.app.updater.dialog.BaseUpgradeVersionDialogFragment
import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM
import com.dalletia.app.updater.dialog.UpgradeVersionDialogFragment
import com.dalletia.app.updater.http.bean.AppUpdaterBean
import com.dalletia.app.updater.internal.entity.AppUpgradeSpec
import com.dalletia.app.updater.utils.AppUpdaterManager
import com.dalletia.app.updater.utils.download.FileUtil
import com.dalletia.app.updater.utils.storage.EnCryptUtils
import com.dalletia.base.view.base.InitViewModelFactory
import com.dalletia.base.view.model.BaseViewModel
import com.google.gson.Gson
import java.io.File

class UpdateVersionActivity : ThemeActivity<AppUpdaterActivityUpdateVersionBinding, UpdateVersionVM>() {

    /**
     * Bean parsed from saved state; addData and onSaveInstanceState use it only when the manager
     * returns null.
     */
    private var bundleAppUpdaterBean: AppUpdaterBean? = null

    override fun getLayoutId(): Int {
        return R.layout.app_updater_activity_update_version
    }

    override fun getViewModelId(): Int {
        return BR.viewModel
    }

    override fun init() {
        AppUpdaterManager.getInstance().resetCheckUpdating()
        var fragInstance: BaseUpgradeVersionDialogFragment<*, *>? = null
        // After recreation the fragment manager may already hold a restored dialog, so reusing it
        // avoids showing a second copy; the first BaseUpgradeVersionDialogFragment found is taken.
        val fragments = supportFragmentManager.fragments
        for (it in fragments) {
            if (it is BaseUpgradeVersionDialogFragment<*, *>) {
                fragInstance = it
                break
            }
        }
        if (fragInstance != null) {
            // show is called only when the found fragment is not currently added.
            if (!fragInstance.isAdded) {
                fragInstance.show(supportFragmentManager, fragInstance.tag)
            }
        } else {
            // When this returns true, no dialog is created here.
            if (!AppUpgradeSpec.showUpgradeDialogWhenCustom(this)) {
                val frag = UpgradeVersionDialogFragment().isFormExternal(this)
                frag.show(supportFragmentManager, "UpgradeVersionDialogFragment")
            }
        }
    }

    override fun onDestroy() {
        AppUpdaterManager.getInstance().onDestroy()
        super.onDestroy()
    }

    override fun createAttachChildViewModel(obj: Any): BaseViewModel {
        // A view model from AppUpgradeSpec takes precedence over the default and is filled the
        // same way.
        val vm = AppUpgradeSpec.showUpgradeDialogVMWhenCustom(this)
        if (vm != null) {
            addData(vm)
            return vm
        }
        if (obj is UpgradeVersionDialogFragment) {
            // The default BaseUpgradeVersionVM comes from this activity's ViewModelProvider, with
            // addData supplied through the factory's init hook.
            return ViewModelProvider(this, object : InitViewModelFactory<ViewModel>(application) {
                override fun init(viewModel: ViewModel) {
                    addData(viewModel as BaseUpgradeVersionVM)
                }
            })[BaseUpgradeVersionVM::class.java]
        }
        // Any other requester gets the base class's view model.
        return super.createAttachChildViewModel(obj)
    }

    fun addData(versionVM: BaseUpgradeVersionVM) {
        val updaterInstance = AppUpdaterManager.getInstance()
        // The manager's bean is preferred; if neither source has one this throws, so a bean must
        // exist before a view model is filled.
        val appUpdateBean = updaterInstance.getAppUpdaterBean() ?: bundleAppUpdaterBean ?: throw NullPointerException()
        val name = AppUpgradeSpec.getAppName()
        val isForcedUpdate = appUpdateBean.isForcedUpdate()
        val url = appUpdateBean.getUrl()
        // The name is the app name plus the MD5 of the URL, e.g. "Demo" + hash + ".apk", so the
        // same URL always maps to the same file path.
        val fullName = name + EnCryptUtils.md5(url) + ".apk"
        val apkFile = File(FileUtil.getFileTypePath("APP_UPDATER_FILE") + fullName)
        val versionInfo = AppVersionInfo(
            appUpdateBean.getTitle(),
            appUpdateBean.getVersionNumber(),
            appUpdateBean.getMsg(),
            null,
            appUpdateBean.getMsg(),
            null,
            apkUrl = url,
            isForcedUpdate = isForcedUpdate,
            isCancelForBack = AppUpgradeSpec.getInstance().isCancelForBackWhenUnForcedUpdate,
            isCancelForOutside = AppUpgradeSpec.getInstance().isCancelForOutsideWhenUnForcedUpdate
        )
        // Marks whether the APK for this URL is already on disk when the view model is filled.
        versionInfo.isExists = apkFile.exists()

        versionVM.versionInfo.value = versionInfo
        // The false variant labels the upgrade button and the true variant labels the install
        // button.
        versionVM.setPositiveButtonText(AppUpgradeSpec.getUpgradeDialogPositiveText(false))
        versionVM.setNegativeButtonText(AppUpgradeSpec.getUpgradeDialogNegativeText())
        versionVM.setInstallButtonText(AppUpgradeSpec.getUpgradeDialogPositiveText(true))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same fallback as addData, so a restored bean is saved again if the activity is
        // recreated a second time.
        val bean = AppUpdaterManager.getInstance().getAppUpdaterBean() ?: bundleAppUpdaterBean
        if (bean != null) {
            outState.putString(BUNDLE_STRING_APP_UPDATE_BEAN, Gson().toJson(bean))
        }
    }

    override fun onCreatePreInit(savedInstanceState: Bundle?) {
        super.onCreatePreInit(savedInstanceState)
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(BUNDLE_STRING_APP_UPDATE_BEAN)) {
                val beanString = savedInstanceState.getString(BUNDLE_STRING_APP_UPDATE_BEAN)
                if (beanString != null) {
                    bundleAppUpdaterBean = Gson().fromJson(beanString, AppUpdaterBean::class.java)
                }
            }
        }
    }

    companion object {
        const val BUNDLE_STRING_APP_UPDATE_BEAN = "bundle_string_app_update_bean"
    }
}
