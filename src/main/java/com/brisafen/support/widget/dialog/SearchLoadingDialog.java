/*
 * A centered loading dialog with a close button that plays an animated GIF without dimming the
 * screen. Callers can register an OnCloseListener to learn when the user closed it, but the dialog
 * dismisses itself either way.
 */
package com.brisafen.support.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.brisafen.base.R;

public class SearchLoadingDialog extends BaseDialog {
    /**
     * Stays null until setOnCloseListener is called, and can be replaced or cleared before any
     * click.
     */
    private OnCloseListener mOnCloselListener = null;
    public SearchLoadingDialog(@NonNull Context context) {
        super(context, R.style.NormalDialogStyle2);
        setView(R.layout.dialog_search_loading)
                .gravity(Gravity.CENTER)
                .width(ViewGroup.LayoutParams.WRAP_CONTENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT);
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
        // Width, height and gravity are the inherited values, pushed onto the window attributes
        // here.
        lp.gravity = gravity;
        lp.dimAmount = 0.0f;
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before notifying, so the listener sees a dismissed dialog; with no
                // listener the click just closes it.
                dismiss();
                if (mOnCloselListener == null) return;
                mOnCloselListener.onClickClose();
            }
        });
        try {
            Glide.with(getContext())
                    .asGif()
                    .load(R.mipmap.turn_page_loading)
                    .into((ImageView) findViewById(R.id.iv_loading));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        mOnCloselListener = onCloseListener;
    }

    /**
     * Called only from the close button, not when the dialog is dismissed any other way.
     */
    public interface OnCloseListener{
       void onClickClose();
    }
}
