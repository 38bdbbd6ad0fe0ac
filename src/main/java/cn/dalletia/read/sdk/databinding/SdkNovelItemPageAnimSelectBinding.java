/*
 * Binds the sdk_novel_item_page_anim_select layout: after inflating, bind looks up the check mark,
 * the loading image and the name text by id and keeps them in final fields under a
 * ConstraintLayout root. The one-argument inflate calls the three-argument one with no parent, so
 * the view is created without parent layout params and is not attached.
 */
package cn.dalletia.read.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import cn.dalletia.read.sdk.R;

public final class SdkNovelItemPageAnimSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextView tvPageAnimName;

  private SdkNovelItemPageAnimSelectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivChecked, @NonNull ImageView ivLoading, @NonNull TextView tvPageAnimName) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.ivLoading = ivLoading;
    this.tvPageAnimName = tvPageAnimName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkNovelItemPageAnimSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkNovelItemPageAnimSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view by itself; addView below does that when asked, and bind
    // then runs on the inflated root either way.
    View root = inflater.inflate(R.layout.sdk_novel_item_page_anim_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkNovelItemPageAnimSelectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in field order; the first null breaks out with id still holding that view's id,
    // which getResourceName turns into the name shown in the NullPointerException.
    missingId: {
      id = R.id.iv_checked;
      ImageView ivChecked = rootView.findViewById(id);
      if (ivChecked == null) {
        break missingId;
      }
      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }
      id = R.id.tv_page_anim_name;
      TextView tvPageAnimName = rootView.findViewById(id);
      if (tvPageAnimName == null) {
        break missingId;
      }
      return new SdkNovelItemPageAnimSelectBinding((ConstraintLayout) rootView, ivChecked, ivLoading, tvPageAnimName);
    }
    // Reached only through a break, so id always refers to a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
