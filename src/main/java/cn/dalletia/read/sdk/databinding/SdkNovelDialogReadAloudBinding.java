/*
 * Binds the read-aloud dialog layout to typed fields. The inflate overloads create the layout and
 * pass its root to bind. bind resolves fourteen required children by id in a fixed order, stops at
 * the first one missing, and otherwise calls the private constructor. The root appears twice: the
 * private rootView_ field backs getRoot, and the public rootView field holds the same
 * ConstraintLayout.
 */
package cn.dalletia.read.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.dalletia.read.sdk.R;
import cn.dalletia.read.sdk.widget.SeekProgressBar;

public final class SdkNovelDialogReadAloudBinding implements ViewBinding {
  /**
   * Returned by getRoot. The underscore keeps it apart from the public rootView field, which holds
   * the same instance.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView ivAloudAlarm;

  @NonNull
  public final ImageView ivAloudType;

  @NonNull
  public final ImageView ivListenOff;

  @NonNull
  public final ImageView ivPlayNext;

  @NonNull
  public final ImageView ivPlayPrev;

  @NonNull
  public final ImageView ivPlayStatus;

  @NonNull
  public final LinearLayout layoutSet;

  @NonNull
  public final RelativeLayout llAloudAlarm;

  @NonNull
  public final RelativeLayout llListenType;

  @NonNull
  public final View protectEyeLayout;

  /**
   * Not a looked-up child: bind sets it from the cast root, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up as SeekProgressBar. A view with this id of another class would make the assignment
   * in bind fail with ClassCastException.
   */
  @NonNull
  public final SeekProgressBar seekListenSpeed;

  @NonNull
  public final TextView tvAloudAlarm;

  @NonNull
  public final TextView tvAloudType;

  @NonNull
  public final TextView tvStopAloud;

  private SdkNovelDialogReadAloudBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView ivAloudAlarm, @NonNull ImageView ivAloudType,
      @NonNull ImageView ivListenOff, @NonNull ImageView ivPlayNext,
      @NonNull ImageView ivPlayPrev, @NonNull ImageView ivPlayStatus,
      @NonNull LinearLayout layoutSet, @NonNull RelativeLayout llAloudAlarm,
      @NonNull RelativeLayout llListenType, @NonNull View protectEyeLayout,
      @NonNull ConstraintLayout rootView, @NonNull SeekProgressBar seekListenSpeed,
      @NonNull TextView tvAloudAlarm, @NonNull TextView tvAloudType,
      @NonNull TextView tvStopAloud) {
    this.rootView_ = rootView_;
    this.ivAloudAlarm = ivAloudAlarm;
    this.ivAloudType = ivAloudType;
    this.ivListenOff = ivListenOff;
    this.ivPlayNext = ivPlayNext;
    this.ivPlayPrev = ivPlayPrev;
    this.ivPlayStatus = ivPlayStatus;
    this.layoutSet = layoutSet;
    this.llAloudAlarm = llAloudAlarm;
    this.llListenType = llListenType;
    this.protectEyeLayout = protectEyeLayout;
    this.rootView = rootView;
    this.seekListenSpeed = seekListenSpeed;
    this.tvAloudAlarm = tvAloudAlarm;
    this.tvAloudType = tvAloudType;
    this.tvStopAloud = tvStopAloud;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static SdkNovelDialogReadAloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only provides layout params unless attachToParent is true. In that case it must be
   * non-null, because addView is called on it after inflation.
   */
  @NonNull
  public static SdkNovelDialogReadAloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sdk_novel_dialog_read_aloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With fourteen lookups the id variable matters most. It is overwritten before each
   * findViewById, so after a break it names exactly the child that was missing. For example, it
   * holds R.id.seek_listen_speed if every earlier view was found.
   */
  @NonNull
  public static SdkNovelDialogReadAloudBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      id = R.id.iv_aloud_alarm;
      ImageView ivAloudAlarm = rootView.findViewById(id);
      if (ivAloudAlarm == null) {
        break missingId;
      }

      id = R.id.iv_aloud_type;
      ImageView ivAloudType = rootView.findViewById(id);
      if (ivAloudType == null) {
        break missingId;
      }

      id = R.id.iv_listen_off;
      ImageView ivListenOff = rootView.findViewById(id);
      if (ivListenOff == null) {
        break missingId;
      }

      id = R.id.iv_play_next;
      ImageView ivPlayNext = rootView.findViewById(id);
      if (ivPlayNext == null) {
        break missingId;
      }

      id = R.id.iv_play_prev;
      ImageView ivPlayPrev = rootView.findViewById(id);
      if (ivPlayPrev == null) {
        break missingId;
      }

      id = R.id.iv_play_status;
      ImageView ivPlayStatus = rootView.findViewById(id);
      if (ivPlayStatus == null) {
        break missingId;
      }

      id = R.id.layout_set;
      LinearLayout layoutSet = rootView.findViewById(id);
      if (layoutSet == null) {
        break missingId;
      }

      id = R.id.ll_aloud_alarm;
      RelativeLayout llAloudAlarm = rootView.findViewById(id);
      if (llAloudAlarm == null) {
        break missingId;
      }

      id = R.id.ll_listen_type;
      RelativeLayout llListenType = rootView.findViewById(id);
      if (llListenType == null) {
        break missingId;
      }

      id = R.id.protect_eye_layout;
      View protectEyeLayout = rootView.findViewById(id);
      if (protectEyeLayout == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout fails here with
      // ClassCastException only if the ten views before it were all found. Otherwise the
      // missing-id exception is thrown first.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.seek_listen_speed;
      SeekProgressBar seekListenSpeed = rootView.findViewById(id);
      if (seekListenSpeed == null) {
        break missingId;
      }

      id = R.id.tv_aloud_alarm;
      TextView tvAloudAlarm = rootView.findViewById(id);
      if (tvAloudAlarm == null) {
        break missingId;
      }

      id = R.id.tv_aloud_type;
      TextView tvAloudType = rootView.findViewById(id);
      if (tvAloudType == null) {
        break missingId;
      }

      id = R.id.tv_stop_aloud;
      TextView tvStopAloud = rootView.findViewById(id);
      if (tvStopAloud == null) {
        break missingId;
      }

      // The first argument and rootView_ are casts of the same view, so the private and public
      // root fields always match.
      return new SdkNovelDialogReadAloudBinding((ConstraintLayout) rootView, ivAloudAlarm,
          ivAloudType, ivListenOff, ivPlayNext, ivPlayPrev, ivPlayStatus, layoutSet, llAloudAlarm,
          llListenType, protectEyeLayout, rootView_, seekListenSpeed, tvAloudAlarm, tvAloudType,
          tvStopAloud);
    }
    // getResourceName yields the full package:type/entry name, so the message names the exact view
    // id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
