/*
 * Gives typed, non-null access to the views of the download-font dialog layout. Both inflate
 * overloads build the layout and pass its root to bind, which finds each required child by id and
 * creates the instance. bind also works on a root that was inflated elsewhere. The constructor is
 * private, so every instance comes from bind with all fields set.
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

public final class SdkNovelDialogDownloadFontBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as a plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View protectEyeLayout;

  @NonNull
  public final RecyclerView rvDownload;

  @NonNull
  public final TextView tvTitle;

  private SdkNovelDialogDownloadFontBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull View protectEyeLayout,
      @NonNull RecyclerView rvDownload, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.protectEyeLayout = protectEyeLayout;
    this.rvDownload = rvDownload;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkNovelDialogDownloadFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent still supplies layout params when the root is not attached. attachToParent true
   * needs a non-null parent, since addView is then called on it.
   */
  @NonNull
  public static SdkNovelDialogDownloadFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sdk_novel_dialog_download_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first miss. If iv_back is found but protect_eye_layout is not, id still
   * holds R.id.protect_eye_layout when the block exits, so that is the name reported.
   */
  @NonNull
  public static SdkNovelDialogDownloadFontBinding bind(@NonNull View rootView) {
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

      id = R.id.rv_download;
      RecyclerView rvDownload = rootView.findViewById(id);
      if (rvDownload == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, but only after all four
      // children were found.
      return new SdkNovelDialogDownloadFontBinding((ConstraintLayout) rootView, ivBack,
          protectEyeLayout, rvDownload, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
