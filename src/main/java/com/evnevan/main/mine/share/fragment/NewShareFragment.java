/*
 * Shows the user's invite details and lets them share or redeem an invite code. loadData asks the
 * presenter for invite info, and showInviteInfo fills the counters, the code text, the entry
 * field's visibility and a QR bitmap of the share page URL. The copy and save buttons work from
 * that cached bean and bitmap. Pressing the keyboard's done action in the entry field asks the
 * presenter to bind the typed code, and a BindSucevent triggers a fresh invite-info load while the
 * fragment is registered with EventBus, from initView to onDestroyView.
 */
package com.evnevan.main.mine.share.fragment;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalletia.XCSUPrivacySDK;
import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;
import com.evnevan.R;
import com.evnevan.main.mine.data.bean.InviteInfoBean;
import com.evnevan.support.event.BindSucevent;
import com.evnevan.util.BitmapUtils;
import com.brisafen.support.mvp.AbstractBaseFragment;
import com.brisafen.support.utils.DateUtils;
import com.brisafen.support.utils.DensityUtil;
import com.brisafen.support.utils.QRCodeUtil;
import com.brisafen.support.utils.SPUtil;
import com.brisafen.support.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewShareFragment extends AbstractBaseFragment<NewShareContract.View, NewSharePresenter> implements NewShareContract.View {
    @BindView(R.id.iv_qr)
    ImageView mImgQrCode;
    @BindView(R.id.tv_qr)
    TextView mTvQr;
    @BindView(R.id.tv_copy_qr)
    TextView mTvCopy;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.tv_link)
    TextView mTvLink;
    @BindView(R.id.et_qr)
    TextView mEtQr;
    @BindView(R.id.tv_reward_people_value)
    TextView mTvPeoples;
    @BindView(R.id.tv_days_value)
    TextView mTvDays;
    @BindView(R.id.tv_free_time)
    TextView mTvTime;
    /**
     * Last bean passed to showInviteInfo; it stays null until the first load succeeds, so
     * onCopyLink does nothing before then.
     */
    private InviteInfoBean mInviteInfo;
    /**
     * QR image of the share page URL, rebuilt on every showInviteInfo call and read by onSave.
     */
    private Bitmap qrBitmap;

    @OnClick(R.id.tv_copy_qr)
    void onCopy() {
      // mTvQr becomes null once the view bindings are cleared; the code is copied exactly as the
      // view shows it.
      if(mTvQr!=null && mTvQr.getText()!=null) {
          //得到剪贴板管理器
          ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
          ClipData mClipData = ClipData.newPlainText("Label", mTvQr.getText());
          cmb.setPrimaryClip(mClipData);
          ToastUtil.show("复制成功");
      }
    }

    @OnClick(R.id.tv_link)
    void onCopyLink(){
        if(mInviteInfo!=null && mInviteInfo.getSharePageUrl()!=null){
            //得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", mInviteInfo.getSharePageUrl());
            cmb.setPrimaryClip(mClipData);
            ToastUtil.show("复制成功");
        }

    }

    @OnClick(R.id.tv_save)
    void onSave() {
        // Nothing is saved until showInviteInfo has built the QR bitmap.
        if (qrBitmap != null)
            saveBitmapToFile(qrBitmap);
    }

    @Override
    public void showInviteInfo(InviteInfoBean item) {
        if (item == null)
            return;
        mInviteInfo = item;
        mTvPeoples.setText(item.getInviteNumber());
        mTvDays.setText(item.getTotalFreeAdDays());
        mTvQr.setText(item.getInvitedCode());
        // A write-code flag of 0 hides the entry field with INVISIBLE, which keeps its layout
        // space; any other value, such as 1, shows it.
        mEtQr.setVisibility(item.getIsWriteCode() == 0 ? View.INVISIBLE : View.VISIBLE);
        // Width and height are both 110 dp converted to pixels, so the code is square and scaled
        // to the screen density.
        qrBitmap=QRCodeUtil.createQRCodeBitmap(item.getSharePageUrl(), DensityUtil.dip2px(getActivity(),110), DensityUtil.dip2px(getActivity(),110));
        mImgQrCode.setImageBitmap(qrBitmap);
    }

    @Override
    public void bindSuccess(String msg) {
        ToastUtil.show(msg);
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_new_share_layout;
    }

    @Override
    protected void loadData() {
        mPresenter.getInviteInfo();
    }

    @Override
    protected void initView() {
        // EventBus throws if a subscriber registers twice, so the check keeps a repeated call from
        // failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Only the done action binds the typed code and consumes the event; other actions return
        // false so the field's default handling continues.
        mEtQr.setOnEditorActionListener((v, actionId, event) -> {
            if ((actionId == EditorInfo.IME_ACTION_DONE)) {
                String keyword = mEtQr.getText().toString();
                ToastUtil.show("绑定" + keyword);
                mPresenter.bindByCode(keyword);
                return true;
            }
            return false;
        });
        // A stored FreeAdTime of 0 hides the label; any other value is read as milliseconds and
        // shown as yyyy-MM-dd HH:mm:ss inside the string resource format.
        if(SPUtil.getLong("FreeAdTime")==0){
            mTvTime.setVisibility(View.GONE);
        }else {
            mTvTime.setVisibility(View.VISIBLE);
            mTvTime.setText(getString(R.string.tv_ad_free_show_format,DateUtils.parseMillisecondToString(SPUtil.getLong("FreeAdTime"), "yyyy-MM-dd HH:mm:ss")));
        }

    }

    @Override
    protected NewSharePresenter createPresenter() {
        return new NewSharePresenter();
    }

    /**
     * Because the subscription is sticky, the latest BindSucevent posted before registration is
     * delivered as soon as initView registers, so a bind made elsewhere also reloads. MAIN keeps
     * the presenter call on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void bindInviteSuc(BindSucevent event) {
        mPresenter.getInviteInfo();
    }

    public void saveBitmapToFile(Bitmap bitmapPoster) {
        try {
            // Requests storage write permission with a title and explanation from resources; the
            // bitmap goes to the album only when the callback's event flag equals 4. The catch
            // covers exceptions thrown by the request call and reports them with a failure toast.
            XCSUPrivacySDK.instance().requestPermission(getActivity(), getResources().getString(R.string.tv_storage_title), getResources().getString(R.string.tv_storage_info), new XCSUPrivacySDK.OnPrivacyCallBack() {
                @Override
                public void onEvent(PrivacyEvent event) {
                    if (event.getFlag() == 4) {
                        BitmapUtils.saveToAlbum(bitmapPoster);
                    }
                }
            },Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("保存失败");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with registration in initView, so events stop reaching a fragment whose views
        // are gone and a recreated view can register again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (qrBitmap != null)
            qrBitmap = null;
    }

}
