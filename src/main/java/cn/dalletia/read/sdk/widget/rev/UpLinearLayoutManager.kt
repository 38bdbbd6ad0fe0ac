package cn.dalletia.read.sdk.widget.rev

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** The vertical list layout of the chapter list. */
class UpLinearLayoutManager(context: Context) : LinearLayoutManager(context)
