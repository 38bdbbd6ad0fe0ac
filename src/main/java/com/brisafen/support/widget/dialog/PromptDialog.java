/*
 * A centred prompt three quarters of the screen wide, with content text and cancel and confirm
 * buttons. Each button dismisses the dialog and then calls the matching OnResultCallback method,
 * if a callback is set.
 */
package com.brisafen.support.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brisafen.base.R;

/**
 * 提示框: 一段内容, 取消 / 确定两个按钮, 点击后关闭并回调
 */
public class PromptDialog extends BaseDialog {

    public interface OnResultCallback {
        void onConfirm();

        void onCancel();
    }

    private final TextView mTvContent;
    private final TextView mTvNegative;
    private final TextView mTvPositive;
    private OnResultCallback mCallback;

    public PromptDialog(@NonNull Context context) {
        super(context, R.style.NormalDialogStyle2);
        // Inflating here lets the views be looked up in the constructor, before the dialog is
        // created.
        setView(R.layout.dialog_prompt)
                .gravity(Gravity.CENTER)
                .width(0.75f);
        // The content text is shown in the view with id tv_title.
        mTvContent = getView(R.id.tv_title);
        mTvNegative = getView(R.id.tv_cancel);
        mTvPositive = getView(R.id.tv_confirm);
        mTvNegative.setOnClickListener(v -> {
            dismiss();
            if (mCallback != null) {
                mCallback.onCancel();
            }
        });
        mTvPositive.setOnClickListener(v -> {
            dismiss();
            if (mCallback != null) {
                mCallback.onConfirm();
            }
        });
    }

    /**
     * Empty because all views are set up in the constructor.
     */
    @Override
    protected void initView() {
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    public void setNegativeText(String text) {
        mTvNegative.setText(text);
    }

    public void setNegativeTextColor(int color) {
        mTvNegative.setTextColor(color);
    }

    public void setPositiveText(String text) {
        mTvPositive.setText(text);
    }

    public void setPositiveTextColor(int color) {
        mTvPositive.setTextColor(color);
    }

    public void setOnResultCallback(OnResultCallback callback) {
        mCallback = callback;
    }
}
