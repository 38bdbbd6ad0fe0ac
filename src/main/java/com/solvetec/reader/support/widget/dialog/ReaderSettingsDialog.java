/*
 * Builds the reader settings bottom sheet. It holds background swatches, brightness and font-size
 * sliders, three line-spacing buttons, eye-protection and earn-money toggles, and entries that
 * open the font and page-turn dialogs. Every control writes straight to the reader manager
 * inherited from the base dialog. showUiState repaints the whole sheet from that manager's current
 * background and night flag. The constructor looks up views, wires listeners, loads the sliders
 * from stored values and then calls showUiState, so the first display already matches the current
 * theme.
 */
package com.solvetec.reader.support.widget.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisafen.support.utils.ColorUtils;
import com.brisafen.support.utils.DensityUtil;
import com.brisafen.support.utils.SystemUtils;
import com.brisafen.support.widget.ImageTextView;
import com.solvetec.reader.R;
import com.solvetec.reader.support.Config;
import com.solvetec.reader.support.bean.ReaderBgBean;
import com.solvetec.reader.support.widget.manager.ReaderManager;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class ReaderSettingsDialog extends BaseThemeChangeDialog implements View.OnClickListener {

  private ReaderTurnPageAnimDialogBg mReaderTurnPageAnimDialog;
  private ReaderFontSelectDialog mReaderFontSelectDialog;
  private Activity mActivity;

  private RecyclerView mRvReaderBackground;
  private ImageTextView mItvFontChange;
  private ImageTextView mItvTurnPageAnim;
  private SeekBar mBrightnessSeekBar;
  private TextView mTvSystemBrightness;
  private View mSpace;
  private ImageView mIvSpaceMultiplierOnePointFive;
  private ImageView mIvSpaceMultiplierTwo;
  private ImageView mIvSpaceNormal;
  private ImageTextView mItvProtectEyeMode;
  private ImageTextView mItvTurnPageMode;
  private ImageTextView mItvChangeFont;
  private ImageTextView mItvCloseEarnMoney;

  private ImageView mIvSmallFont;
  private ImageView mIvBigFont;
  private IndicatorSeekBar mFontSizeSeekBar;

  /**
   * 阅读背景设置
   */
  private BaseQuickAdapter<ReaderBgBean, BaseViewHolder> mReaderBgAdapter;
  /**
   * Each radius doubles as the width and height of its swatch drawable. The difference between the
   * two is the visible border thickness; at density 3 they are 81px and 78px, leaving a 3px
   * border.
   */
  int outBgRadius = DensityUtil.dip2px(getContext(), 27);
  int innerBgRadius = DensityUtil.dip2px(getContext(), 26);

  public ReaderSettingsDialog(Activity activity) {
    super(activity);
    this.mActivity = activity;
    setView(R.layout.dialog_reader_settings)
      .gravity(Gravity.BOTTOM)
      .anim(R.style.bottomDialogAnim_style)
      .width(ViewGroup.LayoutParams.MATCH_PARENT)
      .height(ViewGroup.LayoutParams.WRAP_CONTENT);

    mRvReaderBackground = getView(R.id.mRvReaderBg);
    mItvFontChange = getView(R.id.itv_change_font);
    mItvTurnPageAnim = getView(R.id.itv_turn_page);
    mBrightnessSeekBar = getView(R.id.seekbar_brightness);
    mTvSystemBrightness = getView(R.id.tv_system_brightness);
    mSpace = getView(R.id.space);
    mIvSpaceMultiplierOnePointFive = getView(R.id.iv_space_multiplier_one_point_five);
    mIvSpaceMultiplierTwo = getView(R.id.iv_space_multiplier_two);
    mIvSpaceNormal = getView(R.id.iv_space_normal);
    mItvProtectEyeMode = getView(R.id.itv_eye_protection_mode);
    mItvTurnPageMode = getView(R.id.itv_turn_page);
    mItvChangeFont = getView(R.id.itv_change_font);
    mItvCloseEarnMoney = getView(R.id.itv_earn_money);

    mIvSmallFont = getView(R.id.iv_small_font);
    mIvBigFont = getView(R.id.iv_big_font);
    mFontSizeSeekBar = getView(R.id.seekbar_font_size);

    initReaderBgSelectRv();
    mItvFontChange.setOnClickListener(this);
    mItvTurnPageAnim.setOnClickListener(this);
    mTvSystemBrightness.setOnClickListener(this);
    mItvProtectEyeMode.setOnClickListener(this);
    mItvCloseEarnMoney.setOnClickListener(this);
    mIvSpaceNormal.setOnClickListener(this);
    mIvSpaceMultiplierOnePointFive.setOnClickListener(this);
    mIvSpaceMultiplierTwo.setOnClickListener(this);
    // Loads both sliders before showUiState paints colors; the slider values do not depend on the
    // theme.
    initSeekBar();
    mTvSystemBrightness.setSelected(true);
    // Called last, after every view field it touches has been assigned.
    showUiState();
  }

  private void initSeekBar() {
    /**
     * 调节亮度
     */
    int screenBrightnessMax = SystemUtils.getBrightnessMax();
    // Maps the stored brightness onto a 0–100 slider. For example, 128 out of a maximum of 255
    // gives a ratio of about 0.502, which becomes progress 50 after the int cast truncates.
    double ratio = mReaderManager.getScreenBrightness(mActivity) / (double) screenBrightnessMax;
    mBrightnessSeekBar.setProgress((int) (ratio * 100));

    // The listener is attached after the initial setProgress, so loading the slider does not write
    // the value back. SeekBar also calls onProgressChanged for programmatic changes, and fromUser
    // is not checked, so any later setProgress does write through.
    mBrightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Turns progress into a ratio by dividing by 100, e.g. progress 45 becomes 0.45; this
        // assumes the slider's range is 0–100.
        mReaderManager.setBrightnessRatio(mActivity, progress / 100f);
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });

    // 调节字号
    mFontSizeSeekBar.setProgress(mReaderManager.getFontSizeType());
    // The font size is saved only when the drag ends, not on every intermediate step. The initial
    // setProgress above runs before this listener exists.
    mFontSizeSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
      @Override
      public void onSeeking(SeekParams seekParams) {

      }

      @Override
      public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        mReaderManager.setFontSizeType(seekBar.getProgress());
      }
    });
  }

  /**
   * 初始化阅读背景图选择
   */
  private void initReaderBgSelectRv() {
    // The grid has one column per background, so all swatches sit in a single row.
    mRvReaderBackground.setLayoutManager(new GridLayoutManager(getContext(), Config.READ_BGS.size()));
    mReaderBgAdapter = new BaseQuickAdapter<ReaderBgBean, BaseViewHolder>(R.layout.adapter_reader_bg, Config.READ_BGS) {
      @Override
      protected void convert(BaseViewHolder helper, ReaderBgBean item) {
        // Each swatch is two rounded rectangles: an outer one in the border color and an inner one
        // in the page color. Both colors go through parseColor, which throws on a malformed color
        // string.
        GradientDrawable bgOutDrawable = new GradientDrawable();
        bgOutDrawable.setShape(GradientDrawable.RECTANGLE);
        bgOutDrawable.setCornerRadius(outBgRadius);
        bgOutDrawable.setColor(Color.parseColor(item.getReaderBgBorder()));
        bgOutDrawable.setSize(outBgRadius, outBgRadius);

        final GradientDrawable bgInnerDrawable = new GradientDrawable();
        bgInnerDrawable.setShape(GradientDrawable.RECTANGLE);
        bgInnerDrawable.setCornerRadius(innerBgRadius);
        bgInnerDrawable.setColor(Color.parseColor(item.getReaderBg()));
        bgInnerDrawable.setSize(innerBgRadius, innerBgRadius);
        int div = outBgRadius - innerBgRadius;
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{bgOutDrawable, bgInnerDrawable});
        // Insets the inner layer by the radius difference on all four sides, so only a ring of the
        // outer color shows around it.
        layerDrawable.setLayerInset(1, div, div, div, div);
        helper.setImageDrawable(R.id.iv_bg, layerDrawable);
      }
    };
    mRvReaderBackground.setAdapter(mReaderBgAdapter);
    mReaderBgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ReaderBgBean readerBgBean = mReaderBgAdapter.getItem(position);
        // Stores the chosen background in the manager. This listener does not repaint the sheet
        // itself.
        mReaderManager.setCurrentReaderBgBean(readerBgBean);
      }
    });
  }

  @Override
  protected void initView() {
    super.initView();
    if (getWindow() != null) {
      // A dim amount of 0 leaves the reading page behind the sheet undimmed while settings are
      // open.
      getWindow().setDimAmount(0.0f);
    }
  }

  public void show() {
    super.show();
  }


  @Override
  public void onClick(View v) {
    int id = v.getId();
    // The font and page-turn entries each build a new child dialog on every click, show it, and
    // then close this sheet.
    if (id == R.id.itv_change_font) {
      mReaderFontSelectDialog = new ReaderFontSelectDialog(getContext());
      mReaderFontSelectDialog.show();
      dismiss();
    } else if (id == R.id.itv_turn_page) {
      mReaderTurnPageAnimDialog = new ReaderTurnPageAnimDialogBg(getContext());
      mReaderTurnPageAnimDialog.show();
      dismiss();
    } else if (id == R.id.tv_system_brightness) {
      // Resets the slider to the manager's brightness ratio. Through the slider listener this also
      // writes that value back, truncated to whole percent: for example, 0.457 becomes progress 45
      // and then 0.45.
      mBrightnessSeekBar.setProgress((int) (mReaderManager.getBrightnessRatio(mActivity) * 100));
    } else if (id == R.id.itv_eye_protection_mode) {
      // Toggles eye protection by negating the current stored value.
      boolean enable = !mReaderManager.isProtectEyeEnable();
      mReaderManager.setProtectEyeEnable(enable);
    } else if (id == R.id.iv_space_normal) {
      mReaderManager.setLineSpaceType(Config.LineSpace.TYPE_NORMAL);
    } else if (id == R.id.iv_space_multiplier_one_point_five) {
      mReaderManager.setLineSpaceType(Config.LineSpace.TYPE_ONE_POINT_FIVE_MUL);
    } else if (id == R.id.iv_space_multiplier_two) {
      mReaderManager.setLineSpaceType(Config.LineSpace.TYPE_TWO_MUL);
    } else if (id == R.id.itv_earn_money) {
      // Flips earn-money mode and then reads it back. The item is shown checked when the mode is
      // off, matching the rule used in showUiState.
      mReaderManager.setEarnMoneyMode(!mReaderManager.isEarnMoneyMode());
      mItvCloseEarnMoney.setCheck(!mReaderManager.isEarnMoneyMode());
    }

  }

  @Override
  public void showUiState() {
    ReaderBgBean readerBgBean = mReaderManager.getCurrentReaderBgBean();
    boolean isNightMode = ReaderManager.isNightMode();
    // These two exact background strings force night styling even when the manager's night flag is
    // false. The comparison is a case-sensitive string match.
    if (readerBgBean.getReaderBg().equals("#FF152535") || readerBgBean.getReaderBg().equals("#FF363435")) {
      isNightMode = true;
    }
    int color = Color.parseColor(readerBgBean.getReaderBg());
    // The sheet uses a brightened version of the page color for both the window background and the
    // content view.
    color = ColorUtils.getBrighterColor(color);
    setBackGround(color);
    mContentView.setBackgroundColor(color);
    mSpace.setBackgroundColor(Color.parseColor(isNightMode ? "#0affffff" : "#CC2D2D2D"));
    mIvSpaceMultiplierOnePointFive.setImageResource(isNightMode ? R.mipmap.space_three_dark : R.mipmap.space_three);
    mIvSpaceMultiplierTwo.setImageResource(isNightMode ? R.mipmap.space_two_dark : R.mipmap.space_two);
    mIvSpaceNormal.setImageResource(isNightMode ? R.mipmap.space_four_dark : R.mipmap.space_four);
    mIvSmallFont.setImageResource(isNightMode ? R.mipmap.word_size_small_dark : R.mipmap.word_size_small);
    mIvBigFont.setImageResource(isNightMode ? R.mipmap.word_size_big_dark : R.mipmap.word_size_big);
    // For these three items the checked state follows isNightMode, not any stored setting.
    mItvProtectEyeMode.setCheck(isNightMode);
    mItvTurnPageMode.setCheck(isNightMode);
    mItvChangeFont.setCheck(isNightMode);

    // The earn-money item swaps both its normal and checked images by theme. Its checked state
    // still reflects the stored mode, inverted.
    mItvCloseEarnMoney.setImageRes(isNightMode ? R.mipmap.detail_mony_dark : R.mipmap.detail_mony);
    mItvCloseEarnMoney.setImageCheckRes(isNightMode ? R.mipmap.open_money_night : R.mipmap.open_money);
    mItvCloseEarnMoney.setCheck(!mReaderManager.isEarnMoneyMode());
  }


}
