/*
 * Binds the sdk_novel_item_read_style layout: a FrameLayout root with two plain image views and a
 * BorderImageView. bind resolves each of them by id in turn and keeps them in final fields,
 * throwing a NullPointerException with the resource name of the first one not found. Both inflate
 * overloads go through bind.
 */
package cn.dalletia.read.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import cn.dalletia.read.sdk.widget.BorderImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import cn.dalletia.read.sdk.R;

public final class SdkNovelItemReadStyleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDark;

  @NonNull
  public final ImageView ivDarkBg;

  /**
   * Typed as BorderImageView, so the view with id iv_style must be that class or a subclass of it;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BorderImageView ivStyle;

  private SdkNovelItemReadStyleBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivDark, @NonNull ImageView ivDarkBg, @NonNull BorderImageView ivStyle) {
    this.rootView = rootView;
    this.ivDark = ivDark;
    this.ivDarkBg = ivDarkBg;
    this.ivStyle = ivStyle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkNovelItemReadStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkNovelItemReadStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the root get layout params suited to that
    // parent; attaching happens only through addView below.
    View root = inflater.inflate(R.layout.sdk_novel_item_read_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkNovelItemReadStyleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_dark;
      ImageView ivDark = rootView.findViewById(id);
      if (ivDark == null) {
        break missingId;
      }
      id = R.id.iv_dark_bg;
      ImageView ivDarkBg = rootView.findViewById(id);
      if (ivDarkBg == null) {
        break missingId;
      }
      id = R.id.iv_style;
      BorderImageView ivStyle = rootView.findViewById(id);
      if (ivStyle == null) {
        break missingId;
      }
      return new SdkNovelItemReadStyleBinding((FrameLayout) rootView, ivDark, ivDarkBg, ivStyle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
