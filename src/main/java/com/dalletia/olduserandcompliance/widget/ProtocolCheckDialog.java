/*
 * A plain Dialog with a message and one confirm button that only closes it. Callers chain
 * Builder(context), setMsg and setConfirm, then call build(), which makes the window background
 * transparent and shows the dialog.
 */
package com.dalletia.olduserandcompliance.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalletia.olduserandcompliance.R;

public class ProtocolCheckDialog extends Dialog implements View.OnClickListener {


    private TextView confirm;
    private TextView tvMsg;

    /**
     * The layout is set and both views are looked up in the constructor, so setMsg and setConfirm
     * can be called before build().
     */
    @SuppressLint("InflateParams")
    public ProtocolCheckDialog(Context context) {
        super(context);
        setContentView(R.layout.ad_compliance_protocol_check_dialog);
        confirm = findViewById(R.id.ad_compliance_protocol_check_confirm);
        confirm.setOnClickListener(this);
        tvMsg = findViewById(R.id.ad_compliance_protocol_check_msg);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ad_compliance_protocol_check_confirm) {
            ProtocolCheckDialog.this.dismiss();
        }
    }
    public ProtocolCheckDialog setMsg(String msg) {
        tvMsg.setText(msg);
        return this;
    }

    public ProtocolCheckDialog setConfirm(String confirmText) {
        confirm.setText(confirmText);
        return this;
    }

    public void build() {
        // A colour value of 0 has alpha 0, so the window's default background is replaced by a
        // fully transparent one and only the layout's own drawing is visible.
        ColorDrawable dw = new ColorDrawable(0x0);
        Window w = this.getWindow();
        if (null != w) {
            w.setBackgroundDrawable(dw);
        }
        show();
    }

    public static ProtocolCheckDialog Builder(Context context) {
        return new ProtocolCheckDialog(context);
    }
}
