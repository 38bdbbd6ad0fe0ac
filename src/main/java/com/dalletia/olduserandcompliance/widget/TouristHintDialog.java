/*
 * Non-cancelable choice dialog on the shared tip layout with fixed tourist-mode texts, reporting
 * through the ProtocolDialog listener type. The cancel button closes it and calls onGoTourist. The
 * confirm button closes it and, when built with isHavePermission true, first shows a
 * non-cancelable PermissionInfoDialog whose two answers map to the listener's onRefuse or onKnow.
 */
package com.dalletia.olduserandcompliance.widget;

import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalletia.olduserandcompliance.R;

/**
 * Shown instead of the tip when the app has a tourist mode: agree goes on as in the protocol
 * dialog, the other button enters tourist mode.
 */
public class TouristHintDialog extends BaseDialog {
    /**
     * Fixed at construction; decides whether confirm opens the permission info dialog before
     * reporting agreement.
     */
    private final boolean isHavePermission;
    private ProtocolDialog.OnDialogListener mListener;

    public TouristHintDialog(FragmentActivity activity, boolean isHavePermission) {
        super(activity);
        this.isHavePermission = isHavePermission;
        setView(R.layout.ad_compliance_dialog_tip_layout).width(0.8f);
        gravity(Gravity.CENTER);
        setCancelable(false);
    }

    public void setOnClickListener(ProtocolDialog.OnDialogListener listener) {
        mListener = listener;
    }

    @Override
    protected void initView() {
        ((TextView) getView(R.id.tv_content)).setText(R.string.ad_compliance_tourist_tip);
        ((TextView) getView(R.id.tv_confirm)).setText(R.string.ad_compliance_permission_agree);
        ((TextView) getView(R.id.tv_cancel)).setText(R.string.ad_compliance_tv_disagree_go_tourist);
        getView(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (isHavePermission) {
                // Built on the base dialog's mActivity, since this dialog has just been dismissed.
                PermissionInfoDialog infoDialog = new PermissionInfoDialog(mActivity);
                infoDialog.setOnClickDisagreeListener(new PermissionInfoDialog.OnClickDisagreeListener() {
                    @Override
                    public void onRefuse() {
                        if (mListener != null) {
                            mListener.onRefuse();
                        }
                    }

                    @Override
                    public void agree() {
                        if (mListener != null) {
                            mListener.onKnow();
                        }
                    }
                });
                infoDialog.show();
                infoDialog.setCancelable(false);
            }
            // Runs on every confirm, with or without the info dialog: onAgree is called right
            // after the info dialog is shown, not after the user answers it, so the listener can
            // get onAgree and later onKnow or onRefuse.
            if (mListener != null) {
                mListener.onAgree();
            }
        });
        getView(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onGoTourist();
            }
        });
    }
}
