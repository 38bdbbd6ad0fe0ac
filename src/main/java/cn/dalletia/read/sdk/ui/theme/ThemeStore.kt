package cn.dalletia.read.sdk.ui.theme

import android.content.Context
import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.extensions.getCompatColor

/** Accent colour of the reader: search results and highlights. */
val Context.accentColor: Int
    get() = getCompatColor(R.color.sdk_novel_origin)
