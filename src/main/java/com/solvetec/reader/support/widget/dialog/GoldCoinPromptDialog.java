/*
 * Centered prompt that shows two balances and a message about whether the account balance is
 * enough. setCoins() writes both counts and picks the message. The views are looked up in the
 * constructor, so setCoins() can be called before show().
 */
package com.solvetec.reader.support.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisafen.support.widget.dialog.BaseDialog;
import com.solvetec.reader.R;

/**
 * @Description: 金币不足提示
 */

public class GoldCoinPromptDialog extends BaseDialog {

    private TextView mTvGoldCoin;
    private TextView mTvIngots;
    private TextView mTvBalance;

    public GoldCoinPromptDialog(Context context) {
        super(context);
        setView(R.layout.dialog_gole_coin_prompt)
                .gravity(Gravity.CENTER)
                .anim(R.style.readMenuDialogAnim_style)
                .width(0.73333335f)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT);

        getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvGoldCoin = (TextView) getView(R.id.tv_gold_coin);
        mTvIngots = (TextView) getView(R.id.tv_ingots);
        mTvBalance = (TextView) getView(R.id.tv_account_money_state);
    }

    @Override
    protected void initView() {

    }


    public void setCoins(int goldCoin, int ingot) {
        mTvGoldCoin.setText(String.valueOf(goldCoin));
        mTvIngots.setText(String.valueOf(ingot));

        // The insufficient-balance text is chosen only when both counts are 0; pairs such as (0,
        // 5), (3, 0) or ones with negative values all get the other text.
        if (goldCoin == 0 && ingot == 0) {
            mTvBalance.setText("*您的账户余额不足，请充值");
        } else {
            mTvBalance.setText("*您的账户余额充足");
        }
    }
}
