/*
 * Presents the user-protocol and privacy consent dialog. Its layout and gravity come from the SDK
 * configuration when set; otherwise the bundled layout is used at the bottom of the screen.
 * initView binds the views, and initProtocol fills the protocol text with two clickable links that
 * open WebViewActivity and styles the agree button. onClick sends the agree, disagree, go-tourist
 * and what-is-tourist taps to an optional OnDialogListener and may open follow-up dialogs:
 * PermissionInfoDialog after agreeing, or a tourist hint or permission tip dialog on disagreeing.
 * onKeyDown consumes Back and Home.
 */
package com.dalletia.olduserandcompliance.widget;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalletia.XCSUPrivacySDK;
import com.dalletia.olduserandcompliance.R;
import com.dalletia.olduserandcompliance.XCSUPrivacyConfig;
import com.dalletia.olduserandcompliance.princy.WebViewActivity;
import com.dalletia.olduserandcompliance.util.DensityUtil;
import com.dalletia.olduserandcompliance.util.PackageUtil;
import com.dalletia.olduserandcompliance.util.StringUtil;

public class ProtocolDialog extends BaseDialog implements View.OnClickListener {

    public static final String DEFAULT_USER_PROTOCOL_URL = "https://app.example/html/uniform-user-protocol.html";
    public static final String DEFAULT_PRIVACY_PROTOCOL_URL = "https://app.example/html/uniform-privacy.html";

    private TextView mTvProtocol;
    private TextView mTvDisagree;
    private TextView mTvAgree;
    private TextView mTvGoTourist;
    /**
     * Created on the first disagree tap when no tourist class path is configured, then reused on
     * later taps.
     */
    private PermissionTipDialog tipDialog;
    private OnDialogListener mListener;
    private TextView mWhatTourist;
    private FragmentActivity mContext;
    /**
     * Only the two-argument constructor sets this; it is false otherwise, so agreeing then skips
     * the permission-info dialog.
     */
    private boolean isHavePermission;

    public void setDialogListener(OnDialogListener mListener) {
        this.mListener = mListener;
    }

