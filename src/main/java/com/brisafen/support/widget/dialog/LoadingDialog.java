/*
 * A centered loading dialog that plays an animated GIF and does not dim the screen behind it. The
 * constructor sets layout, style, size and gravity, onCreate copies the inherited width, height
 * and gravity onto the window, and initView starts the GIF.
 */
package com.brisafen.support.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.brisafen.base.R;

public class LoadingDialog extends BaseDialog {
    public LoadingDialog(@NonNull Context context) {
        super(context,R.style.NormalDialogStyle2);
        setView(R.layout.dialog_loading)
                .gravity(Gravity.CENTER)
                .width(ViewGroup.LayoutParams.WRAP_CONTENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Unlike NewLoadingDialog, setCanceled is not called here, so this constructor only turns
        // off canceling by outside touch.
        setTouchOutSideCanceled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // dimAmount 设为0，避免显示Dialog时使窗口变暗
        lp.width = width; // 宽度
        lp.height = height; // 高度
        lp.gravity = gravity;
        lp.dimAmount = 0.0f;
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void initView() {
        try {
            // A failed GIF load is printed and the dialog still shows.
            Glide.with(getContext())
                    .asGif()
                    .load(R.mipmap.turn_page_loading)
                    .into((ImageView) findViewById(R.id.iv_loading));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
