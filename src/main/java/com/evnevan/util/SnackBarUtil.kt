/*
 * Shows a Snackbar whose stock look is replaced by an inflated layout holding a message, an
 * optional "next show" text and a close icon. All three route clicks to one caller-supplied
 * handler. showSnackBar picks the duration and clears the Snackbar view's background, elevation
 * and padding. It then adds the inflated layout, shows the Snackbar and returns it. The inflated
 * view is kept in root until the dismiss callback clears it.
 */
package com.evnevan.util

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.evnevan.R

class SnackBarUtilKt {

    /**
     * Holds the layout of the latest showSnackBar call. Dismissal of any Snackbar shown by this
     * instance sets it to null, even if a newer one has replaced it.
     */
    var root: View? = null

    /**
     * 显示SnackBar
     * isDismiss true:自动消失；false：一直存在
     */
    fun showSnackBar(
        activity: Activity,
        view: View?,
        msg: String,
        isDismiss: Boolean,
        closeIcon: Int?,
        iSnackBarClickEventKt: ISnackBarClickEventKt
    ): Snackbar {
        val duringTime = if (isDismiss) Snackbar.LENGTH_LONG else Snackbar.LENGTH_INDEFINITE
        // With no view given, attaches to the activity's content frame.
        val parentView: View = view ?: activity.window.decorView.findViewById(android.R.id.content)
        val snackBar = Snackbar.make(parentView, "", duringTime)
            .addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                override fun onShown(sb: Snackbar?) {
                    super.onShown(sb)
                }

                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    root = null
                }
            })
        //设置SnackBar背景
        snackBar.view.setBackgroundColor(Color.TRANSPARENT)
        //去除阴影 使背景显示正常
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            snackBar.view.elevation = 0f
        }
        snackBar.view.setPadding(0, 0, 0, 0)
        val snackbarLayout = snackBar.view as Snackbar.SnackbarLayout
        // 设置SnackBar内容
        root = LayoutInflater.from(activity).inflate(R.layout.layout_reading_snackbar_view_ad_mitigate, null)
        root?.let {

            val textView: TextView = it.findViewById(R.id.tv_text_snackbar)
            textView.setText(msg)
            textView.setOnClickListener {
                iSnackBarClickEventKt.clickEventKt(snackBar, it)
            }
            //消除广告提示-下次展示
            it.findViewById<TextView>(R.id.tv_next_show_ad)?.setOnClickListener {
                iSnackBarClickEventKt.clickEventKt(snackBar, it)
            }
            val closeImage: ImageView = it.findViewById(R.id.iv_close_snackbar)
            // A null closeIcon keeps the image the layout defines.
            val image = if (closeIcon != null) {
                activity.resources.getDrawable(closeIcon)
            } else {
                null
            }
            if (image != null) {
                closeImage.setImageDrawable(image)
            }
            closeImage.setOnClickListener {
                iSnackBarClickEventKt.clickEventKt(snackBar, it)
            }
            snackbarLayout.addView(it)
        }
        snackBar.show()
        return snackBar
    }

    interface ISnackBarClickEventKt {
        //阅读页广告接口
        fun clickEventKt(snackbar: Snackbar, v: View)
    }
}
