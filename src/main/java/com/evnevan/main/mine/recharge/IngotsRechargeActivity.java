/*
 * Shows a three-column grid of recharge packages, lets the user pick one package and a payment
 * channel, and passes the chosen package id to IngotsRechargePresenter. The presenter calls back
 * into the view methods here with the package list, a failure or a success. The selected cell
 * index lives in mSelectPos and is read both when cells are drawn and when the pay button is
 * tapped. initView must call mPresenter.initPay before the first changePayType, because the
 * presenter builds its pay manager from that activity.
 */
package com.evnevan.main.mine.recharge;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.main.mine.data.bean.PurchaseStatus;
import com.evnevan.main.mine.data.bean.RechargeBean;
import com.evnevan.support.event.GotoSeeBookEvent;
import com.evnevan.support.event.UpdateCoinEvent;
import com.evnevan.support.widget.dialog.IngotsRechargeFailedDialog;
import com.evnevan.support.widget.dialog.IngotsRechargeSuccessDialog;
import com.brisafen.support.mvp.AbstractBaseActivity;
import com.brisafen.support.utils.LogUtils;
import com.brisafen.support.utils.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IngotsRechargeActivity extends AbstractBaseActivity<IngotsRechargeContract.View, IngotsRechargePresenter> implements IngotsRechargeContract.View {
    /**
     * Intent boolean extra; when true, choosing to go reading after a successful recharge also
     * posts GotoSeeBookEvent before the screen closes.
     */
    public static final String EXTRA_KEY_FROM_ACCOUNT_UI = "extra_key_from_account_ui";
    @BindView(R.id.mRvRecharge)
    RecyclerView mRvRecharge;
    @BindView(R.id.mRgPay)
    RadioGroup mRgPay;
    @BindView(R.id.mTvPay)
    TextView mTvPay;
    /**
     * Adapter index of the selected package; it starts at 0, so the first package is preselected
     * once the list arrives.
     */
    private int mSelectPos = 0;
    private BaseQuickAdapter<RechargeBean, BaseViewHolder> mRechargeAdapter;
    private IngotsRechargeSuccessDialog mIngotsRechargeSuccessDialog;
    private IngotsRechargeFailedDialog mIngotsRechargeFailedDialog;
    /**
     * Wall-clock time of the last accepted pay tap; it starts at 0, so the first tap always passes
     * the two-second check.
     */
    private long lastRechargeTime;
    private boolean isFromAccountUI;

    public static void start(Context context, boolean isGotoBookStore) {
        Intent intent = new Intent(context, IngotsRechargeActivity.class);
        intent.putExtra(EXTRA_KEY_FROM_ACCOUNT_UI, isGotoBookStore);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_ingots_recharge;
    }

    @Override
    protected void initData() {
        mPresenter.getRechargeList();
    }

    @Override
    protected void initView() {
        mPresenter.initPay(this);
        isFromAccountUI = getIntent().getBooleanExtra(EXTRA_KEY_FROM_ACCOUNT_UI, false);
        initRecyclerView();
        mTvPay.setEnabled(true);
        mRgPay.setOnCheckedChangeListener((group, checkedId) -> changePayType(checkedId));
        // Sets the presenter to Alipay (type 2) up front, because the listener above fires only on
        // later changes; this also gives the presenter its first pay manager.
        changePayType(R.id.mRbAlipay);
    }

    // pay type 3 is WeChat, 2 is Alipay
    private void changePayType(int checkedId) {
        // Any id other than the WeChat button, including the Alipay one, maps to 2.
        int payType;
        if (checkedId == R.id.mRbWeChat) {
            payType = 3;
        } else {
            payType = 2;
        }
        mPresenter.changePayType(payType);
    }

    private void initRecyclerView() {
        mRvRecharge.setLayoutManager(new GridLayoutManager(this, 3));
        mRechargeAdapter = new BaseQuickAdapter<RechargeBean, BaseViewHolder>(R.layout.adapter_ingots_recharge) {
            @Override
            protected void convert(BaseViewHolder helper, RechargeBean item) {
                // A cell is drawn as selected only when its position equals mSelectPos, so
                // redrawing all cells moves the highlight and toggles the check icon.
                boolean isSelect = helper.getAdapterPosition() == mSelectPos;
                helper.itemView.setSelected(isSelect);
                helper.setGone(R.id.iv_check, isSelect);
                // The price is shown after a yuan sign with two decimals, and the ingot count as a
                // plain number.
                helper.setText(R.id.tv_money_renminbi, "¥" + StringUtil.getTwoDecimalsValue(item.getPrice()))
                        .setText(R.id.tv_money_ingots, String.valueOf(item.getGoldIngot()));
            }
        };
        mRvRecharge.setAdapter(mRechargeAdapter);
        mRechargeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // notifyDataSetChanged rebinds every visible cell, which clears the old selection and
            // highlights the new one.
            mSelectPos = position;
            mRechargeAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected IngotsRechargePresenter createPresenter() {
        return new IngotsRechargePresenter();
    }

    @Override
    public void showRechargeList(List<RechargeBean> lists) {
        mRechargeAdapter.setNewData(lists);
    }

    @OnClick(R.id.mTvPay)
    void onRecharge() {
        if (mSelectPos == -1) {
            return;
        }
        long curTime = System.currentTimeMillis();
        // ignore repeated taps within two seconds
        if (curTime - lastRechargeTime > 2000) {
            // Example: a tap at 10,000 ms is accepted, one at 11,500 ms (gap 1,500) is dropped,
            // and one at 12,001 ms passes. The time is stored before the package checks, so a tap
            // rejected for a missing id still starts the window.
            lastRechargeTime = curTime;
            LogUtils.d("");
            // getItem yields null while the list is not loaded or when the index is out of range,
            // hence the check below.
            RechargeBean bean = mRechargeAdapter.getItem(mSelectPos);
            if (bean == null || TextUtils.isEmpty(bean.getId())) {
                return;
            }
            // The presenter picks the channel from the pay type last set through changePayType.
            mPresenter.recharge(bean.getId());
        }
    }

    @Override
    public void rechargeFailed() {
        // Both result dialogs are built on first need and reused for every later result.
        if (mIngotsRechargeFailedDialog == null) {
            mIngotsRechargeFailedDialog = new IngotsRechargeFailedDialog(this);
        }
        mIngotsRechargeFailedDialog.show();
    }

    @Override
    public void rechargeSuccess(PurchaseStatus status) {
        LogUtils.e(status.toString());
        if (mIngotsRechargeSuccessDialog == null) {
            mIngotsRechargeSuccessDialog = new IngotsRechargeSuccessDialog(this);
            // The callback is attached only when the dialog is first built; it reads
            // isFromAccountUI at click time.
            mIngotsRechargeSuccessDialog.setOnResultCallback(new IngotsRechargeSuccessDialog.OnResultCallback() {
                @Override
                public void onLookAccountDetail() {
                }

                @Override
                public void onGotoReading() {
                    if (isFromAccountUI) {
                        EventBus.getDefault().post(new GotoSeeBookEvent());
                    }
                    finish();
                }
            });
        }
        // The amounts are set again on every success because the same dialog instance is reused.
        mIngotsRechargeSuccessDialog.setRechargeIngotsNum(status.getGoldIngotNum());
        mIngotsRechargeSuccessDialog.setAccountBalance(status.getBalanceGoldIngot());
        mIngotsRechargeSuccessDialog.show();
        // Posts UpdateCoinEvent to EventBus subscribers once per reported success.
        EventBus.getDefault().post(new UpdateCoinEvent());
    }
}
