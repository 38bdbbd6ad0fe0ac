/*
 * A non-cancelable, centered, wrap-content dialog that reports import progress as a count and a
 * progress bar.
 */
package com.brisafen.support.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brisafen.base.R;

public class ImportLoadingDialog extends BaseDialog {

    public ImportLoadingDialog(@NonNull Context context) {
        super(context);
        setView(R.layout.dialog_loading_v2)
                .setCanceled(false)
                .setTouchOutSideCanceled(false)
                .gravity(Gravity.CENTER)
                .width(ViewGroup.LayoutParams.WRAP_CONTENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    @Override
    protected void initView() {

    }

    public void setNumTxt(int num,int sum){
        ProgressBar progressBar = getView(R.id.speekbar);
        TextView tv = getView(R.id.txtNum);
        tv.setText(num + " / " + sum);
        // Percent of sum done, truncated by the int cast: num 3 and sum 8 give 37.5, shown as 37,
        // and the text reads "3 / 8".
        float f = num * 1.0f / sum *100*1.0f;
        progressBar.setProgress((int) f);
    }
}
