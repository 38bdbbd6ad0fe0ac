/*
 * Shows a centered, content-sized success dialog from dialog_invited_success with an optional
 * confirm callback. The size and gravity are set once in init, and initView attaches the click
 * handlers. Close only dismisses, while confirm dismisses and then calls whatever
 * setOnConfirmListener stored.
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
 * @Des 邀请成功Dialog
 */
class InvitedSuccessDialog(context: Context) : BaseDialog(context) {

    /**
     * Stays null unless a listener is set; returning this from the setter allows chaining after
     * construction.
     */
    private var mConfirmListener: (() -> Unit)? = null

    init {
        setView(R.layout.dialog_invited_success).gravity(Gravity.CENTER)
                .width(WindowManager.LayoutParams.WRAP_CONTENT)
                .height(WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun initView() {
        setOperateListener()
    }

    /**
     * 确定监听
     */
    fun setOnConfirmListener(listener: () -> Unit): InvitedSuccessDialog {
        mConfirmListener = listener
        return this
    }

    /**
     * 操作监听
     */
    private fun setOperateListener() {
        findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener {
            this@InvitedSuccessDialog.dismiss()
        }

        findViewById<AppCompatTextView>(R.id.tv_confirm).setOnClickListener {
            // The callback runs after dismiss, so confirm still closes the dialog when no listener
            // was given.
            this@InvitedSuccessDialog.dismiss()
            mConfirmListener?.invoke()
        }
    }
}
