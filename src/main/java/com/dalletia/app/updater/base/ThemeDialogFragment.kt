package com.dalletia.app.updater.base

import androidx.databinding.ViewDataBinding
import com.dalletia.base.view.dialog.BaseDialogFragment
import com.dalletia.base.view.model.BaseViewModel

/**
 * The updater's data-binding dialog fragment; its theme comes from onCreateDialog.
 */
abstract class ThemeDialogFragment<B : ViewDataBinding, VM : BaseViewModel> : BaseDialogFragment<B, VM>()
