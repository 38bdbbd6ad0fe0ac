/*
 * Binds the sdk_novel_dialog_cliclk_setting_layout layout. inflate builds the view tree and hands
 * its root to bind, which checks ten child IDs in a fixed order. bind stores the children and the
 * root in final fields. The root appears twice: the private rootView_ behind getRoot and a public
 * rootView field, both the same object. layoutBottom and layoutNav are also ConstraintLayouts but
 * are separate children found by ID.
 */
package cn.dalletia.read.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.dalletia.read.sdk.R;

public final class SdkNovelDialogCliclkSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutClicks;

  @NonNull
  public final ConstraintLayout layoutNav;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvAction;

  @NonNull
  public final TextView tvPage;

  @NonNull
  public final TextView tvRevoke;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTime;

  private SdkNovelDialogCliclkSettingLayoutBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView ivBattery, @NonNull ImageView ivClose,
      @NonNull ConstraintLayout layoutBottom, @NonNull LinearLayout layoutClicks,
      @NonNull ConstraintLayout layoutNav, @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvAction, @NonNull TextView tvPage, @NonNull TextView tvRevoke,
      @NonNull TextView tvSave, @NonNull TextView tvTime) {
    this.rootView_ = rootView_;
    this.ivBattery = ivBattery;
    this.ivClose = ivClose;
    this.layoutBottom = layoutBottom;
    this.layoutClicks = layoutClicks;
    this.layoutNav = layoutNav;
    this.rootView = rootView;
    this.rvAction = rvAction;
    this.tvPage = tvPage;
    this.tvRevoke = tvRevoke;
    this.tvSave = tvSave;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static SdkNovelDialogCliclkSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params; adding getRoot to a container is left to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkNovelDialogCliclkSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent, if any, only supplies layout params, so attaching
    // twice cannot happen.
    View root = inflater.inflate(R.layout.sdk_novel_dialog_cliclk_setting_layout, parent, false);
    if (attachToParent) {
      // NullPointerException here if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkNovelDialogCliclkSettingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The order is iv_battery, iv_close, layout_bottom, layout_clicks, layout_nav, then rv_action,
    // tv_page, tv_revoke, tv_save, tv_time; if both iv_close and tv_time are missing, only
    // iv_close is reported.
    missingId: {
      id = R.id.iv_battery;
      ImageView ivBattery = rootView.findViewById(id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      ConstraintLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_clicks;
      LinearLayout layoutClicks = rootView.findViewById(id);
      if (layoutClicks == null) {
        break missingId;
      }

      id = R.id.layout_nav;
      ConstraintLayout layoutNav = rootView.findViewById(id);
      if (layoutNav == null) {
        break missingId;
      }

      // The local carries an underscore because the parameter holds the name rootView. The cast
      // runs after five lookups, so a root of another type throws ClassCastException only once
      // those five children are found.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.rv_action;
      RecyclerView rvAction = rootView.findViewById(id);
      if (rvAction == null) {
        break missingId;
      }

      id = R.id.tv_page;
      TextView tvPage = rootView.findViewById(id);
      if (tvPage == null) {
        break missingId;
      }

      id = R.id.tv_revoke;
      TextView tvRevoke = rootView.findViewById(id);
      if (tvRevoke == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The first argument fills the private rootView_ and the seventh fills the public rootView;
      // both are the same cast parameter.
      return new SdkNovelDialogCliclkSettingLayoutBinding((ConstraintLayout) rootView, ivBattery,
          ivClose, layoutBottom, layoutClicks, layoutNav, rootView_, rvAction, tvPage, tvRevoke,
          tvSave, tvTime);
    }
    // Turns the stored id into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
