/*
 * Holds typed references to the views of layout sdk_novel_fragment_book_chapter_list, whose root
 * must be a ConstraintLayout. Either inflate overload ends in bind. bind finds the nine child
 * views by id in a fixed order and throws a NullPointerException naming the first one that is
 * absent. Otherwise the private constructor stores them in final fields that never change.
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
import androidx.viewbinding.ViewBinding;

import cn.dalletia.read.sdk.R;
import cn.dalletia.read.sdk.widget.rev.FastScrollRecyclerView;

public final class SdkNovelFragmentBookChapterListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSx;

  @NonNull
  public final LinearLayout layoutSx;

  /**
   * line and protectEyeLayout are typed as plain View, and bind checks only that each one exists.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View protectEyeLayout;

  /**
   * The cast in bind fails with ClassCastException if the view under rv_chapter_list is not a
   * FastScrollRecyclerView.
   */
  @NonNull
  public final FastScrollRecyclerView rvChapterList;

  @NonNull
  public final TextView tvLastChapter;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSx;

  @NonNull
  public final TextView tvTitle;

  private SdkNovelFragmentBookChapterListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSx, @NonNull LinearLayout layoutSx, @NonNull View line,
      @NonNull View protectEyeLayout, @NonNull FastScrollRecyclerView rvChapterList,
      @NonNull TextView tvLastChapter, @NonNull TextView tvStatus, @NonNull TextView tvSx,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivSx = ivSx;
    this.layoutSx = layoutSx;
    this.line = line;
    this.protectEyeLayout = protectEyeLayout;
    this.rvChapterList = rvChapterList;
    this.tvLastChapter = tvLastChapter;
    this.tvStatus = tvStatus;
    this.tvSx = tvSx;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkNovelFragmentBookChapterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkNovelFragmentBookChapterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only for its layout params. Attaching is left to the next step, so
    // inflate returns the root rather than parent.
    View root = inflater.inflate(R.layout.sdk_novel_fragment_book_chapter_list, parent, false);
    // A true flag needs a non-null parent, which is used directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkNovelFragmentBookChapterListBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the missing view's id set.
    int id;
    // The first null lookup exits the block with id set to that view's id. For example, if line is
    // absent, the error names line, and protect_eye_layout and the ids after it are never checked.
    missingId: {
      id = R.id.iv_sx;
      ImageView ivSx = (ImageView) rootView.findViewById(id);
      if (ivSx == null) {
        break missingId;
      }

      id = R.id.layout_sx;
      LinearLayout layoutSx = (LinearLayout) rootView.findViewById(id);
      if (layoutSx == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.protect_eye_layout;
      View protectEyeLayout = rootView.findViewById(id);
      if (protectEyeLayout == null) {
        break missingId;
      }

      id = R.id.rv_chapter_list;
      FastScrollRecyclerView rvChapterList = (FastScrollRecyclerView) rootView.findViewById(id);
      if (rvChapterList == null) {
        break missingId;
      }

      id = R.id.tv_last_chapter;
      TextView tvLastChapter = (TextView) rootView.findViewById(id);
      if (tvLastChapter == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = (TextView) rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_sx;
      TextView tvSx = (TextView) rootView.findViewById(id);
      if (tvSx == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast is the only place that requires a ConstraintLayout root, and it runs only after
      // all nine lookups have succeeded.
      return new SdkNovelFragmentBookChapterListBinding((ConstraintLayout) rootView, ivSx, layoutSx,
          line, protectEyeLayout, rvChapterList, tvLastChapter, tvStatus, tvSx, tvTitle);
    }
    // Resolves the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
