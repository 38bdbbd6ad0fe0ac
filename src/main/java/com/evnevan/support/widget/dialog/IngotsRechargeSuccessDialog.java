/*
 * Recharge-success dialog that shows the amount recharged and the resulting balance, with two
 * actions and a close icon. The constructor caches the two text views, so the setters can be
 * called at any time after construction. Each action dismisses the dialog and then calls its own
 * method on the optional OnResultCallback.
 */
package com.evnevan.support.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.binaryfork.spanny.Spanny;
import com.evnevan.R;
import com.brisafen.support.utils.StringUtil;
import com.brisafen.support.widget.dialog.BaseDialog;

/**
 * 充值成功弹窗
 */
public class IngotsRechargeSuccessDialog extends BaseDialog {
    private OnResultCallback mOnResultCallback;
    private TextView mTvRechargeSuccessDesc, mTvAccountBalance;

    public IngotsRechargeSuccessDialog(Context context) {
        super(context);
        setView(R.layout.dialog_ingotsrecharge_success)
                .gravity(Gravity.CENTER)
                .width(0.73333335f)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT);

        getView(R.id.tv_go_to_see_book).setOnClickListener(v -> {
            dismiss();
            if (mOnResultCallback != null) {
                mOnResultCallback.onGotoReading();
            }
        });
        getView(R.id.tv_look_account_detail).setOnClickListener(view -> {
            dismiss();
            if (mOnResultCallback != null) {
                mOnResultCallback.onLookAccountDetail();
            }
        });
        getView(R.id.iv_close).setOnClickListener(view -> dismiss());

        mTvRechargeSuccessDesc = (TextView) getView(R.id.tv_recharge_coin_success);
        mTvAccountBalance = (TextView) getView(R.id.tv_account_balance);
    }

    /**
     * 设置充值成功的元宝数量
     */
    public void setRechargeIngotsNum(int num) {
        // num is passed as the format argument of the format_recharge_ingots_num resource; there
        // is no range check, so 0 or a negative value is shown as given.
        mTvRechargeSuccessDesc.setText(StringUtil.format(R.string.format_recharge_ingots_num, num));
    }

    /**
     * 设置账户余额
     */
    public void setAccountBalance(int coin) {
        Spanny spanny = new Spanny();
        // Only the number is colored: for coin 120 the text reads "账户余额 120", with "120" in the
        // highlight color and the label in the view's default color.
        spanny.append("账户余额 ").append(String.valueOf(coin), new ForegroundColorSpan(Color.parseColor("#FFFFA02F")));
        mTvAccountBalance.setText(spanny);
    }

    public void setOnResultCallback(OnResultCallback onResultCallback) {
        mOnResultCallback = onResultCallback;
    }

    @Override
    protected void initView() {
    }

    public interface OnResultCallback {
        void onGotoReading();

        void onLookAccountDetail();
    }
}
