/*
 * Binds the sdk_novel_dialog_automic_reading layout. inflate builds the tree and passes its root
 * to bind, which resolves nine child IDs in order and fails with a NullPointerException naming the
 * first one absent. The root view is stored twice: the private rootView_ that getRoot returns, and
 * a public rootView field. Both hold the same ConstraintLayout object, so code may use either to
 * reach the root.
 */
package cn.dalletia.read.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.dalletia.read.sdk.R;
import cn.dalletia.read.sdk.widget.SeekProgressBar;

public final class SdkNovelDialogAutomicReadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView ivAutoPage;

  @NonNull
  public final LinearLayoutCompat llExitAutoPage;

  @NonNull
  public final View protectEyeLayout;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SeekProgressBar seekAutoPageSpeed;

  @NonNull
  public final AppCompatTextView tvFastest;

  @NonNull
  public final AppCompatTextView tvSlowestSlowest;

  @NonNull
  public final TextView tvStopAloud;

  @NonNull
  public final View vLine;

  private SdkNovelDialogAutomicReadingBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView ivAutoPage, @NonNull LinearLayoutCompat llExitAutoPage,
      @NonNull View protectEyeLayout, @NonNull RelativeLayout rlTop,
      @NonNull ConstraintLayout rootView, @NonNull SeekProgressBar seekAutoPageSpeed,
      @NonNull AppCompatTextView tvFastest, @NonNull AppCompatTextView tvSlowestSlowest,
      @NonNull TextView tvStopAloud, @NonNull View vLine) {
    this.rootView_ = rootView_;
    this.ivAutoPage = ivAutoPage;
    this.llExitAutoPage = llExitAutoPage;
    this.protectEyeLayout = protectEyeLayout;
    this.rlTop = rlTop;
    this.rootView = rootView;
    this.seekAutoPageSpeed = seekAutoPageSpeed;
    this.tvFastest = tvFastest;
    this.tvSlowestSlowest = tvSlowestSlowest;
    this.tvStopAloud = tvStopAloud;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static SdkNovelDialogAutomicReadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, so the caller must add getRoot to a parent before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkNovelDialogAutomicReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater from attaching; the parent only supplies layout
    // params, and addView below attaches once when asked.
    View root = inflater.inflate(R.layout.sdk_novel_dialog_automic_reading, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkNovelDialogAutomicReadingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id first, so breaking out leaves id naming the missing view;
    // the order is iv_auto_page, ll_exit_auto_page, protect_eye_layout, rl_top, then the remaining
    // five.
    missingId: {
      id = R.id.iv_auto_page;
      ImageView ivAutoPage = rootView.findViewById(id);
      if (ivAutoPage == null) {
        break missingId;
      }

      id = R.id.ll_exit_auto_page;
      LinearLayoutCompat llExitAutoPage = rootView.findViewById(id);
      if (llExitAutoPage == null) {
        break missingId;
      }

      id = R.id.protect_eye_layout;
      View protectEyeLayout = rootView.findViewById(id);
      if (protectEyeLayout == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      // The parameter already uses the name rootView, so the cast root goes into the local
      // rootView_. Because the cast sits after the first four lookups, a root that is not a
      // ConstraintLayout but has those four children throws ClassCastException before the later
      // IDs are checked.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.seek_auto_page_speed;
      SeekProgressBar seekAutoPageSpeed = rootView.findViewById(id);
      if (seekAutoPageSpeed == null) {
        break missingId;
      }

      id = R.id.tv_fastest;
      AppCompatTextView tvFastest = rootView.findViewById(id);
      if (tvFastest == null) {
        break missingId;
      }

      id = R.id.tv_slowest_slowest;
      AppCompatTextView tvSlowestSlowest = rootView.findViewById(id);
      if (tvSlowestSlowest == null) {
        break missingId;
      }

      id = R.id.tv_stop_aloud;
      TextView tvStopAloud = rootView.findViewById(id);
      if (tvStopAloud == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // The first argument fills the private rootView_ used by getRoot and the sixth fills the
      // public rootView; both come from casting the same parameter.
      return new SdkNovelDialogAutomicReadingBinding((ConstraintLayout) rootView, ivAutoPage,
          llExitAutoPage, protectEyeLayout, rlTop, rootView_, seekAutoPageSpeed, tvFastest,
          tvSlowestSlowest, tvStopAloud, vLine);
    }
    // getResourceName gives the package:type/entry form of the saved id, so the message names the
    // first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
