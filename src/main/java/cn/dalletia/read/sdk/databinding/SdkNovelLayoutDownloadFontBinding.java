/*
 * Binds the sdk_novel_layout_download_font layout, whose ConstraintLayout root holds a check mark,
 * a loading image and a name text. These are the same three view types as the page animation item,
 * but here the name text has the id tv_chapter_name. inflate produces the view and bind resolves
 * the three children once; after that the fields are final and non-null.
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

public final class SdkNovelLayoutDownloadFontBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextView tvChapterName;

  private SdkNovelLayoutDownloadFontBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivChecked, @NonNull ImageView ivLoading, @NonNull TextView tvChapterName) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.ivLoading = ivLoading;
    this.tvChapterName = tvChapterName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkNovelLayoutDownloadFontBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays unattached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkNovelLayoutDownloadFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sdk_novel_layout_download_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkNovelLayoutDownloadFontBinding bind(@NonNull View rootView) {
    int id;
    // If any of the three lookups returns null, control leaves the block with id set to that
    // view's id, and the method throws instead of returning a partial binding.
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
      id = R.id.tv_chapter_name;
      TextView tvChapterName = rootView.findViewById(id);
      if (tvChapterName == null) {
        break missingId;
      }
      return new SdkNovelLayoutDownloadFontBinding((ConstraintLayout) rootView, ivChecked, ivLoading, tvChapterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
