/*
 * Exposes the nine views of the activity_advances_features layout as final fields set once in the
 * constructor: the image view ivAdd, the llBottom container, a titleBar kept as a plain View, and
 * six text views. Creation goes through the static methods: inflate builds the layout, and bind
 * attaches to a view already inflated from it. Each overload without a component passes
 * DataBindingUtil.getDefaultComponent() on to the deprecated overload that takes it.
 */
package com.evnevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evnevan.R;

public abstract class ActivityAdvancesFeaturesBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final LinearLayoutCompat llBottom;

  /**
   * This is typed as a plain View, so code that needs a specific widget type must cast it.
   */
  @NonNull
  public final View titleBar;

  @NonNull
  public final AppCompatTextView tvAdvancedFeatures;

  @NonNull
  public final AppCompatTextView tvFreeTime;

  @NonNull
  public final AppCompatTextView tvInviteFriends;

  @NonNull
  public final AppCompatTextView tvInviteFriendsHint;

  @NonNull
  public final AppCompatTextView tvToWatchVideo;

  @NonNull
  public final AppCompatTextView tvWatchVideoHint;

  /**
   * The arguments arrive in the same order as the fields are declared and are stored unchanged.
   * Because the fields are final, a binding never points at other views.
   */
  protected ActivityAdvancesFeaturesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivAdd, LinearLayoutCompat llBottom, View titleBar,
      AppCompatTextView tvAdvancedFeatures, AppCompatTextView tvFreeTime,
      AppCompatTextView tvInviteFriends, AppCompatTextView tvInviteFriendsHint,
      AppCompatTextView tvToWatchVideo, AppCompatTextView tvWatchVideoHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAdd = ivAdd;
    this.llBottom = llBottom;
    this.titleBar = titleBar;
    this.tvAdvancedFeatures = tvAdvancedFeatures;
    this.tvFreeTime = tvFreeTime;
    this.tvInviteFriends = tvInviteFriends;
    this.tvInviteFriendsHint = tvInviteFriendsHint;
    this.tvToWatchVideo = tvToWatchVideo;
    this.tvWatchVideoHint = tvWatchVideoHint;
  }

  @NonNull
  public static ActivityAdvancesFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAdvancesFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are handed to the inflater as given. With attachToRoot false, root
    // only supplies layout params.
    return ViewDataBinding.<ActivityAdvancesFeaturesBinding>inflateInternal(inflater, R.layout.activity_advances_features, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAdvancesFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAdvancesFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and a false attachToRoot return the layout detached, with no parent to supply
    // its layout params.
    return ViewDataBinding.<ActivityAdvancesFeaturesBinding>inflateInternal(inflater, R.layout.activity_advances_features, null, false, component);
  }

  public static ActivityAdvancesFeaturesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAdvancesFeaturesBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAdvancesFeaturesBinding)bind(component, view, R.layout.activity_advances_features);
  }
}
