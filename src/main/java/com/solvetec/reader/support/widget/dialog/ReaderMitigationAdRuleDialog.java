/*
 * Shows a centered dialog that cannot be cancelled, listing four ad rules in a RecyclerView. Each
 * rule is a string resource formatted with an hour value from the ad A/B controller. The list is
 * filled once in the constructor before the adapter is built, so the dialog shows the values read
 * at construction time. Confirm sends a "green button" tracking event, closes the dialog, posts
 * PlayRewardAdVideoEvent on the default EventBus and then starts a rewarded-ad load through the
 * SDK. Cancel only closes the dialog.
 */
package com.solvetec.reader.support.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dalletia.read.sdk.ReadNovelSdk;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisafen.support.InformationAdAbController;
import com.brisafen.support.track.TrackHelper;
import com.solvetec.reader.R;
import com.solvetec.reader.support.bean.ReaderBgBean;
import com.solvetec.reader.support.bean.RuleBean;
import com.solvetec.reader.support.event.PlayRewardAdVideoEvent;
import com.solvetec.reader.support.widget.manager.ReaderManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReaderMitigationAdRuleDialog extends BaseThemeChangeDialog {
    private TextView tvConfirm;
    private TextView tvCancel;
    private RecyclerView rvRule;
    private boolean isNightMode;
    /**
     * Holds the formatted rule entries. This same list object is passed to the adapter as its
     * data.
     */
    private List<RuleBean> mFontLists;
    private BaseQuickAdapter<RuleBean, BaseViewHolder> mFontAdapter;
  
    public ReaderMitigationAdRuleDialog(final Context context) {
        super(context);
        // Same sizing as the confirmation dialog: the screen width minus 40dp on each side, e.g.
        // 1080 - 2 * 120 = 840px at density 3.
        int width = context.getResources().getDisplayMetrics().widthPixels - dp2px(40) * 2;
        setView(R.layout.dialog_reader_mitigation_ad_rule)
                .gravity(Gravity.CENTER)
                .setCanceled(false)
                .setTouchOutSideCanceled(false)
                .width(width)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT);
        rvRule = getView(R.id.rv_rule);
        tvCancel = getView(R.id.tv_cancel);
        tvConfirm = getView(R.id.tv_confirm);

        // Must run after rvRule is looked up, because it sets the layout manager and adapter on
        // that view.
        initRuleRv();

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackHelper.track(context, "Ad_video_entrance_click", new HashMap<String,Object>(1){{
                    put("type","green button");
                }});
                dismiss();
                //启动广告
                EventBus.getDefault().post(new PlayRewardAdVideoEvent());
              ReadNovelSdk.INSTANCE.getInstance().loadRewardAd();

            }
        });

    }

  @Override
  protected void initView() {
    super.initView();
  }

  /**
   * Fills the list first, so the adapter starts with all four rules. Each row binds only the rule
   * text into tv_text.
   */
  private void initRuleRv() {
    mFontLists = new ArrayList<>();
    getRuleLists();

    rvRule.setLayoutManager(new LinearLayoutManager(getContext()));

    mFontAdapter = new BaseQuickAdapter<RuleBean, BaseViewHolder>(R.layout.adapter_rule_item, mFontLists) {
      @Override
      protected void convert(BaseViewHolder helper, RuleBean item) {
        helper.setText(R.id.tv_text, item.getText());

      }
    };
    rvRule.setAdapter(mFontAdapter);
  }


  /**
   * Adds the rules in a fixed order: first-ad, second-ad, other-ads, then total hours. Each value
   * is read from the controller once here, so later controller changes appear only in a newly
   * built dialog.
   */
  private void getRuleLists() {
    InformationAdAbController controller = InformationAdAbController.getInstance();
    mFontLists.add(getFormatRule(R.string.candou_reader_mitigation_ad_rule_one,controller.getFirstAdMitigateHour()));
    mFontLists.add(getFormatRule(R.string.candou_reader_mitigation_ad_rule_two,controller.getTwoAdMitigateHour()));
    mFontLists.add(getFormatRule(R.string.candou_reader_mitigation_ad_rule_three,controller.getOtherAdMitigateHour()));
    mFontLists.add(getFormatRule(R.string.candou_reader_mitigation_ad_rule_four,controller.getTotalAdMitigateHour()));
  }

  /**
   * The varargs are passed straight to String.format. For a template containing %d and an argument
   * of 2, the placeholder becomes "2". A mismatch between the placeholder and the argument type
   * throws IllegalFormatException.
   */
  private RuleBean getFormatRule(int resId,Object ... args) {
    return new RuleBean(String.format(getContext().getString(resId),args));
  }

  @Override
    protected void showUiState() {
        ReaderBgBean readerBgBean = mReaderManager.getCurrentReaderBgBean();
        isNightMode = ReaderManager.isNightMode();
        Color.parseColor(readerBgBean.getReaderBg());
    }
  /**
   * dp to pixel conversion with truncation, used only for the width margin.
   */
  private int dp2px(float dp) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
  }

}
