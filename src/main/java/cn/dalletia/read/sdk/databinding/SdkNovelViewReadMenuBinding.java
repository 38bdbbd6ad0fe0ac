/*
 * Wraps the read-menu layout's view tree in typed, final fields so callers reach each child view
 * without looking it up again. Control runs from inflate to bind to the private constructor.
 * inflate builds the hierarchy from R.layout.sdk_novel_view_read_menu, bind finds and casts each
 * required child by ID, and the constructor stores the results. bind stops at the first missing ID
 * and throws a NullPointerException naming it, so a binding that is returned has every field
 * non-null. The layout's root must be a ConstraintLayout, because bind casts it to one.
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
import androidx.viewbinding.ViewBinding;

import cn.dalletia.read.sdk.R;
import cn.dalletia.read.sdk.widget.SeekProgressBar;

/**
 * Immutable holder: every field is final and set once by the private constructor. Only bind calls
 * that constructor, so instances come from inflate or bind.
 */
public final class SdkNovelViewReadMenuBinding implements ViewBinding {
  /**
   * The view handed to bind, kept private and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomMenu;

  @NonNull
  public final ImageView icAddShelf;

  @NonNull
  public final ImageView icAddShelfGoogle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBright;

  @NonNull
  public final ImageView ivCatalog;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivFreeAd;

  @NonNull
  public final ImageView ivListen;

  @NonNull
  public final ImageView ivListenLock;

  @NonNull
  public final ImageView ivReadMode;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ConstraintLayout layoutAddShelf;

  @NonNull
  public final ConstraintLayout layoutAddShelfGoogle;

  @NonNull
  public final ConstraintLayout layoutBright;

  @NonNull
  public final ConstraintLayout layoutBrightWithSwitch;

  @NonNull
  public final ConstraintLayout layoutChapter;

  /**
   * Typed as plain View because bind looks it up without a cast, so any widget class in the layout
   * may carry this ID.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llBottomBg;

  @NonNull
  public final LinearLayout llBright;

  @NonNull
  public final LinearLayout llCatalog;

  @NonNull
  public final LinearLayout llReadMode;

  @NonNull
  public final LinearLayout llSetting;

  /**
   * SeekProgressBar is the SDK's own widget. The layout element with this ID must be that class or
   * a subclass, or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final SeekProgressBar seekBright;

  @NonNull
  public final SeekProgressBar seekReadPage;

  /**
   * android.widget.Switch from the framework. The cast in bind requires the layout element to be
   * this class or a subclass.
   */
  @NonNull
  public final Switch swBright;

  @NonNull
  public final Switch swProEye;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvAddShelf;

  @NonNull
  public final TextView tvAddShelfGoogle;

  @NonNull
  public final TextView tvBottomChapterName;

  @NonNull
  public final TextView tvBright;

  @NonNull
  public final TextView tvBrightTitle;

  @NonNull
  public final TextView tvCatalog;

  @NonNull
  public final TextView tvEyesTitle;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPre;

  @NonNull
  public final TextView tvReadMode;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvSwitchSource;

  /**
   * Like line, typed as plain View with no cast in bind.
   */
  @NonNull
  public final View vwMenuBg;

