/*
 * Wraps the page-animation selection dialog layout in an object whose fields point at its required
 * views. The inflate overloads create the layout from R.layout.sdk_novel_dialog_page_anim_select
 * and delegate to bind. bind resolves each child by id in a fixed order and calls the private
 * constructor only when all of them are present, so no field is ever null.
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

public final class SdkNovelDialogPageAnimSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final View protectEyeLayout;

  /**
   * Holds the RecyclerView found under R.id.rv_page_anim; no adapter or layout manager is set
   * here.
   */
  @NonNull
  public final RecyclerView rvPageAnim;

  @NonNull
  public final TextView tvTitle;

  private SdkNovelDialogPageAnimSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull View protectEyeLayout, @NonNull RecyclerView rvPageAnim,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.protectEyeLayout = protectEyeLayout;
    this.rvPageAnim = rvPageAnim;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkNovelDialogPageAnimSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is applied by addView after inflation, not by the inflater, and it needs a
   * non-null parent. With the one-argument overload the root stays detached.
   */
  @NonNull
  public static SdkNovelDialogPageAnimSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sdk_novel_dialog_page_anim_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with a NullPointerException naming the first missing id, in the order iv_back,
   * protect_eye_layout, rv_page_anim, tv_title. A root lacking both rv_page_anim and tv_title
   * reports only rv_page_anim.
   */
  @NonNull
  public static SdkNovelDialogPageAnimSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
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

      id = R.id.rv_page_anim;
      RecyclerView rvPageAnim = rootView.findViewById(id);
      if (rvPageAnim == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new SdkNovelDialogPageAnimSelectBinding((ConstraintLayout) rootView, ivBack,
          protectEyeLayout, rvPageAnim, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
