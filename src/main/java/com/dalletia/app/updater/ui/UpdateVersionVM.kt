package com.dalletia.app.updater.ui

import com.dalletia.base.view.model.BaseViewModel

/**
 * Model of the host activity of the upgrade dialog; the dialog has its own.
 */
class UpdateVersionVM : BaseViewModel()
