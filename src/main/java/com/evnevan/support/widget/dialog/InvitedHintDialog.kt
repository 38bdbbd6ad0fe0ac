/*
 * Shows a centered, content-sized hint dialog from dialog_invited_hint and lets the caller attach
 * one confirm action. The init block sets layout, gravity and size through BaseDialog's chained
 * setters. initView then makes the close icon only dismiss, and the confirm text dismiss and then
 * run the stored callback.
 */
package com.evnevan.support.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.WindowManager

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.evnevan.R
import com.brisafen.support.widget.dialog.BaseDialog

/**
 * @Des 邀请提示Dialog
 */
class InvitedHintDialog(context: Context) : BaseDialog(context) {

    /**
     * Null until setOnConfirmListener is called; a later call replaces the earlier callback.
     */
    private var mConfirmListener: (() -> Unit)? = null

    init {
        setView(R.layout.dialog_invited_hint).gravity(Gravity.CENTER)
                .width(WindowManager.LayoutParams.WRAP_CONTENT)
                .height(WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun initView() {
        setOperateListener()
    }

    /**
     * 确定监听
     */
    fun setOnConfirmListener(listener: () -> Unit): InvitedHintDialog {
        mConfirmListener = listener
        return this
    }

    /**
     * 操作监听
     */
    private fun setOperateListener() {
        findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener {
            this@InvitedHintDialog.dismiss()
        }

        findViewById<AppCompatTextView>(R.id.tv_confirm).setOnClickListener {
            // Dismisses first, then invokes; with no listener set, confirm behaves like close.
            this@InvitedHintDialog.dismiss()
            mConfirmListener?.invoke()
        }
    }
}