    /**
     * A configured layout or gravity of 0 counts as unset and keeps the default. For example,
     * gravity 0 keeps Gravity.BOTTOM, while Gravity.CENTER replaces it.
     */
    public ProtocolDialog(FragmentActivity context) {
        super(context);
        mContext = context;
        XCSUPrivacyConfig config = XCSUPrivacySDK.instance().getConfig();
        int layoutRes = R.layout.ad_compliance_protocol_dialog;
        int gravity = Gravity.BOTTOM;
        if (config!=null){
            if (config.getLayoutRes() !=0){
                layoutRes = config.getLayoutRes();
            }
            if (config.getGravity() != 0){
                gravity = config.getGravity();
            }
        }
        setView(layoutRes).gravity(gravity).width(ViewGroup.LayoutParams.MATCH_PARENT).height(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public ProtocolDialog(FragmentActivity context, boolean isHavePermission) {
        super(context);
        mContext = context;
        this.isHavePermission = isHavePermission;
        XCSUPrivacyConfig config = XCSUPrivacySDK.instance().getConfig();
        int layoutRes = R.layout.ad_compliance_protocol_dialog;
        int gravity = Gravity.BOTTOM;
        if (config!=null){
            if (config.getLayoutRes() !=0){
                layoutRes = config.getLayoutRes();
            }
            if (config.getGravity() != 0){
                gravity = config.getGravity();
            }
        }
        setView(layoutRes).gravity(gravity).width(ViewGroup.LayoutParams.MATCH_PARENT).height(ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    protected void initView() {
        mTvProtocol = (TextView) getView(R.id.dialog_privacy_protocol);
        mTvDisagree = (TextView) getView(R.id.dialog_privacy_disagree);
        mTvAgree = (TextView) getView(R.id.dialog_privacy_agree);
        mTvGoTourist = (TextView) getView(R.id.dialog_privacy_go_tourist);
        mWhatTourist = (TextView) getView(R.id.dialog_privacy_what_tourist);


        // initProtocol throws IllegalArgumentException when no configuration exists, so the SDK
        // configuration must be in place before this dialog's views are built.
        initProtocol();

        getView(R.id.dialog_privacy_disagree_layout).setOnClickListener(this);
        mTvProtocol.setOnClickListener(this);
        mTvDisagree.setOnClickListener(this);
        mTvAgree.setOnClickListener(this);
        // Only the two tourist views are checked for null, so a layout without them still works.
        // The protocol, agree and disagree views and the disagree layout must exist.
        if(mTvGoTourist != null){
            mTvGoTourist.setOnClickListener(this);
        }
        if(mWhatTourist != null){
            mWhatTourist.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_privacy_agree) {
            // Order on agree: the permission-info dialog is shown first, then onAgree fires, then
            // this dialog dismisses.
            if (isHavePermission) showInfoDialog();
            if (mListener != null) {
                mListener.onAgree();
            }
            dismiss();
        } else if (id == R.id.dialog_privacy_disagree || id == R.id.dialog_privacy_disagree_layout ) {
            // Both the disagree text and its surrounding layout lead here. With a tourist class
            // path, the tourist hint dialog is shown with this dialog's listener, and this dialog
            // dismisses without calling onDisAgree. Otherwise the tip dialog appears over this
            // still-open dialog, and onDisAgree fires.
            XCSUPrivacyConfig config = XCSUPrivacySDK.instance().getConfig();
            if (config.getTouristClassPath()!=null){
                if (touristHintDialog==null){
                    // Created once and cached, so the isHavePermission value and listener passed
                    // at first creation are kept even if setDialogListener is called later.
                    touristHintDialog = new TouristHintDialog(mContext,isHavePermission);
                    touristHintDialog.setOnClickListener(mListener);
                }
                touristHintDialog.show();
                dismiss();
            }else {
                if (tipDialog==null){
                    tipDialog = new PermissionTipDialog(mContext);
                    // Confirm only closes the tip, which leaves the protocol dialog showing.
                    // Cancel finishes the host activity.
                    tipDialog.setOnResultCallback(new PermissionTipDialog.OnResultCallback() {
                        @Override
                        public void onConfirm() {
                            tipDialog.dismiss();
                        }

                        @Override
                        public void onCancel() {

                            mContext.finish();
                        }
                    });
                }
                tipDialog.show();
                if (mListener != null) {
                    mListener.onDisAgree();
                }
            }

        } else if (id == R.id.dialog_privacy_go_tourist) {
            // Only notifies the listener; this dialog is not dismissed here.
            if (mListener != null) {
                mListener.onGoTourist();
            }
        } else if (id == R.id.dialog_privacy_what_tourist) {
            XCSUPrivacyConfig config = XCSUPrivacySDK.instance().getConfig();
            // Without a tourist link, the user-protocol address opens instead, with an empty
            // title.
            if (config != null && config.getTouristLink() != null){
                WebViewActivity.start(mContext,config.getTouristLink(),getContext().getResources().getString(R.string.ad_compliance_tv_what_mean_tourist));
            } else {
                 WebViewActivity.start(mContext, PackageUtil.getUserProtocolURL(mContext), "");
            }
        }
    }

    /**
     * The info dialog's agree maps to onKnow and its refuse maps to onRefuse on this dialog's
     * listener. setCancelable(false) comes after show(), so neither an outside tap nor Back can
     * cancel it, and its two buttons close it.
     */
    private void showInfoDialog() {
        PermissionInfoDialog infoDialog = new PermissionInfoDialog(mContext);

        infoDialog.setOnClickDisagreeListener(new PermissionInfoDialog.OnClickDisagreeListener() {
            @Override
            public void agree() {
                if (mListener!= null){
                    mListener.onKnow();
                }
            }
            @Override
            public void onRefuse() {
               if (mListener!= null){
                   mListener.onRefuse();
               }
            }
        });
        infoDialog.show();
        infoDialog.setCancelable(false);
    }

    private TouristHintDialog touristHintDialog;
    private void initProtocol() {
       // Final so that the anonymous ClickCallBack below can capture it for its link lookups.
       final XCSUPrivacyConfig config = XCSUPrivacySDK.instance().getConfig();
       if (config ==null) throw new IllegalArgumentException("未配置");
        // The configured flag sets this visibility, but the no-tourist branch below forces the
        // text visible again, so the flag only has effect when a tourist class path exists.
        if(mTvDisagree != null){
            mTvDisagree.setVisibility(config.isHomeDisAgreeInVisible()?View.GONE:View.VISIBLE);;
        }

        if (config.getTouristClassPath()!=null){
            if (mTvGoTourist!= null){
                // Compared with the full class name, the form the tourist class path is started
                // with. When the host already is the tourist activity, the button reads plain
                // "disagree".
                if (config.getTouristClassPath().equals(mActivity.getClass().getName())){
                    mTvGoTourist.setText(mActivity.getResources().getString(R.string.ad_compliance_tv_disagree));
                }else {
                    mTvGoTourist.setText(mActivity.getResources().getString(R.string.ad_compliance_tv_disagree_go_tourist));
                }
            }
        }else {
            // With no tourist class path there is no tourist mode to offer: the button reads plain
            // disagree and the what-is-tourist link is hidden.
            if (mTvGoTourist!= null){
                mTvGoTourist.setText(mActivity.getResources().getString(R.string.ad_compliance_tv_disagree));
            }
            if(mWhatTourist!= null){
                mWhatTourist.setVisibility(View.GONE);
            }
            mTvDisagree.setVisibility(View.VISIBLE);
        }

        // A colour of 0 counts as unset. Any other value becomes a rounded fill with an 18dp
        // radius that replaces the agree button's layout background.
        if (config.getThemButtonColor() != 0) {
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(DensityUtil.dip2px(mActivity, 18));
            shape.setColor(config.getThemButtonColor());
            mTvAgree.setBackground(shape);
        }

        if (config.getThemButtonTextColor() != 0) {
            mTvAgree.setTextColor(config.getThemButtonTextColor());
        }

        // The text is the configured privacy content or else a bundled default. makeText wires the
        // two callbacks into it, and each callback opens WebViewActivity with the configured link,
        // falling back to the PackageUtil address, under a fixed title.
        StringBuilder text = new StringBuilder();
        text.append(config.getPrivacyContent()!=null?config.getPrivacyContent():mContext.getString(R.string.ad_compliance_protocol_default_content));

        StringUtil.makeText(mTvProtocol, text.toString(), new StringUtil.ClickCallBack() {
            @Override
            public void onUserProtocolClick() {
                if (config.getUserProtocolLink()!=null){
                    WebViewActivity.start(mContext, config.getUserProtocolLink(), ProtocolDialog.this.getContext().getResources().getString(R.string.ad_compliance_tv_un_user));
                } else {
                    WebViewActivity.start(mContext, PackageUtil.getUserProtocolURL(mContext), ProtocolDialog.this.getContext().getResources().getString(R.string.ad_compliance_tv_un_user));
                }
            }

            @Override
            public void onPrivacyProtocolClick() {
                if (config.getPrivacyProtocolLink()!=null){
                    WebViewActivity.start(mContext, config.getPrivacyProtocolLink(), ProtocolDialog.this.getContext().getResources().getString(R.string.ad_compliance_tv_un_pro));
                } else {
                    WebViewActivity.start(mContext, PackageUtil.getPrivacyProcolURL(mContext), ProtocolDialog.this.getContext().getResources().getString(R.string.ad_compliance_tv_un_pro));
                }
            }
        });

        // Set after makeText, so these override any colour or size it applied. Size 14 is in sp,
        // the TextView default unit.
        mTvProtocol.setTextColor(Color.parseColor("#FF5C5C5C"));
        mTvProtocol.setTextSize(14);
    }


    public interface OnDialogListener {

        /**
         * 取消
         */
        void onDisAgree();

        /**
         * 权限说明中拒绝
         */
        void onRefuse();

        /**
         * 不同意时，我知道了，继续
         */
        void onKnow();

        /**
         * 同意
         */
        void onAgree();

        /**
         * 去游客模式
         */
        void onGoTourist();

    }

    /**
     * Back and Home are consumed here and never reach the default handling; all other keys pass to
     * the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode==KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
