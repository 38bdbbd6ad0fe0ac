/*
 * Binds the sdk_novel_dialog_down_chapter layout. inflate builds the tree and passes its root to
 * bind, which requires five children: a back image, the protect_eye_layout view, a RecyclerView
 * and two TextViews. bind keeps them and the ConstraintLayout root in final fields. A missing ID
 * stops bind with a NullPointerException naming that ID, so the layout and this class must change
 * together.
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

public final class SdkNovelDialogDownChapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Plain View type, so whatever widget carries protect_eye_layout passes bind.
   */
  @NonNull
  public final View protectEyeLayout;

  @NonNull
  public final RecyclerView rvDownload;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  private SdkNovelDialogDownChapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull View protectEyeLayout,
      @NonNull RecyclerView rvDownload, @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.protectEyeLayout = protectEyeLayout;
    this.rvDownload = rvDownload;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkNovelDialogDownChapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach; the root has no container layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkNovelDialogDownChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the parent only a source of layout params; addView below performs
    // the single optional attach.
    View root = inflater.inflate(R.layout.sdk_novel_dialog_down_chapter, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkNovelDialogDownChapterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go iv_back, protect_eye_layout, rv_download, tv_confirm, tv_title and end at the
    // first miss; with rv_download and tv_confirm absent, the message names rv_download.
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

      id = R.id.rv_download;
      RecyclerView rvDownload = rootView.findViewById(id);
      if (rvDownload == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException when the root view is not a ConstraintLayout.
      return new SdkNovelDialogDownChapterBinding((ConstraintLayout) rootView, ivBack,
          protectEyeLayout, rvDownload, tvConfirm, tvTitle);
    }
    // id still holds the first missing ID, and getResourceName expands it to package:type/entry
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
