/*
 * Binds the sdk_novel_dialog_aloud_alarm_setting layout. inflate builds the tree from the layout
 * resource and passes its root to bind, which resolves four required children in a fixed order.
 * bind keeps them, with the ConstraintLayout root, in final fields. A missing child is reported by
 * its resource name through a NullPointerException, so a layout edit that drops one of these IDs
 * fails at bind time rather than when the field is first used.
 */
package cn.dalletia.read.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.dalletia.read.sdk.R;

public final class SdkNovelDialogAloudAlarmSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed only as View, so any view class carrying the protect_eye_layout ID satisfies bind.
   */
  @NonNull
  public final View protectEyeLayout;

  @NonNull
  public final RecyclerView rvAlarm;

  @NonNull
  public final TextView tvTitle;

  private SdkNovelDialogAloudAlarmSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull View protectEyeLayout,
      @NonNull RecyclerView rvAlarm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.protectEyeLayout = protectEyeLayout;
    this.rvAlarm = rvAlarm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkNovelDialogAloudAlarmSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params; the caller adds getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkNovelDialogAloudAlarmSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sdk_novel_dialog_aloud_alarm_setting, parent, false);
    // Attaching is done here, after inflation, because the inflater was told not to attach; a null
    // parent with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkNovelDialogAloudAlarmSettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run iv_back, protect_eye_layout, rv_alarm, tv_title; when several are missing only
    // the first is named, for example missing rv_alarm and tv_title reports rv_alarm.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.protect_eye_layout;
      View protectEyeLayout = rootView.findViewById(id);
      if (protectEyeLayout == null) {
        break missingId;
      }

      id = R.id.rv_alarm;
      RecyclerView rvAlarm = rootView.findViewById(id);
      if (rvAlarm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new SdkNovelDialogAloudAlarmSettingBinding((ConstraintLayout) rootView, ivBack,
          protectEyeLayout, rvAlarm, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
