/*
 * Shows a centered confirmation dialog that the user cannot dismiss with back or an outside tap.
 * Its message contains an hour count read from the ad A/B controller. Cancel only closes the
 * dialog. Confirm sends a tracking event tagged "continue", closes the dialog and then asks the
 * reader SDK singleton to load a rewarded ad. The dialog width is the screen width minus a 40dp
 * margin on each side.
 */
package com.solvetec.reader.support.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dalletia.read.sdk.ReadNovelSdk;

import com.brisafen.support.InformationAdAbController;
import com.brisafen.support.track.TrackHelper;
import com.solvetec.reader.R;
import com.solvetec.reader.support.bean.ReaderBgBean;
import com.solvetec.reader.support.widget.manager.ReaderManager;

import java.util.HashMap;

public class ReaderMitigationAdDialog extends BaseThemeChangeDialog {
    private TextView tvCancel;
    private TextView tvConfirm;
    private TextView tvContent;
    private boolean isNightMode;

    public ReaderMitigationAdDialog(final Context context) {
        super(context);
        // Width example: on a 1080px-wide screen at density 3, dp2px(40) is 120, so the dialog is
        // 1080 - 240 = 840px wide.
        int width = context.getResources().getDisplayMetrics().widthPixels - dp2px(40) * 2;
        setView(R.layout.dialog_reader_mitigation_ad)
                .gravity(Gravity.CENTER)
                .setCanceled(false)
                .setTouchOutSideCanceled(false)
                .width(width)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT);
        tvCancel = getView(R.id.tv_cancel);
        tvConfirm = getView(R.id.tv_confirm);
        tvContent = getView(R.id.tv_content);
        int nextTwoAdVideoMitigateHour = InformationAdAbController.getInstance().getNextTwoAdVideoMitigateHour();
        // The hour count fills the format placeholder of the string resource. String.format uses
        // the default locale for the number.
        tvContent.setText(String.format(getContext().getString(R.string.candou_reader_mitigation_ad_content),nextTwoAdVideoMitigateHour));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event name is the same one the rule dialog sends. The "type" value of
                // "continue" tells this entry point apart from that dialog's "green button".
                TrackHelper.track(context, "Ad_video_entrance_click", new HashMap<String,Object>(1){{
                    put("type","continue");
                }});
                dismiss();
                //启动广告
                ReadNovelSdk.INSTANCE.loadRewardAd();
            }
        });

    }

  @Override
  protected void initView() {
    super.initView();
  }

  /**
   * This only records the night-mode flag in isNightMode. parseColor throws
   * IllegalArgumentException if the stored background string is not a valid color.
   */
  @Override
    protected void showUiState() {
        ReaderBgBean readerBgBean = mReaderManager.getCurrentReaderBgBean();
        isNightMode = ReaderManager.isNightMode();
        Color.parseColor(readerBgBean.getReaderBg());
    }
  /**
   * Converts dp to pixels with the current display metrics and truncates toward zero; for example,
   * 40dp at density 2.75 becomes 110px.
   */
  private int dp2px(float dp) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
  }
}
