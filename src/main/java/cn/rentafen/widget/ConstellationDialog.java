/*
 * Shows a centered popup for one constellation: a ConstellationInfo is turned into a logo, name,
 * star rating and description inside the dialog_constellation layout. create builds the dialog for
 * an activity, and beginShowDialog shows it, sets up its window and fills the views. The close
 * icon sends its click back to this object, which cancels the dialog.
 */
package cn.rentafen.widget;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRatingBar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rentafen.R;
import cn.rentafen.database.entity.ConstellationInfo;
import cn.rentafen.utils.dataconvert.ConstellationInfoConvert;

/**
 * 星座提示框
 */

public class ConstellationDialog implements View.OnClickListener{

    /**
     * Built once in the constructor, so each instance shows and cancels the same dialog.
     */
    private AlertDialog mDialog;
    private Activity mActivity;

    /**
     * Private; instances come only from create.
     */
    private ConstellationDialog(Activity activity){
        this.mActivity = activity;
        mDialog = new AlertDialog.Builder(activity,R.style.NoDialogTitle).create();
    }

    public static ConstellationDialog create(Activity context) {
        return new ConstellationDialog(context);
    }

    public void beginShowDialog(ConstellationInfo constellationInfo) {
        // The layout is set on the window after show(), because showing an AlertDialog installs
        // its own content, which would replace a layout set earlier.
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_constellation);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams p = window.getAttributes();
            // Assigning flags replaces every window flag with FLAG_DIM_BEHIND alone, so the
            // content behind the dialog is dimmed.
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(p);

            window.findViewById(R.id.iv_delete).setOnClickListener(this);
        }

        initView(window,constellationInfo);
    }

    private void initView(Window window, ConstellationInfo constellationInfo) {
        ImageView ivConstellationLogo = (ImageView) window.findViewById(R.id.iv_constellation_logo);
        TextView tvConstellationName = (TextView) window.findViewById(R.id.tv_constellation_name);
        TextView tvConstellationDesc = (TextView) window.findViewById(R.id.tv_constellation_desc);
        AppCompatRatingBar ratingBar = (AppCompatRatingBar) window.findViewById(R.id.rating_bar);

        // The icon resource id is looked up from the constellation name.
        ivConstellationLogo.setImageResource(ConstellationInfoConvert.convertConstellationIcon(constellationInfo.getName()));
        tvConstellationName.setText(constellationInfo.getName());
        // The star count comes as a string; a value that is not a number makes parseFloat throw
        // NumberFormatException.
        ratingBar.setRating(Float.parseFloat(constellationInfo.getStarNum()));
        // The introduction is shown after a fixed label.
        tvConstellationDesc.setText("综合运势："+constellationInfo.getIntroduce());
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is handled; other ids fall through and do nothing.
        switch (v.getId()) {
            case R.id.iv_delete:
                mDialog.cancel();
                break;
            default:
                break;
        }
    }
}
