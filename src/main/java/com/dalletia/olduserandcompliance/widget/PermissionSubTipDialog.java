package com.dalletia.olduserandcompliance.widget;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.dalletia.olduserandcompliance.R;

/**
 * Explains a permission before it is asked for, or after it was refused. A layout of the caller's
 * (layoutId, 0 = the module's) needs the ids tv_title, tv_content, tv_confirm and tv_cancel.
 * Both buttons close the dialog.
 */
public class PermissionSubTipDialog extends BaseDialog {
    private String mTitle;
    private String mMessage;
    private String mConfirmText;
    private String mCancelText;
    private OnResultCallback mCallback;

    public PermissionSubTipDialog(Activity activity, int layoutId) {
        super(activity);
        setView(layoutId != 0 ? layoutId : R.layout.ad_compliance_dialog_permission_sub_tip).width(0.8f);
        gravity(Gravity.CENTER);
        setCancelable(false);
    }

    public void setTitle(String title) {
        mTitle = title;
        setText(R.id.tv_title, title);
    }

    public void setMessage(String message) {
        mMessage = message;
        setText(R.id.tv_content, message);
    }

    public void setConfirmText(String confirmText) {
        mConfirmText = confirmText;
        setText(R.id.tv_confirm, confirmText);
    }

    public void setCancelText(String cancelText) {
        mCancelText = cancelText;
        setText(R.id.tv_cancel, cancelText);
    }

    public void setOnResultCallback(OnResultCallback callback) {
        mCallback = callback;
    }

    /** Before the first show there are no views yet: initView sets the stored texts then. */
    private void setText(int id, String text) {
        TextView view = mViewCreated ? (TextView) findViewById(id) : null;
        if (view != null && text != null) {
            view.setText(text);
        }
    }

    @Override
    protected void initView() {
        setText(R.id.tv_title, mTitle);
        setText(R.id.tv_content, mMessage);
        setText(R.id.tv_confirm, mConfirmText);
        setText(R.id.tv_cancel, mCancelText);
        getView(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (mCallback != null) {
                mCallback.onConfirm();
            }
        });
        getView(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (mCallback != null) {
                mCallback.onCancel();
            }
        });
    }

    public interface OnResultCallback {
        void onConfirm();

        void onCancel();
    }
}
