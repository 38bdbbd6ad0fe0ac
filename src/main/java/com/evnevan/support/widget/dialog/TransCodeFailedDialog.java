/*
 * Failure dialog for transcoding with a title and a single retry button. Clicking retry calls
 * retryTransCode on the optional listener, logs a tracking event only when that listener is set,
 * and dismisses in every case. The setters change the title text, the button text or the button's
 * visibility, each guarded against an unbound view.
 */
package com.evnevan.support.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evnevan.R;
import com.brisafen.support.track.TrackHelper;
import com.brisafen.support.widget.dialog.BaseDialog;

/**
 * 转码重试弹窗
 */
public class TransCodeFailedDialog extends BaseDialog {

    /**
     * Bound to the retry_transcode TextView; ivTitle is bound to iv_hint.
     */
    private TextView ivHintBt;
    private TextView ivTitle;
    private OnClickDisagreeListener onClickDisagreeListener;

    public interface OnClickDisagreeListener {
        void retryTransCode();
        void retrySearch();
    }

    public TransCodeFailedDialog(Context context) {
        super(context);
        setView(R.layout.dialog_trancode_fail_layout);
        ivHintBt = getView(R.id.retry_transcode);
        ivTitle = getView(R.id.iv_hint);
        ivHintBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 //当前只支持retry transcode
                if (onClickDisagreeListener != null) {
                    onClickDisagreeListener.retryTransCode();
                    // Tracked after the listener call, so an exception in retryTransCode skips
                    // both the event and the dismiss.
                    TrackHelper.track(context,"event_dialog_transcode_fail_retry");
                }
                dismiss();
            }
        });
    }

    @Override
    protected void initView() {

    }

    public void setIvHint(String hint) {
        if (ivHintBt != null) {
            ivHintBt.setText(hint);
        }
    }
    /**
     * Shows or hides the retry button, the view setIvHint writes to.
     */
    public void setIvHintVisible(int visibility) {
        if (ivHintBt != null) {
            ivHintBt.setVisibility(visibility);
        }
    }

    public void setIvTitle(String hint) {
        if (ivTitle != null) {
            ivTitle.setText(hint);
        }
    }

    public void setOnClickDisagreeListener(OnClickDisagreeListener onClickDisagreeListener) {
        this.onClickDisagreeListener = onClickDisagreeListener;
    }

}