  /**
   * Parameters follow the same order as the field declarations and as the argument list in bind.
   * Adding or removing a view means changing all three together. Many neighbours share a type,
   * such as the run of ImageViews, so a misordered argument still compiles and silently swaps two
   * views.
   */
  private SdkNovelViewReadMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomMenu, @NonNull ImageView icAddShelf,
      @NonNull ImageView icAddShelfGoogle, @NonNull ImageView ivBack, @NonNull ImageView ivBright,
      @NonNull ImageView ivCatalog, @NonNull ImageView ivDownload, @NonNull ImageView ivFreeAd,
      @NonNull ImageView ivListen, @NonNull ImageView ivListenLock, @NonNull ImageView ivReadMode,
      @NonNull ImageView ivRefresh, @NonNull ImageView ivSetting,
      @NonNull ConstraintLayout layoutAddShelf, @NonNull ConstraintLayout layoutAddShelfGoogle,
      @NonNull ConstraintLayout layoutBright, @NonNull ConstraintLayout layoutBrightWithSwitch,
      @NonNull ConstraintLayout layoutChapter, @NonNull View line, @NonNull LinearLayout llBottomBg,
      @NonNull LinearLayout llBright, @NonNull LinearLayout llCatalog,
      @NonNull LinearLayout llReadMode, @NonNull LinearLayout llSetting,
      @NonNull SeekProgressBar seekBright, @NonNull SeekProgressBar seekReadPage,
      @NonNull Switch swBright, @NonNull Switch swProEye, @NonNull ConstraintLayout titleBar,
      @NonNull TextView tvAddShelf, @NonNull TextView tvAddShelfGoogle,
      @NonNull TextView tvBottomChapterName, @NonNull TextView tvBright,
      @NonNull TextView tvBrightTitle, @NonNull TextView tvCatalog, @NonNull TextView tvEyesTitle,
      @NonNull TextView tvNext, @NonNull TextView tvPre, @NonNull TextView tvReadMode,
      @NonNull TextView tvSetting, @NonNull TextView tvSwitchSource, @NonNull View vwMenuBg) {
    // Only stores references. No null checks are needed because bind has already rejected every
    // missing view before calling here.
    this.rootView = rootView;
    this.bottomMenu = bottomMenu;
    this.icAddShelf = icAddShelf;
    this.icAddShelfGoogle = icAddShelfGoogle;
    this.ivBack = ivBack;
    this.ivBright = ivBright;
    this.ivCatalog = ivCatalog;
    this.ivDownload = ivDownload;
    this.ivFreeAd = ivFreeAd;
    this.ivListen = ivListen;
    this.ivListenLock = ivListenLock;
    this.ivReadMode = ivReadMode;
    this.ivRefresh = ivRefresh;
    this.ivSetting = ivSetting;
    this.layoutAddShelf = layoutAddShelf;
    this.layoutAddShelfGoogle = layoutAddShelfGoogle;
    this.layoutBright = layoutBright;
    this.layoutBrightWithSwitch = layoutBrightWithSwitch;
    this.layoutChapter = layoutChapter;
    this.line = line;
    this.llBottomBg = llBottomBg;
    this.llBright = llBright;
    this.llCatalog = llCatalog;
    this.llReadMode = llReadMode;
    this.llSetting = llSetting;
    this.seekBright = seekBright;
    this.seekReadPage = seekReadPage;
    this.swBright = swBright;
    this.swProEye = swProEye;
    this.titleBar = titleBar;
    this.tvAddShelf = tvAddShelf;
    this.tvAddShelfGoogle = tvAddShelfGoogle;
    this.tvBottomChapterName = tvBottomChapterName;
    this.tvBright = tvBright;
    this.tvBrightTitle = tvBrightTitle;
    this.tvCatalog = tvCatalog;
    this.tvEyesTitle = tvEyesTitle;
    this.tvNext = tvNext;
    this.tvPre = tvPre;
    this.tvReadMode = tvReadMode;
    this.tvSetting = tvSetting;
    this.tvSwitchSource = tvSwitchSource;
    this.vwMenuBg = vwMenuBg;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot from View to ConstraintLayout, so callers get
   * the layout-specific type without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that inflates with no parent and no attachment. With a null parent,
   * LayoutInflater cannot build layout params for the root, so the root's layout_ attributes are
   * dropped until the caller adds it to a container.
   */
  @NonNull
  public static SdkNovelViewReadMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkNovelViewReadMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false, so inflate returns the layout's own root rather than the
    // parent. A non-null parent still supplies the layout params the root is built with.
    View root = inflater.inflate(R.layout.sdk_novel_view_read_menu, parent, false);
    // Attaching is done by hand here. With attachToParent true, parent must be non-null or addView
    // throws a NullPointerException. The @Nullable parent is only meant for the false case.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attachment. The lookups search only the new root's subtree, so the result is
    // the same whether or not it was added to parent.
    return bind(root);
  }

  /**
   * Also usable on a view that was inflated elsewhere, for example one included inside a larger
   * layout, as long as its subtree holds every required ID.
   */
  @NonNull
  public static SdkNovelViewReadMenuBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up at each step. After a break it still names the view
    // that was not found, which the error path below reports.
    int id;
    // Labeled block: any failed lookup breaks out to the error path after the block and skips the
    // return. Falling through to the return means every lookup succeeded.
    missingId: {
      // Lookups run in alphabetical order of field name. When several views are absent, only the
      // first in this order is reported, so fixing one may reveal the next.
      id = R.id.bottom_menu;
      // findViewById searches rootView and all of its descendants. A view that has the right ID
      // but the wrong class fails at the cast with a ClassCastException instead of the missing-ID
      // error.
      LinearLayout bottomMenu = (LinearLayout) rootView.findViewById(id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.ic_add_shelf;
      ImageView icAddShelf = (ImageView) rootView.findViewById(id);
      if (icAddShelf == null) {
        break missingId;
      }

      id = R.id.ic_add_shelf_google;
      ImageView icAddShelfGoogle = (ImageView) rootView.findViewById(id);
      if (icAddShelfGoogle == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bright;
      ImageView ivBright = (ImageView) rootView.findViewById(id);
      if (ivBright == null) {
        break missingId;
      }

      id = R.id.iv_catalog;
      ImageView ivCatalog = (ImageView) rootView.findViewById(id);
      if (ivCatalog == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = (ImageView) rootView.findViewById(id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_free_ad;
      ImageView ivFreeAd = (ImageView) rootView.findViewById(id);
      if (ivFreeAd == null) {
        break missingId;
      }

      id = R.id.iv_listen;
      ImageView ivListen = (ImageView) rootView.findViewById(id);
      if (ivListen == null) {
        break missingId;
      }

      id = R.id.iv_listen_lock;
      ImageView ivListenLock = (ImageView) rootView.findViewById(id);
      if (ivListenLock == null) {
        break missingId;
      }

      id = R.id.iv_read_mode;
      ImageView ivReadMode = (ImageView) rootView.findViewById(id);
      if (ivReadMode == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = (ImageView) rootView.findViewById(id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = (ImageView) rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.layout_add_shelf;
      ConstraintLayout layoutAddShelf = (ConstraintLayout) rootView.findViewById(id);
      if (layoutAddShelf == null) {
        break missingId;
      }

      id = R.id.layout_add_shelf_google;
      ConstraintLayout layoutAddShelfGoogle = (ConstraintLayout) rootView.findViewById(id);
      if (layoutAddShelfGoogle == null) {
        break missingId;
      }

      id = R.id.layout_bright;
      ConstraintLayout layoutBright = (ConstraintLayout) rootView.findViewById(id);
      if (layoutBright == null) {
        break missingId;
      }

      id = R.id.layout_bright_with_switch;
      ConstraintLayout layoutBrightWithSwitch = (ConstraintLayout) rootView.findViewById(id);
      if (layoutBrightWithSwitch == null) {
        break missingId;
      }

      id = R.id.layout_chapter;
      ConstraintLayout layoutChapter = (ConstraintLayout) rootView.findViewById(id);
      if (layoutChapter == null) {
        break missingId;
      }

      id = R.id.line;
      // No cast, so any view class satisfies this lookup and only absence can fail it.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bg;
      LinearLayout llBottomBg = (LinearLayout) rootView.findViewById(id);
      if (llBottomBg == null) {
        break missingId;
      }

      id = R.id.ll_bright;
      LinearLayout llBright = (LinearLayout) rootView.findViewById(id);
      if (llBright == null) {
        break missingId;
      }

      id = R.id.ll_catalog;
      LinearLayout llCatalog = (LinearLayout) rootView.findViewById(id);
      if (llCatalog == null) {
        break missingId;
      }

      id = R.id.ll_read_mode;
      LinearLayout llReadMode = (LinearLayout) rootView.findViewById(id);
      if (llReadMode == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout llSetting = (LinearLayout) rootView.findViewById(id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.seek_bright;
      SeekProgressBar seekBright = (SeekProgressBar) rootView.findViewById(id);
      if (seekBright == null) {
        break missingId;
      }

      id = R.id.seek_read_page;
      SeekProgressBar seekReadPage = (SeekProgressBar) rootView.findViewById(id);
      if (seekReadPage == null) {
        break missingId;
      }

      id = R.id.sw_bright;
      Switch swBright = (Switch) rootView.findViewById(id);
      if (swBright == null) {
        break missingId;
      }

      id = R.id.sw_pro_eye;
      Switch swProEye = (Switch) rootView.findViewById(id);
      if (swProEye == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = (ConstraintLayout) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_add_shelf;
      TextView tvAddShelf = (TextView) rootView.findViewById(id);
      if (tvAddShelf == null) {
        break missingId;
      }

      id = R.id.tv_add_shelf_google;
      TextView tvAddShelfGoogle = (TextView) rootView.findViewById(id);
      if (tvAddShelfGoogle == null) {
        break missingId;
      }

      id = R.id.tv_bottom_chapter_name;
      TextView tvBottomChapterName = (TextView) rootView.findViewById(id);
      if (tvBottomChapterName == null) {
        break missingId;
      }

      id = R.id.tv_bright;
      TextView tvBright = (TextView) rootView.findViewById(id);
      if (tvBright == null) {
        break missingId;
      }

      id = R.id.tv_bright_title;
      TextView tvBrightTitle = (TextView) rootView.findViewById(id);
      if (tvBrightTitle == null) {
        break missingId;
      }

      id = R.id.tv_catalog;
      TextView tvCatalog = (TextView) rootView.findViewById(id);
      if (tvCatalog == null) {
        break missingId;
      }

      id = R.id.tv_eyes_title;
      TextView tvEyesTitle = (TextView) rootView.findViewById(id);
      if (tvEyesTitle == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = (TextView) rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_pre;
      TextView tvPre = (TextView) rootView.findViewById(id);
      if (tvPre == null) {
        break missingId;
      }

      id = R.id.tv_read_mode;
      TextView tvReadMode = (TextView) rootView.findViewById(id);
      if (tvReadMode == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = (TextView) rootView.findViewById(id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_switch_source;
      TextView tvSwitchSource = (TextView) rootView.findViewById(id);
      if (tvSwitchSource == null) {
        break missingId;
      }

      id = R.id.vw_menu_bg;
      // Last lookup, and like line it is uncast. Once it succeeds, all required children are
      // present.
      View vwMenuBg = rootView.findViewById(id);
      if (vwMenuBg == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after every child was found. A root of
      // another type throws a ClassCastException even when all children exist.
      return new SdkNovelViewReadMenuBinding((ConstraintLayout) rootView, bottomMenu, icAddShelf,
          icAddShelfGoogle, ivBack, ivBright, ivCatalog, ivDownload, ivFreeAd, ivListen,
          ivListenLock, ivReadMode, ivRefresh, ivSetting, layoutAddShelf, layoutAddShelfGoogle,
          layoutBright, layoutBrightWithSwitch, layoutChapter, line, llBottomBg, llBright, llCatalog,
          llReadMode, llSetting, seekBright, seekReadPage, swBright, swProEye, titleBar, tvAddShelf,
          tvAddShelfGoogle, tvBottomChapterName, tvBright, tvBrightTitle, tvCatalog, tvEyesTitle,
          tvNext, tvPre, tvReadMode, tvSetting, tvSwitchSource, vwMenuBg);
    }
    // getResourceName turns the integer ID into its full package:type/entry name for the message.
    // For example, if tv_next were absent, id would still hold R.id.tv_next when the block is
    // left, and the message would end with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so the @NonNull promise on bind holds for every result a
    // caller receives.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
