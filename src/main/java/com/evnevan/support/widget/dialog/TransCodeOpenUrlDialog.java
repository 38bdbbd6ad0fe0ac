/*
 * Dialog that takes a URL from a text field and hands it to a listener. initView disables the open
 * button, enables it only while the field holds text, and sends the field's text on click without
 * closing the dialog; the close icon dismisses. dismiss() empties the field, which also disables
 * the open button through the watcher, so a reshown dialog starts blank.
 */
package com.evnevan.support.widget.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnevan.R;
import com.brisafen.support.widget.dialog.BaseDialog;

public class TransCodeOpenUrlDialog extends BaseDialog {


    private TextView openUrlTv;
    private ImageView closeImg;
    private EditText editText;

    private Activity mActivity;
    private OnClickOpenUrlListener onClickOpenUrlListener;
    public TransCodeOpenUrlDialog(Activity context) {
        super(context);
        mActivity = context;
        setView(R.layout.dialog_trans_code_openurl).gravity(Gravity.CENTER).width(ViewGroup.LayoutParams.WRAP_CONTENT).height(ViewGroup.LayoutParams.WRAP_CONTENT);
        openUrlTv = getView(R.id.open_url);
        closeImg = getView(R.id.closeimg);
        editText = getView(R.id.trans_url_input);

        setTouchOutSideCanceled(false);
        setCanceled(false);
        initContent();
    }

    private void initContent() {
    }

    public interface OnClickOpenUrlListener {
        void openUrl(String url);
    }

    /**
     * Registers the OnClickOpenUrlListener that receives the entered text; with none set, the open
     * button does nothing.
     */
    public void setOnClickDisagreeListener(OnClickOpenUrlListener onClickOpenUrlListener) {
        this.onClickOpenUrlListener = onClickOpenUrlListener;
    }

    @Override
    protected void initView() {
        openUrlTv.setEnabled(false);
        openUrlTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickOpenUrlListener != null) {
                    // The raw field text is passed as-is, with no trimming or URL check;
                    // whitespace-only input counts as non-empty and enables the button.
                    onClickOpenUrlListener.openUrl(editText.getText().toString());
                }
            }
        });

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads editText rather than s; both hold the same content here, and the empty
                // case covers the text cleared by dismiss().
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    openUrlTv.setEnabled(true);
                } else {
                    openUrlTv.setEnabled(false);
                }
            }
        });

    }

    @Override
    public void dismiss() {
        // Clearing happens before super.dismiss(), so the watcher has already disabled the open
        // button when the dialog closes.
        if (editText != null) {
            editText.setText("");
        }
        super.dismiss();
    }
}
