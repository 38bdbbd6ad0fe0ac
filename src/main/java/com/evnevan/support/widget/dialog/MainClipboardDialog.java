/*
 * Dialog fragment that shows a link with two buttons: the left one dismisses the dialog and the
 * right one notifies an optional onSureListener. newInstance stores the link in the arguments
 * bundle under KEY_LINK. initData reads that key from the bundle it receives, and initView shows
 * whatever mLink holds when it runs, so the link appears only if initData has set it first.
 */
package com.evnevan.support.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evnevan.R;
import com.brisafen.base.BaseDialogFragment;

public class MainClipboardDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView mTvContent;
    private TextView mTvLeft;
    private TextView mTvRight;
    private static final String KEY_LINK = "link";

    private String mLink;

    private onSureListener mListener;

    public MainClipboardDialog() {

    }

    public static MainClipboardDialog newInstance(String link) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_LINK, link);
        MainClipboardDialog dialog = new MainClipboardDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(onSureListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Uses the same KEY_LINK that newInstance writes into the arguments.
        mLink = savedInstanceState.getString(KEY_LINK);
    }

    @Override
    protected void initView(View view) {
        mTvContent = view.findViewById(R.id.content);
        mTvLeft = view.findViewById(R.id.tv_left);
        mTvRight = view.findViewById(R.id.tv_right);
        mTvContent.setText(mLink);
        mTvLeft.setText("不用了");
        mTvRight.setText("进入阅读模式");
        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_left) {
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.tv_right) {
            // The right button does not dismiss the dialog; with no listener set, the tap has no
            // effect.
            if (mListener != null)
                mListener.onSure();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_alert_nomal;
    }

    public interface onSureListener {
        void onSure();
    }
}
