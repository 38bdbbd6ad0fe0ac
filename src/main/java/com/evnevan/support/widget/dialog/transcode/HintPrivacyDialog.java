/*
 * Shows a centered, wrap-content dialog built from hint_privacy_layout and turns clicks on its
 * agree_tv view into calls to an optional OnClickListener.agree() callback, registered through
 * setOnClickDisagreeListener.
 */
package com.evnevan.support.widget.dialog.transcode;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnevan.R;
import com.brisafen.support.widget.dialog.BaseDialog;

public class HintPrivacyDialog extends BaseDialog {

    private TextView agreeTv;

    private OnClickListener onClickListener;

    public HintPrivacyDialog(Context context) {
        super(context);
        setView(R.layout.hint_privacy_layout)
                .gravity(Gravity.CENTER)
                .width(ViewGroup.LayoutParams.WRAP_CONTENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fetched once, after setView has assigned the layout, and kept so initView can attach the
        // click handler to it.
        agreeTv = getView(R.id.agree_tv);
    }

    @Override
    protected void initView() {
        agreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be registered after the dialog is
                // built; with none set, a click does nothing.
                if (onClickListener != null) {
                    onClickListener.agree();
                }
            }
        });
    }

    public void setOnClickDisagreeListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void agree();
    }
}
