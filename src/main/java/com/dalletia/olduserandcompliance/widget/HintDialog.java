/*
 * Shows a centered dialog, 80% of the width via width(0.8f), whose body is a styled Spanned hint.
 * A confirm view and a cancel view each report to an optional OnClickListener and then dismiss the
 * dialog.
 */
package com.dalletia.olduserandcompliance.widget;

import android.app.Activity;
import android.text.Spanned;
import android.view.Gravity;
import android.widget.TextView;

import com.dalletia.olduserandcompliance.R;

public class HintDialog extends BaseDialog{
    /**
     * Optional: both buttons check it for null, so a dialog with no listener still closes on
     * either tap.
     */
    private OnClickListener mListener;

    public void setOnClickListener(OnClickListener mListener) {
        this.mListener = mListener;
    }

    private Spanned mHint;

    public HintDialog(Activity context, Spanned hint) {
        super(context);
        mHint = hint;
        setView(R.layout.ad_compliance_dialog_tip_layout);
        width(0.8f);
        gravity(Gravity.CENTER);
    }

    @Override
    protected void initView() {

        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        tvContent.setText(mHint);
        initListener();
    }

    private void initListener() {
        // The listener is notified before dismiss(), so its callbacks run while the dialog is
        // still showing.
        getView(R.id.tv_confirm).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onConfirm();
            }
            dismiss();
        });

        getView(R.id.tv_cancel).setOnClickListener(v -> {
            if(mListener != null){
                mListener.onCancel();
            }
            dismiss();
        });
    }
    public interface OnClickListener{

        /**
         * 取消
         */
        void onCancel();

        /**
         * 确认
         */
        void onConfirm();

    }
}
