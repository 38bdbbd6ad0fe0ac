/*
 * Binds the sdk_novel_dialog_aloud_type_setting layout. inflate creates the tree and always routes
 * it through bind, which finds four required children and stores them with the root in final
 * fields. The IDs match those of the alarm dialog binding except that rv_type replaces rv_alarm,
 * so the two layouts must keep their shared IDs in sync with both classes.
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

public final class SdkNovelDialogAloudTypeSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Declared as plain View, so bind accepts any widget under protect_eye_layout without a type
   * check.
   */
  @NonNull
  public final View protectEyeLayout;

  @NonNull
  public final RecyclerView rvType;

  @NonNull
  public final TextView tvTitle;

  private SdkNovelDialogAloudTypeSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull View protectEyeLayout, @NonNull RecyclerView rvType,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.protectEyeLayout = protectEyeLayout;
    this.rvType = rvType;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkNovelDialogAloudTypeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkNovelDialogAloudTypeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false on purpose: the parent only shapes layout params, and addView below
    // does the attaching once.
    View root = inflater.inflate(R.layout.sdk_novel_dialog_aloud_type_setting, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkNovelDialogAloudTypeSettingBinding bind(@NonNull View rootView) {
    int id;
    // Checks stop at the first missing ID in the order iv_back, protect_eye_layout, rv_type,
    // tv_title; if only tv_title is absent, the exception names tv_title after the other three
    // were found.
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

      id = R.id.rv_type;
      RecyclerView rvType = rootView.findViewById(id);
      if (rvType == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new SdkNovelDialogAloudTypeSettingBinding((ConstraintLayout) rootView, ivBack,
          protectEyeLayout, rvType, tvTitle);
    }
    // getResourceName yields the full package:type/entry form of the saved id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
