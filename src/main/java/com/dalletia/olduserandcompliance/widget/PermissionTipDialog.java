/*
 * Non-cancelable message dialog on the shared tip layout whose texts are fixed string resources,
 * not caller values. initView fills the content and both buttons. Each button's listener reads
 * mCallback at click time, so the callback may be set any time before the user clicks. With no
 * callback set, a click only closes the dialog.
 */
package com.dalletia.olduserandcompliance.widget;

import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalletia.olduserandcompliance.R;

/**
 * Shown when the user disagrees with the protocols: the app can't be used without consent.
 * Confirm goes back to the protocols, cancel leaves. Both buttons close the dialog.
 */
public class PermissionTipDialog extends BaseDialog {
    private OnResultCallback mCallback;

    public PermissionTipDialog(FragmentActivity activity) {
        super(activity);
        setView(R.layout.ad_compliance_dialog_tip_layout).width(0.8f);
        gravity(Gravity.CENTER);
        setCancelable(false);
    }

    public void setOnResultCallback(OnResultCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void initView() {
        ((TextView) getView(R.id.tv_content)).setText(R.string.ad_compliance_disagree_tip);
        ((TextView) getView(R.id.tv_confirm)).setText(R.string.ad_compliance_disagree_tip_back);
        ((TextView) getView(R.id.tv_cancel)).setText(R.string.ad_compliance_disagree_tip_exit);
        // dismiss runs before the callback, so whatever the callback opens or finishes happens
        // after this dialog has been asked to close.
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
