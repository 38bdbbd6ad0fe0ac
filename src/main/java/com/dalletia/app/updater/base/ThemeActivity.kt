package com.dalletia.app.updater.base

import androidx.databinding.ViewDataBinding
import com.dalletia.base.view.activity.BaseActivity
import com.dalletia.base.view.model.BaseViewModel

/**
 * The updater's data-binding activity; its theme comes from the manifest.
 */
abstract class ThemeActivity<B : ViewDataBinding, VM : BaseViewModel> : BaseActivity<B, VM>()
