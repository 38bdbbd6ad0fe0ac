/*
 * Shows a centered, fixed-layout dialog sized with a width factor of 0.73333335 and wrap-content
 * height; its only behavior is the close icon, which dismisses it.
 */
package com.evnevan.support.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.evnevan.R;
import com.brisafen.support.widget.dialog.BaseDialog;

/**
 * 赚金币
 */
public class EarnMoneyDialog extends BaseDialog {
    public EarnMoneyDialog(Context context) {
        super(context);
        setView(R.layout.dialog_earn_money)
                .gravity(Gravity.CENTER)
                .width(0.73333335f)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT);
        getView(R.id.iv_close).setOnClickListener(view -> dismiss());
    }

    @Override
    protected void initView() {
    }
}
