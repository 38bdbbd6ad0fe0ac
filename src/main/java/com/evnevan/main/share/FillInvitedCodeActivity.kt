/*
 * Lets a user enter an invitation code and bind it. Typing toggles the submit button through
 * changeBtnStatus. Submitting passes the trimmed code to the view model and shows a loading state,
 * and the bindCodeLiveData observer finishes the flow. A successful bind grants free ad time,
 * shows the success dialog, stores a flag in SPUtils and posts two EventBus events that other
 * screens react to. Confirming the dialog opens the book blind box screen and closes this one.
 */
package com.evnevan.main.share

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.evnevan.R
import com.evnevan.databinding.ActivityFillInvitedCodeBinding
import com.evnevan.main.share.viewmodel.FillInvitedCodeViewModel
import com.evnevan.support.config.SpConfig
import com.evnevan.support.control.AdController
import com.evnevan.support.event.InviteesBindSuccessEvent
import com.evnevan.support.event.ReportRewardSuccessEvent
import com.evnevan.support.widget.dialog.InvitedSuccessDialog
import com.brisafen.base.BaseBindingActivity
import org.greenrobot.eventbus.EventBus

class FillInvitedCodeActivity : BaseBindingActivity<ActivityFillInvitedCodeBinding>() {

    private val mViewModel by viewModels<FillInvitedCodeViewModel>()

    private var invitedSuccessDialog: InvitedSuccessDialog? = null

    override fun getLayout(): Int = R.layout.activity_fill_invited_code

    override fun initOnCreate(savedInstanceState: Bundle?) {
        initView()
        setDataListener()
        setOperateListener()
    }

    private fun initView() {
        // Must run before setOperateListener, because its last step attaches the confirm listener
        // through a safe call, which would be skipped while the dialog is still null.
        invitedSuccessDialog = InvitedSuccessDialog(this)
    }

    private fun setDataListener() {
        mViewModel.bindCodeLiveData.observe(this) {
            // Loading is dismissed before the result check so it also closes when binding fails.
            dismissLoading()
            if (!it) return@observe
            AdController.getInstance().getFreeAdTime()
            invitedSuccessDialog?.show()
            // The share screen reads this key to stop offering the code entry once a bind has
            // succeeded.
            SPUtils.getInstance().put(SpConfig.KEY_IS_INVITED_BIND_SUCCESS, true)
            EventBus.getDefault().post(ReportRewardSuccessEvent())
            EventBus.getDefault().post(InviteesBindSuccessEvent())
        }
    }

    private fun setOperateListener() {
        mBinding.ivBack.setOnClickListener {
            finish()
        }

        mBinding.etFillInvitedCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Blank means empty or whitespace only, so a code of three spaces keeps the button
                // disabled.
                changeBtnStatus(!s.isNullOrBlank())
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        mBinding.tvSubmit.setOnClickListener {
            val invitedCode = mBinding.etFillInvitedCode.text
            // The button state is only updated on text changes, so this guard also covers a click
            // before any typing.
            if (invitedCode.isNullOrBlank()) return@setOnClickListener
            // Surrounding whitespace is dropped, so " AB12 " is sent as "AB12".
            mViewModel.bindInvited(invitedCode.trim().toString())
            showLoading()
        }

        invitedSuccessDialog?.setOnConfirmListener {
            ActivityUtils.startActivity(this, BookBlindBoxActivity::class.java)
            finish()
        }
    }

    private fun changeBtnStatus(hasContent: Boolean) {
        if (!hasContent) {
            mBinding.tvSubmit.run {
                isEnabled = false
                background = ContextCompat.getDrawable(this@FillInvitedCodeActivity, R.drawable.shape_colorwhite_rd21)
                setTextColor(ContextCompat.getColor(this@FillInvitedCodeActivity, R.color.tv_66222329))
            }
        } else {
            mBinding.tvSubmit.run {
                isEnabled = true
                background = ContextCompat.getDrawable(this@FillInvitedCodeActivity, R.drawable.shape_color2acd7b_rd21)
                setTextColor(ContextCompat.getColor(this@FillInvitedCodeActivity, R.color.white))
            }
        }
    }
}
