/*
 * Shows the user's invitation details and the actions for sharing them. loadData asks the view
 * model for invite info, hint text and whether to show the success dialog, and the observers set
 * up in initView put each result on screen. initData also caches the link, code and a QR bitmap
 * that the copy and save buttons later use. The fragment stays registered with EventBus from
 * initView until onDestroy, so a bind elsewhere hides the code entry and a reward report reloads
 * the invite info.
 */
package com.evnevan.main.share

import android.Manifest
import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.viewModels
import com.dalletia.XCSUPrivacySDK
import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.SPUtils
import com.evnevan.R
import com.evnevan.databinding.FragmentShareBinding
import com.evnevan.main.mine.data.bean.InviteInfoBean
import com.evnevan.main.share.viewmodel.ShareViewModel
import com.evnevan.support.config.AppInnerConfig
import com.evnevan.support.config.SpConfig
import com.evnevan.support.event.InviteesBindSuccessEvent
import com.evnevan.support.event.ReportRewardSuccessEvent
import com.evnevan.support.widget.dialog.InvitedSuccessDialog
import com.evnevan.util.BitmapUtils
import com.brisafen.base.BaseBindingFragment
import com.brisafen.support.track.TrackHelper
import com.brisafen.support.utils.DensityUtil
import com.brisafen.support.utils.QRCodeUtil
import com.brisafen.support.utils.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShareFragment : BaseBindingFragment<FragmentShareBinding>() {

    private val mViewModel by viewModels<ShareViewModel>()

    /**
     * Stays empty until invite info arrives, and the copy buttons ignore clicks while it is blank.
     */
    private var invitedLink = ""

    private var invitedCode = ""

    /**
     * Null until initData builds it, so saving before the data loads does nothing.
     */
    private var invitedQrCode: Bitmap? = null

    private var invitedSuccessDialog: InvitedSuccessDialog? = null

    override fun getLayout(): Int = R.layout.fragment_share

    override fun initView() {
        // Registered here and unregistered in onDestroy, so events are delivered for the whole
        // span between them.
        EventBus.getDefault().register(this)
        invitedSuccessDialog = InvitedSuccessDialog(requireContext())
        val isShowFillInvited = SPUtils.getInstance().getBoolean(SpConfig.KEY_IS_INVITED_BIND_SUCCESS, false)
        // the entry is offered only within 12 hours of first install and before a code was bound
        if (System.currentTimeMillis() - AppInnerConfig.INSTALL_FIRST_TIME <= 43200000L && !isShowFillInvited)
            mBinding.tvFillInvited.visibility = View.VISIBLE
        setDataListener()
        setOperateListener()
    }

    /**
     * Results come back through the observers registered in setDataListener, which initView calls
     * first.
     */
    override fun loadData() {
        mViewModel.getInviteInfo()
        mViewModel.getHintText()
        mViewModel.verifyShowDialog()
    }

    private fun setDataListener() {
        // Fires on every load, including the reload triggered by ReportRewardSuccessEvent, so the
        // cached link, code and QR bitmap are replaced each time.
        mViewModel.inviteInfoLiveData.observe(this) {
            initData(it)
        }

        mViewModel.hintTextLiveData.observe(this) {
            mBinding.tvRules.text = it
        }

        mViewModel.verifyShowDialogLiveData.observe(this) {
            if (!it) return@observe
            invitedSuccessDialog?.show()
        }
    }

    private fun setOperateListener() {
        mBinding.tvFillInvited.setOnClickListener {
            ActivityUtils.startActivity(requireActivity(), FillInvitedCodeActivity::class.java)
            TrackHelper.track(requireContext(), "Share_invitation_code")
        }

        mBinding.tvCopyInvitedLink.setOnClickListener {
            if (invitedLink.isBlank()) return@setOnClickListener
            ClipboardUtils.copyText(invitedLink)
            TrackHelper.track(requireContext(), "Share_link")
            ToastUtil.show(getString(R.string.toast_copied_to_clipboard))
        }

        mBinding.tvCopyInvitedCode.setOnClickListener {
            if (invitedCode.isBlank()) return@setOnClickListener
            ClipboardUtils.copyText(invitedCode)
            ToastUtil.show(getString(R.string.toast_copied_to_clipboard))
        }

        mBinding.tvSavePic.setOnClickListener {
            val qrCode = invitedQrCode ?: return@setOnClickListener
            toSaveBitmap(qrCode)
            TrackHelper.track(requireContext(), "Share_picture")
        }

        mBinding.clToBookBox.setOnClickListener {
            ActivityUtils.startActivity(requireActivity(), BookBlindBoxActivity::class.java)
        }

        // Unlike the code entry screen, the fragment stays open after navigating.
        invitedSuccessDialog?.setOnConfirmListener {
            ActivityUtils.startActivity(requireActivity(), BookBlindBoxActivity::class.java)
        }
    }

    private fun toSaveBitmap(invitedQrCode: Bitmap) {
        try {
            // Storage write permission is requested through the privacy SDK with a title and
            // explanation. The album save runs only when the returned event's flag equals 4, and
            // anything thrown while making the request is printed and reported with a toast.
            XCSUPrivacySDK.instance().requestPermission(
                requireActivity(),
                getString(R.string.tv_storage_title),
                getString(R.string.tv_storage_info),
                { event: PrivacyEvent ->
                    if (event.flag == 4)
                        BitmapUtils.saveToAlbum(invitedQrCode)
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        } catch (exception: Throwable) {
            exception.printStackTrace()
            ToastUtil.show("保存失败")
        }
    }

    private fun initData(inviteInfoBean: InviteInfoBean) {
        invitedLink = inviteInfoBean.sharePageUrl
        invitedCode = inviteInfoBean.invitedCode
        mBinding.tvInvitedHuman.text = inviteInfoBean.inviteNumber.toString()
        mBinding.tvAdvancedDays.text = inviteInfoBean.totalFreeAdDays.toString()
        mBinding.tvInvitedCode.text = inviteInfoBean.invitedCode
        mBinding.tvBookCount.text = inviteInfoBean.freeBookNum.toString()
        // The QR code encodes the share page URL as a square 126 dp on each side, converted to
        // pixels for the current screen.
        invitedQrCode = QRCodeUtil.createQRCodeBitmap(
            inviteInfoBean.sharePageUrl, DensityUtil.dip2px(activity, 126F), DensityUtil.dip2px(
                activity,
                126F
            )
        )
        mBinding.ivInvitedQrCode.setImageBitmap(invitedQrCode)

        // A count of 0 disables the book box row and hides its arrow, while any positive count
        // enables it.
        changeBookBoxState(inviteInfoBean.freeBookNum > 0)
    }

    private fun changeBookBoxState(hasBook: Boolean) {
        if (hasBook) {
            mBinding.clToBookBox.isEnabled = true
            mBinding.ivToBookBox.visibility = View.VISIBLE
        } else {
            mBinding.clToBookBox.isEnabled = false
            mBinding.ivToBookBox.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun inviteesBindSuccess(inviteesBindSuccessEvent: InviteesBindSuccessEvent) {
        // INVISIBLE keeps the entry's space in the layout, unlike the GONE used for the book box
        // arrow.
        mBinding.tvFillInvited.visibility = View.INVISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(reportRewardSuccessEvent: ReportRewardSuccessEvent) {
        // Only the invite info is fetched again; the hint text and the dialog check are not
        // repeated.
        mViewModel.getInviteInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


}
