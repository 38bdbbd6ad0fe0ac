/*
 * Recharge-failure dialog with a refresh action and a close icon; both dismiss it, and only
 * refresh reports through the optional OnResultCallback.
 */
package com.evnevan.support.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.evnevan.R;
import com.brisafen.support.widget.dialog.BaseDialog;

/**
 * 充值失败弹窗
 */
public class IngotsRechargeFailedDialog extends BaseDialog {
    /**
     * Null until setOnResultCallback is called; every use checks for null.
     */
    private OnResultCallback mOnResultCallback;

    public IngotsRechargeFailedDialog(Context context) {
        super(context);
        setView(R.layout.dialog_ingotsrecharge_failed)
                .gravity(Gravity.CENTER)
                .width(0.73333335f)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT);
        getView(R.id.tv_refresh).setOnClickListener(view -> {
            // Closes even when no callback is set; onRefresh is called only after dismiss().
            dismiss();
            if (mOnResultCallback != null) {
                mOnResultCallback.onRefresh();
            }
        });
        getView(R.id.iv_close).setOnClickListener(view -> dismiss());
    }

    public void setOnResultCallback(OnResultCallback onResultCallback) {
        mOnResultCallback = onResultCallback;
    }

    @Override
    protected void initView() {
    }

    public interface OnResultCallback {
        void onRefresh();
    }
}
