package com.dalletia.app.updater.dialog

import com.dalletia.app.updater.databinding.AppUpdaterDialogUpgradeVersionBinding

/**
 * The default upgrade dialog, bound to the model the host activity hands it.
 */
class UpgradeVersionDialogFragment : BaseUpgradeVersionDialogFragment<AppUpdaterDialogUpgradeVersionBinding, BaseUpgradeVersionVM>()
