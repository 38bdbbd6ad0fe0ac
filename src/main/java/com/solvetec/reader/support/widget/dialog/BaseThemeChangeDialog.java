/*
 * Base for reader dialogs that restyle themselves when the reader theme changes. show() registers
 * the dialog with the ReaderManager singleton, styles the status bar for the current night mode
 * and calls the subclass's showUiState(). While the dialog is shown, each onUpdatePageBgStyle()
 * callback repaints it. The dismiss listener set in the constructor unregisters it. Subclasses
 * need their views ready before the first show(), because showUiState() runs from it.
 */
package com.solvetec.reader.support.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

import com.brisafen.support.utils.ImmersionUtils;
import com.brisafen.support.widget.dialog.BaseDialog;
import com.solvetec.reader.support.widget.manager.ReaderManager;

public abstract class BaseThemeChangeDialog extends BaseDialog implements ReaderManager.OnUpdatePageViewBgStyleListener
        , DialogInterface.OnDismissListener {

    protected ReaderManager mReaderManager;

    public BaseThemeChangeDialog(Context context) {
        super(context);
        mReaderManager = ReaderManager.getInstance();
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mReaderManager.removeOnUpdatePageViewStyleListener(this);
    }

    @Override
    public void onUpdatePageBgStyle() {
        showUiState();
    }

    @Override
    public void show() {
        super.show();
        mReaderManager.addOnUpdatePageViewStyleListener(this);
        ImmersionUtils.setWindowTransparentStatusBar(getWindow(), ReaderManager.isNightMode());
        showUiState();
    }

    protected void setBackGround(@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Sets the navigation bar color only on Lollipop and later, and only when the context
            // is an Activity that is neither finishing nor destroyed; window errors are swallowed
            // and the old color stays.
            if (mContext instanceof Activity && (!((Activity) mContext).isFinishing())
                    && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !((Activity) mContext).isDestroyed())) {
                try {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().setNavigationBarColor(color);
                } catch (Exception e) {
                }
            }

        }
    }

    @Override
    protected void initView() {

    }

    protected abstract void showUiState();
}
