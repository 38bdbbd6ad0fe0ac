/*
 * Binds a chapter-list item layout with a ConstraintLayout root. bind is reached from either
 * inflate overload. It finds the ImageView, AppCompatTextView and TextView children by id, reuses
 * the root as tvChapterItem, and throws a NullPointerException naming the first id that is absent.
 * The fields are final and set once by the private constructor.
 */
package cn.dalletia.read.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.dalletia.read.sdk.R;

public final class SdkNovelItemChapterListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLock;

  /**
   * Typed as AppCompatTextView, which is narrower than the TextView used for tvChapterName. The
   * view found under tv_cache_state must be an AppCompatTextView, or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvCacheState;

  /**
   * Same object as the root that getRoot returns, not a separate child.
   */
  @NonNull
  public final ConstraintLayout tvChapterItem;

  @NonNull
  public final TextView tvChapterName;

  private SdkNovelItemChapterListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLock, @NonNull AppCompatTextView tvCacheState,
      @NonNull ConstraintLayout tvChapterItem, @NonNull TextView tvChapterName) {
    this.rootView = rootView;
    this.ivLock = ivLock;
    this.tvCacheState = tvCacheState;
    this.tvChapterItem = tvChapterItem;
    this.tvChapterName = tvChapterName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkNovelItemChapterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkNovelItemChapterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params, with attachToRoot false, so the returned view is
    // the item root that bind expects.
    View root = inflater.inflate(R.layout.sdk_novel_item_chapter_list, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkNovelItemChapterListBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the missing view's id set.
    int id;
    // A null lookup breaks out with id set to the view that was not found. For example, if iv_lock
    // is absent, the message names iv_lock and tv_cache_state is never looked up.
    missingId: {
      id = R.id.iv_lock;
      ImageView ivLock = (ImageView) rootView.findViewById(id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.tv_cache_state;
      AppCompatTextView tvCacheState = (AppCompatTextView) rootView.findViewById(id);
      if (tvCacheState == null) {
        break missingId;
      }

      // Cast after both earlier lookups succeed, so a non-ConstraintLayout root fails here with
      // ClassCastException.
      ConstraintLayout tvChapterItem = (ConstraintLayout) rootView;

      id = R.id.tv_chapter_name;
      TextView tvChapterName = (TextView) rootView.findViewById(id);
      if (tvChapterName == null) {
        break missingId;
      }

      return new SdkNovelItemChapterListBinding((ConstraintLayout) rootView, ivLock, tvCacheState,
          tvChapterItem, tvChapterName);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
