/*
 * Holds typed references to the views of layout sdk_novel_dialog_read_book_style, whose root must
 * be a ConstraintLayout, so callers reach them without repeated lookups. Either inflate overload
 * ends in bind. bind looks up each required id under the root in a fixed order, stops at the first
 * one that is absent, and throws a NullPointerException naming it. Instances exist only through
 * bind and the private constructor. Every field is final and set once, so a binding never changes
 * which views it points to.
 */
package cn.dalletia.read.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.dalletia.read.sdk.R;
import cn.dalletia.read.sdk.widget.SeekProgressBar;
import cn.dalletia.read.sdk.widget.seek.SimpleSeekBar;

public final class SdkNovelDialogReadBookStyleBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same root object here and into the public rootView field,
   * so both refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ConstraintLayout clAutomaticReading;

  @NonNull
  public final SeekProgressBar dsbLineSize;

  @NonNull
  public final SimpleSeekBar dsbParagraphSpacing;

  @NonNull
  public final SimpleSeekBar dsbTextLetterSpacing;

  @NonNull
  public final SeekProgressBar dsbTextSize;

  @NonNull
  public final ImageView ivClickGo;

  @NonNull
  public final ImageView ivFont;

  @NonNull
  public final ImageView ivPageAnimFont;

  @NonNull
  public final ConstraintLayout layoutClickSetting;

  @NonNull
  public final LinearLayout layoutFont;

  @NonNull
  public final ConstraintLayout layoutFontSetting;

  @NonNull
  public final ConstraintLayout layoutKeepScreen;

  @NonNull
  public final LinearLayout layoutLinesize;

  @NonNull
  public final ConstraintLayout layoutPageAnim;

  @NonNull
  public final ConstraintLayout layoutPageAnimV2;

  @NonNull
  public final LinearLayout layoutPageAnime;

  @NonNull
  public final LinearLayout layoutTextsize;

  @NonNull
  public final ConstraintLayout layoutUnlockChapter;

  /**
   * Typed only as View, so callers needing a subclass API must cast it themselves. bind checks
   * only that a view with this id exists, not its class.
   */
  @NonNull
  public final View protectEyeLayout;

  /**
   * Same object as rootView_. bind assigns the cast root to both, so changes made through either
   * one affect the single root layout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvPageAnim;

  @NonNull
  public final RecyclerView rvStyle;

  @NonNull
  public final Switch swBright;

  @NonNull
  public final Switch swUnlockChapter;

  @NonNull
  public final Switch switchAutomaticReading;

  @NonNull
  public final TextView tvAutomaticReading;

  @NonNull
  public final TextView tvClickTitle;

  @NonNull
  public final TextView tvFontSwitch;

  @NonNull
  public final TextView tvFontTitle;

  @NonNull
  public final TextView tvKeepScreenTitle;

  @NonNull
  public final TextView tvLineSizeTitle;

  @NonNull
  public final TextView tvPageAnim;

  @NonNull
  public final TextView tvPageAnimSwitch;

  @NonNull
  public final TextView tvPageAnimV2;

  @NonNull
  public final TextView tvTextSizeTitle;

  @NonNull
  public final TextView tvUnlockChapterTitle;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. The argument order must match the call in bind, because many parameters share a type:
   * swapping two TextViews or ConstraintLayouts would compile and silently bind the wrong views.
   */
  private SdkNovelDialogReadBookStyleBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ConstraintLayout clAutomaticReading, @NonNull SeekProgressBar dsbLineSize,
      @NonNull SimpleSeekBar dsbParagraphSpacing, @NonNull SimpleSeekBar dsbTextLetterSpacing,
      @NonNull SeekProgressBar dsbTextSize, @NonNull ImageView ivClickGo,
      @NonNull ImageView ivFont, @NonNull ImageView ivPageAnimFont,
      @NonNull ConstraintLayout layoutClickSetting, @NonNull LinearLayout layoutFont,
      @NonNull ConstraintLayout layoutFontSetting, @NonNull ConstraintLayout layoutKeepScreen,
      @NonNull LinearLayout layoutLinesize, @NonNull ConstraintLayout layoutPageAnim,
      @NonNull ConstraintLayout layoutPageAnimV2, @NonNull LinearLayout layoutPageAnime,
      @NonNull LinearLayout layoutTextsize, @NonNull ConstraintLayout layoutUnlockChapter,
      @NonNull View protectEyeLayout, @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvPageAnim, @NonNull RecyclerView rvStyle, @NonNull Switch swBright,
      @NonNull Switch swUnlockChapter, @NonNull Switch switchAutomaticReading,
      @NonNull TextView tvAutomaticReading, @NonNull TextView tvClickTitle,
      @NonNull TextView tvFontSwitch, @NonNull TextView tvFontTitle,
      @NonNull TextView tvKeepScreenTitle, @NonNull TextView tvLineSizeTitle,
      @NonNull TextView tvPageAnim, @NonNull TextView tvPageAnimSwitch,
      @NonNull TextView tvPageAnimV2, @NonNull TextView tvTextSizeTitle,
      @NonNull TextView tvUnlockChapterTitle) {
    this.rootView_ = rootView_;
    this.clAutomaticReading = clAutomaticReading;
    this.dsbLineSize = dsbLineSize;
    this.dsbParagraphSpacing = dsbParagraphSpacing;
    this.dsbTextLetterSpacing = dsbTextLetterSpacing;
    this.dsbTextSize = dsbTextSize;
    this.ivClickGo = ivClickGo;
    this.ivFont = ivFont;
    this.ivPageAnimFont = ivPageAnimFont;
    this.layoutClickSetting = layoutClickSetting;
    this.layoutFont = layoutFont;
    this.layoutFontSetting = layoutFontSetting;
    this.layoutKeepScreen = layoutKeepScreen;
    this.layoutLinesize = layoutLinesize;
    this.layoutPageAnim = layoutPageAnim;
    this.layoutPageAnimV2 = layoutPageAnimV2;
    this.layoutPageAnime = layoutPageAnime;
    this.layoutTextsize = layoutTextsize;
    this.layoutUnlockChapter = layoutUnlockChapter;
    this.protectEyeLayout = protectEyeLayout;
    this.rootView = rootView;
    this.rvPageAnim = rvPageAnim;
    this.rvStyle = rvStyle;
    this.swBright = swBright;
    this.swUnlockChapter = swUnlockChapter;
    this.switchAutomaticReading = switchAutomaticReading;
    this.tvAutomaticReading = tvAutomaticReading;
    this.tvClickTitle = tvClickTitle;
    this.tvFontSwitch = tvFontSwitch;
    this.tvFontTitle = tvFontTitle;
    this.tvKeepScreenTitle = tvKeepScreenTitle;
    this.tvLineSizeTitle = tvLineSizeTitle;
    this.tvPageAnim = tvPageAnim;
    this.tvPageAnimSwitch = tvPageAnimSwitch;
    this.tvPageAnimV2 = tvPageAnimV2;
    this.tvTextSizeTitle = tvTextSizeTitle;
    this.tvUnlockChapterTitle = tvUnlockChapterTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root field, not a fresh lookup.
    return rootView_;
  }

  @NonNull
  public static SdkNovelDialogReadBookStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes, which need a parent to produce
    // layout params, are ignored. Use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkNovelDialogReadBookStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root get layout params from it. attachToRoot is false so that
    // inflate returns the inflated root itself rather than parent, which is what bind needs.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.sdk_novel_dialog_read_book_style, parent, false);
    // Callers passing true must also pass a non-null parent, since it is used directly here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws NullPointerException from bind if the inflated layout lacks any required id.
    return bind(root);
  }

  /**
   * Uses findViewById, which also matches rootView itself. A view that exists but has the wrong
   * class fails with ClassCastException at its cast, not with the missing-view error.
   */
  @NonNull
  public static SdkNovelDialogReadBookStyleBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the missing view's id set.
    int id;
    // Any lookup that returns null breaks out of this labelled block with id still holding that
    // lookup's resource id, and the remaining lookups are skipped. Only the first absent view in
    // this order is reported. For example, if iv_font is absent and every view checked before it
    // exists, the error names iv_font and later ids are never looked up.
    missingId: {
      id = R.id.cl_automatic_reading;
      ConstraintLayout clAutomaticReading = (ConstraintLayout) rootView.findViewById(id);
      if (clAutomaticReading == null) {
        break missingId;
      }

      id = R.id.dsb_line_size;
      SeekProgressBar dsbLineSize = (SeekProgressBar) rootView.findViewById(id);
      if (dsbLineSize == null) {
        break missingId;
      }

      id = R.id.dsb_paragraph_spacing;
      SimpleSeekBar dsbParagraphSpacing = (SimpleSeekBar) rootView.findViewById(id);
      if (dsbParagraphSpacing == null) {
        break missingId;
      }

      id = R.id.dsb_text_letter_spacing;
      SimpleSeekBar dsbTextLetterSpacing = (SimpleSeekBar) rootView.findViewById(id);
      if (dsbTextLetterSpacing == null) {
        break missingId;
      }

      id = R.id.dsb_text_size;
      SeekProgressBar dsbTextSize = (SeekProgressBar) rootView.findViewById(id);
      if (dsbTextSize == null) {
        break missingId;
      }

      id = R.id.iv_click_go;
      ImageView ivClickGo = (ImageView) rootView.findViewById(id);
      if (ivClickGo == null) {
        break missingId;
      }

      id = R.id.iv_font;
      ImageView ivFont = (ImageView) rootView.findViewById(id);
      if (ivFont == null) {
        break missingId;
      }

      id = R.id.iv_page_anim_font;
      ImageView ivPageAnimFont = (ImageView) rootView.findViewById(id);
      if (ivPageAnimFont == null) {
        break missingId;
      }

      id = R.id.layout_click_setting;
      ConstraintLayout layoutClickSetting = (ConstraintLayout) rootView.findViewById(id);
      if (layoutClickSetting == null) {
        break missingId;
      }

      id = R.id.layout_font;
      LinearLayout layoutFont = (LinearLayout) rootView.findViewById(id);
      if (layoutFont == null) {
        break missingId;
      }

      id = R.id.layout_font_setting;
      ConstraintLayout layoutFontSetting = (ConstraintLayout) rootView.findViewById(id);
      if (layoutFontSetting == null) {
        break missingId;
      }

      id = R.id.layout_keep_screen;
      ConstraintLayout layoutKeepScreen = (ConstraintLayout) rootView.findViewById(id);
      if (layoutKeepScreen == null) {
        break missingId;
      }

      id = R.id.layout_linesize;
      LinearLayout layoutLinesize = (LinearLayout) rootView.findViewById(id);
      if (layoutLinesize == null) {
        break missingId;
      }

      id = R.id.layout_page_anim;
      ConstraintLayout layoutPageAnim = (ConstraintLayout) rootView.findViewById(id);
      if (layoutPageAnim == null) {
        break missingId;
      }

      id = R.id.layout_page_anim_v2;
      ConstraintLayout layoutPageAnimV2 = (ConstraintLayout) rootView.findViewById(id);
      if (layoutPageAnimV2 == null) {
        break missingId;
      }

      id = R.id.layout_page_anime;
      LinearLayout layoutPageAnime = (LinearLayout) rootView.findViewById(id);
      if (layoutPageAnime == null) {
        break missingId;
      }

      id = R.id.layout_textsize;
      LinearLayout layoutTextsize = (LinearLayout) rootView.findViewById(id);
      if (layoutTextsize == null) {
        break missingId;
      }

      id = R.id.layout_unlock_chapter;
      ConstraintLayout layoutUnlockChapter = (ConstraintLayout) rootView.findViewById(id);
      if (layoutUnlockChapter == null) {
        break missingId;
      }

      id = R.id.protect_eye_layout;
      View protectEyeLayout = rootView.findViewById(id);
      if (protectEyeLayout == null) {
        break missingId;
      }

      // The root cast is reached only after the lookups above succeed. With a non-ConstraintLayout
      // root, an earlier missing id still reports as missing; otherwise the cast fails here with
      // ClassCastException.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.rv_page_anim;
      RecyclerView rvPageAnim = (RecyclerView) rootView.findViewById(id);
      if (rvPageAnim == null) {
        break missingId;
      }

      id = R.id.rv_style;
      RecyclerView rvStyle = (RecyclerView) rootView.findViewById(id);
      if (rvStyle == null) {
        break missingId;
      }

      id = R.id.sw_bright;
      Switch swBright = (Switch) rootView.findViewById(id);
      if (swBright == null) {
        break missingId;
      }

      id = R.id.sw_unlock_chapter;
      Switch swUnlockChapter = (Switch) rootView.findViewById(id);
      if (swUnlockChapter == null) {
        break missingId;
      }

      id = R.id.switch_automatic_reading;
      Switch switchAutomaticReading = (Switch) rootView.findViewById(id);
      if (switchAutomaticReading == null) {
        break missingId;
      }

      id = R.id.tv_automatic_reading;
      TextView tvAutomaticReading = (TextView) rootView.findViewById(id);
      if (tvAutomaticReading == null) {
        break missingId;
      }

      id = R.id.tv_click_title;
      TextView tvClickTitle = (TextView) rootView.findViewById(id);
      if (tvClickTitle == null) {
        break missingId;
      }

      id = R.id.tv_font_switch;
      TextView tvFontSwitch = (TextView) rootView.findViewById(id);
      if (tvFontSwitch == null) {
        break missingId;
      }

      id = R.id.tv_font_title;
      TextView tvFontTitle = (TextView) rootView.findViewById(id);
      if (tvFontTitle == null) {
        break missingId;
      }

      id = R.id.tv_keep_screen_title;
      TextView tvKeepScreenTitle = (TextView) rootView.findViewById(id);
      if (tvKeepScreenTitle == null) {
        break missingId;
      }

      id = R.id.tv_line_size_title;
      TextView tvLineSizeTitle = (TextView) rootView.findViewById(id);
      if (tvLineSizeTitle == null) {
        break missingId;
      }

      id = R.id.tv_page_anim;
      TextView tvPageAnim = (TextView) rootView.findViewById(id);
      if (tvPageAnim == null) {
        break missingId;
      }

      id = R.id.tv_page_anim_switch;
      TextView tvPageAnimSwitch = (TextView) rootView.findViewById(id);
      if (tvPageAnimSwitch == null) {
        break missingId;
      }

      id = R.id.tv_page_anim_v2;
      TextView tvPageAnimV2 = (TextView) rootView.findViewById(id);
      if (tvPageAnimV2 == null) {
        break missingId;
      }

      id = R.id.tv_text_size_title;
      TextView tvTextSizeTitle = (TextView) rootView.findViewById(id);
      if (tvTextSizeTitle == null) {
        break missingId;
      }

      id = R.id.tv_unlock_chapter_title;
      TextView tvUnlockChapterTitle = (TextView) rootView.findViewById(id);
      if (tvUnlockChapterTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root goes in as the first argument
      // (rootView_) and again through the local rootView_ as the public rootView field.
      return new SdkNovelDialogReadBookStyleBinding((ConstraintLayout) rootView,
          clAutomaticReading, dsbLineSize, dsbParagraphSpacing, dsbTextLetterSpacing, dsbTextSize,
          ivClickGo, ivFont, ivPageAnimFont, layoutClickSetting, layoutFont, layoutFontSetting,
          layoutKeepScreen, layoutLinesize, layoutPageAnim, layoutPageAnimV2, layoutPageAnime,
          layoutTextsize, layoutUnlockChapter, protectEyeLayout, rootView_, rvPageAnim, rvStyle,
          swBright, swUnlockChapter, switchAutomaticReading, tvAutomaticReading, tvClickTitle,
          tvFontSwitch, tvFontTitle, tvKeepScreenTitle, tvLineSizeTitle, tvPageAnim,
          tvPageAnimSwitch, tvPageAnimV2, tvTextSizeTitle, tvUnlockChapterTitle);
    }
    // getResourceName turns the numeric id into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that want to handle a missing view must catch
    // that type. Nothing is returned on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
