/*
 * A centered, wrap-content loading dialog, set neither cancelable nor cancelable by outside touch,
 * that plays an animated GIF; unlike LoadingDialog it does not zero the window's dim amount
 * itself.
 */
package com.brisafen.support.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.brisafen.base.R;

public class NewLoadingDialog extends BaseDialog {
    public NewLoadingDialog(@NonNull Context context) {
        super(context,R.style.NormalDialogStyle2);
        setView(R.layout.dialog_new_loading)
                .gravity(Gravity.CENTER)
                .width(ViewGroup.LayoutParams.WRAP_CONTENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceled(false)
                .setTouchOutSideCanceled(false);
    }

    @Override
    protected void initView() {
        try {
            // Glide decodes the mipmap as a GIF into iv_loading; any exception is printed and
            // swallowed so the dialog still opens.
            Glide.with(getContext())
                    .asGif()
                    .load(R.mipmap.turn_page_loading)
                    .into((ImageView) findViewById(R.id.iv_loading));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
