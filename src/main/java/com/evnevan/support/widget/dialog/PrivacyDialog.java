/*
 * Centered, full-width dialog that sets its text in initView and reports both buttons to one
 * optional listener. Agree dismisses the dialog before calling agree. Disagree only calls disagree
 * and leaves the dialog showing, so the listener decides what happens next.
 */
package com.evnevan.support.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnevan.R;
import com.brisafen.support.widget.dialog.BaseDialog;

/**
 * 隐私政策弹窗: 用合规模块的协议弹窗布局和文案, 同意/不同意交给调用方处理
 */
public class PrivacyDialog extends BaseDialog {

    private OnClickDisagreeListener onClickDisagreeListener;

    public PrivacyDialog(Context context) {
        super(context);
        setView(R.layout.ad_compliance_protocol_dialog)
                .gravity(Gravity.CENTER)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initView() {
        ((TextView) getView(R.id.dialog_privacy_protocol)).setText(R.string.ad_compliance_protocol_default_content);
        // Dismiss runs first, so the dialog closes even when no listener is set.
        getView(R.id.dialog_privacy_agree).setOnClickListener(v -> {
            dismiss();
            if (onClickDisagreeListener != null) {
                onClickDisagreeListener.agree();
            }
        });
        // Does not dismiss; with no listener set, a tap here does nothing.
        getView(R.id.dialog_privacy_disagree_layout).setOnClickListener(v -> {
            if (onClickDisagreeListener != null) {
                onClickDisagreeListener.disagree();
            }
        });
    }

    public void setOnClickDisagreeListener(OnClickDisagreeListener onClickDisagreeListener) {
        this.onClickDisagreeListener = onClickDisagreeListener;
    }

    public interface OnClickDisagreeListener {
        void agree();

        void disagree();
    }
}
