/*
 * Builds a full-width, centered dialog that explains the phone-state, location and storage/camera
 * permissions. Any non-null string from the SDK configuration replaces the layout's default text,
 * and sections the configuration marks invisible are hidden. The agree and refuse views notify an
 * optional OnClickDisagreeListener and then dismiss the dialog.
 */
package com.dalletia.olduserandcompliance.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalletia.XCSUPrivacySDK;
import com.dalletia.olduserandcompliance.R;
import com.dalletia.olduserandcompliance.XCSUPrivacyConfig;

public class PermissionInfoDialog  extends BaseDialog {

    private TextView mTitle;
    /**
     * Each permission section is an icon, a title and a description text, and the three views of a
     * section are always hidden together.
     */
    private View phoneIcon, gpsIcon, storageIcon;
    private TextView phoneTitle, gpsTitle, storageTitle;
    /**
     * agreeTvInfo only receives the configured agree label, and the separate agreeTv view takes
     * the agree click. refuseTv does both jobs: it shows the disagree label and takes the refuse
     * click.
     */
    private TextView storageAndCameraTv, gpsInfoTv, phoneStateInfoTv,agreeTvInfo;
    private TextView refuseTv;
    private View agreeTv;

    public PermissionInfoDialog(Activity activity) {
        super(activity);
        setView(R.layout.ad_compliance_dialog_permissinon_info).gravity(Gravity.CENTER).width(ViewGroup.LayoutParams.MATCH_PARENT).height(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initView() {
        gpsIcon = findViewById(R.id.img_gps);
        gpsTitle = (TextView) findViewById(R.id.iv_gps);
        phoneIcon = findViewById(R.id.img_phone);
        phoneTitle= (TextView) findViewById(R.id.iv_phone);
        storageIcon = findViewById(R.id.img_save);
        storageTitle = (TextView) findViewById(R.id.iv_save);
        mTitle = (TextView) findViewById(R.id.bt_tv);
        agreeTv = findViewById(R.id.agree_tv);
        gpsInfoTv = (TextView) findViewById(R.id.dialog_gps_info);
        refuseTv = (TextView) findViewById(R.id.content_tv);
        phoneStateInfoTv = (TextView) findViewById(R.id.dialog_phone_state);
        storageAndCameraTv = (TextView) findViewById(R.id.dialog_storage_state);
        agreeTvInfo = (TextView) findViewById(R.id.tv_agree);
        // With no configuration, every text stays as the layout defines it and all sections stay
        // visible. Each setter is guarded on its own, so a configuration can override a single
        // string and leave the rest alone.
        XCSUPrivacyConfig config = XCSUPrivacySDK.instance().getConfig();
        if (config!=null){
            if (config.getGpsInfo()!=null){
                gpsInfoTv.setText(config.getGpsInfo());
            }
            if (config.getPhoneStateInfo()!=null){
                phoneStateInfoTv.setText(config.getPhoneStateInfo());
            }
            if (config.getStorageAndCameraInfo()!=null){
                storageAndCameraTv.setText(config.getStorageAndCameraInfo());
            }
            if (config.getStorageAndCameraTitle()!=null){
                storageTitle.setText(config.getStorageAndCameraTitle());
            }

            if (config.getPermissionDialogTitle()!=null){
                mTitle.setText(config.getPermissionDialogTitle());
            }

            if (config.getAgreeTvInfo()!=null){
                agreeTvInfo.setText(config.getAgreeTvInfo());
            }
            if (config.getDisAgreeTvInfo()!=null){
                refuseTv.setText(config.getDisAgreeTvInfo());
            }
            // GONE rather than INVISIBLE, so a removed section takes no space. The code only hides
            // sections and never makes one visible again.
            if (config.isGpsInfoInVisible()){
                gpsIcon.setVisibility(View.GONE);
                gpsTitle.setVisibility(View.GONE);
                gpsInfoTv.setVisibility(View.GONE);
            }
            if (config.isPhoneStateInVisible()){
                phoneIcon.setVisibility(View.GONE);
                phoneTitle.setVisibility(View.GONE);
                phoneStateInfoTv.setVisibility(View.GONE);
            }
            if(config.isStorageInVisible()){
                storageIcon.setVisibility(View.GONE);
                storageTitle.setVisibility(View.GONE);
                storageAndCameraTv.setVisibility(View.GONE);
            }

        }

        // Both buttons notify the listener first and then dismiss. With no listener set, they only
        // close the dialog.
        agreeTv.setOnClickListener(view -> {
            if (onClickDisagreeListener!=null){
                onClickDisagreeListener.agree();
            }
            dismiss();
        });
        refuseTv.setOnClickListener(view -> {
            if (onClickDisagreeListener!=null){
                onClickDisagreeListener.onRefuse();
            }
            dismiss();
        });
    }

    /**
     * The click lambdas read this field at tap time, so a listener set after show() still takes
     * effect.
     */
    private OnClickDisagreeListener onClickDisagreeListener;
    public void setOnClickDisagreeListener(OnClickDisagreeListener onClickDisagreeListener) {
        this.onClickDisagreeListener = onClickDisagreeListener;
    }

    public interface OnClickDisagreeListener{
        /**
         * 坚决不同意
         */
        void onRefuse();

        /**
         * 同意
         */
        void agree();
    }
}
