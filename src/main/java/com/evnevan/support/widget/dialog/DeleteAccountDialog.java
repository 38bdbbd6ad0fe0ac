/*
 * Builds an account-deletion prompt whose main text is a five-part message with two parts
 * highlighted, plus two buttons. The constructor lays out the dialog, styles the title view and
 * fills its text. initView then wires the buttons so that each one dismisses the dialog and
 * reports the choice through the optional OnResultCallback. The public setters let callers replace
 * the button text, body text, text size and gravity after construction.
 */
package com.evnevan.support.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.binaryfork.spanny.Spanny;
import com.evnevan.R;
import com.brisafen.support.widget.dialog.BaseDialog;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * 注销账号弹窗
 */
public class DeleteAccountDialog extends BaseDialog {
    /**
     * Kept for resolving the string resources in inflateContentText.
     */
    private Context mContext;
    private TextView mTvPositive;
    private TextView mTvNegative;
    private TextView mTvTitle;
    private int paddingLR, paddingTB;
    private int lightTextColor;
    private OnResultCallback mCallback;

    public DeleteAccountDialog(Activity context) {
        super(context);
        this.mContext = context;
        setView(R.layout.dialog_prompt)
                .gravity(Gravity.CENTER)
                .width(0.8f)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Converted once to pixels: 15dp for left and right and 24dp for top and bottom, applied
        // as the title view's padding.
        paddingLR = DensityUtil.dp2px(15);
        paddingTB = DensityUtil.dp2px(24f);

        // The positive text and the onConfirm click go to the view with id tv_cancel, and the
        // negative text and onCancel go to tv_confirm.
        mTvPositive = mContentView.findViewById(R.id.tv_cancel);
        mTvNegative = mContentView.findViewById(R.id.tv_confirm);
        mTvTitle = mContentView.findViewById(R.id.tv_title);

        mTvPositive.setTextColor(Color.parseColor("#030303"));
        mTvTitle.setPadding(paddingLR, paddingTB, paddingLR, paddingTB);

        // Must be assigned before inflateContentText runs; left at its default 0, the highlighted
        // spans would be drawn in a fully transparent color.
        lightTextColor = Color.parseColor("#e5233f");
        mTvTitle.setTextSize(16);
        mTvPositive.setTextSize(16);
        mTvNegative.setTextSize(16);

        inflateContentText();
    }

    private void inflateContentText() {
        // Parts 2 and 4 get the highlight color and parts 1, 3 and 5 keep the title view's default
        // color; the result replaces the title text and is left-aligned.
        Spanny spanny = new Spanny(mContext.getString(R.string.delete_account_tip_1));
        spanny.append(mContext.getString(R.string.delete_account_tip_2), new ForegroundColorSpan(lightTextColor))
                .append(mContext.getString(R.string.delete_account_tip_3))
                .append(mContext.getString(R.string.delete_account_tip_4), new ForegroundColorSpan(lightTextColor))
                .append(mContext.getString(R.string.delete_account_tip_5));
                setContent(spanny);
        setPositiveText(mContext.getString(R.string.delete_account_confirm));
        setNegativeText(mContext.getString(R.string.delete_account_cancel));
        setContextTextGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
    }

    public void setPositiveText(String positiveText) {
        mTvPositive.setText(positiveText);
    }

    public void setNegativeText(String negativeText) {
        mTvNegative.setText(negativeText);
    }

    public void setContent(CharSequence title) {
        mTvTitle.setText(title);
    }

    public void setContentTextSize(int sp) {
        mTvTitle.setTextSize(sp);
    }

    public void setContextTextGravity(int gravity) {
        mTvTitle.setGravity(gravity);
    }

    @Override
    protected void initView() {
        mTvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then notifies; with no callback set, the click only closes the
                // dialog.
                dismiss();
                if (null != mCallback)
                    mCallback.onConfirm();
            }
        });
        mTvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (null != mCallback)
                    mCallback.onCancel();
            }
        });
    }

    public void setOnResultCallback(OnResultCallback callback) {
        mCallback = callback;
    }

    public interface OnResultCallback{
        void onConfirm();
        void onCancel();
    }
}
