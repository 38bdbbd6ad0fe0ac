/*
 * Transcoding progress dialog with a five-second countdown label. show() makes the label visible
 * and starts the timer, which writes the remaining whole seconds once a second and hides the label
 * when time runs out. dismiss() cancels the timer so it stops writing to the view.
 */
package com.evnevan.support.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnevan.R;
import com.brisafen.support.utils.DensityUtil;
import com.brisafen.support.widget.dialog.BaseDialog;

/**
 * 转码loading弹窗
 */
public class TransCodeLoadingDialog extends BaseDialog {
    private TextView mTvValue;

    private CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {

        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 3950 ms left shows "(3)".
            String time = String.valueOf((int) (millisUntilFinished / 1000));
            mTvValue.setText("(" + time + ")");
        }

        public void onFinish() {
            mTvValue.setVisibility(View.GONE);
        }
    };

    public TransCodeLoadingDialog(Context context) {
        super(context);
        setView(R.layout.transcode_loading_dialog)
                .gravity(Gravity.CENTER)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The width is MATCH_PARENT, so 30dp of padding on the decor view leaves that gap at the
        // left and right edges.
        View dView = this.getWindow().getDecorView();
        int sidePadding = DensityUtil.dip2px(getContext(), 30f);
        dView.setPadding(sidePadding, 0, sidePadding, 0);

        mTvValue = getView(R.id.tv_time);
    }

    @Override
    protected void initView() {

    }


    @Override
    public void show() {
        // When the context is a finishing Activity, the dialog is not shown and the timer is not
        // started.
        if(mContext instanceof Activity) {
            Activity activity = (Activity)mContext;
            if (activity.isFinishing()) {
                return;
            }
        }
        super.show();
        mTvValue.setVisibility(View.VISIBLE);
        countDownTimer.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        countDownTimer.cancel();
    }
}
