/*
 * Binds the fragment_share layout to fifteen typed view fields: one ConstraintLayout, two
 * AppCompatImageViews and twelve AppCompatTextViews, covering an invite QR image, invite code and
 * link rows, invited-people and advanced-days counts with hints, a book-count box, rules and a
 * save-picture action. The static inflate overloads inflate that layout and return its binding,
 * and bind wraps a view already inflated from it. The overloads without a component argument pass
 * DataBindingUtil's default component to the deprecated ones that take it. The fields are final
 * and set once in the constructor, so each binding keeps the same view objects for its whole life.
 */
package com.evnevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evnevan.R;

public abstract class FragmentShareBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clToBookBox;

  @NonNull
  public final AppCompatImageView ivInvitedQrCode;

  @NonNull
  public final AppCompatImageView ivToBookBox;

  @NonNull
  public final AppCompatTextView tvAdvancedDays;

  @NonNull
  public final AppCompatTextView tvAdvancedDaysHint;

  @NonNull
  public final AppCompatTextView tvBookCount;

  @NonNull
  public final AppCompatTextView tvBookCountHint;

  @NonNull
  public final AppCompatTextView tvCopyInvitedCode;

  @NonNull
  public final AppCompatTextView tvCopyInvitedLink;

  @NonNull
  public final AppCompatTextView tvFillInvited;

  @NonNull
  public final AppCompatTextView tvInvitedCode;

  @NonNull
  public final AppCompatTextView tvInvitedHuman;

  @NonNull
  public final AppCompatTextView tvInvitedHumanHint;

  @NonNull
  public final AppCompatTextView tvRules;

  @NonNull
  public final AppCompatTextView tvSavePic;

  /**
   * Takes the views in a fixed parameter order that subclasses must match exactly; since most
   * parameters share the AppCompatTextView type, a swapped argument still compiles and silently
   * puts the wrong view in a field.
   */
  protected FragmentShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clToBookBox, AppCompatImageView ivInvitedQrCode,
      AppCompatImageView ivToBookBox, AppCompatTextView tvAdvancedDays,
      AppCompatTextView tvAdvancedDaysHint, AppCompatTextView tvBookCount,
      AppCompatTextView tvBookCountHint, AppCompatTextView tvCopyInvitedCode,
      AppCompatTextView tvCopyInvitedLink, AppCompatTextView tvFillInvited,
      AppCompatTextView tvInvitedCode, AppCompatTextView tvInvitedHuman,
      AppCompatTextView tvInvitedHumanHint, AppCompatTextView tvRules,
      AppCompatTextView tvSavePic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clToBookBox = clToBookBox;
    this.ivInvitedQrCode = ivInvitedQrCode;
    this.ivToBookBox = ivToBookBox;
    this.tvAdvancedDays = tvAdvancedDays;
    this.tvAdvancedDaysHint = tvAdvancedDaysHint;
    this.tvBookCount = tvBookCount;
    this.tvBookCountHint = tvBookCountHint;
    this.tvCopyInvitedCode = tvCopyInvitedCode;
    this.tvCopyInvitedLink = tvCopyInvitedLink;
    this.tvFillInvited = tvFillInvited;
    this.tvInvitedCode = tvInvitedCode;
    this.tvInvitedHuman = tvInvitedHuman;
    this.tvInvitedHumanHint = tvInvitedHumanHint;
    this.tvRules = tvRules;
    this.tvSavePic = tvSavePic;
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Use this form to choose the parent and whether the inflated root is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_share and returns the binding created for that
    // layout id.
    return ViewDataBinding.<FragmentShareBinding>inflateInternal(inflater, R.layout.fragment_share, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the two-argument overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root has no parent and the
    // calling fragment must return or attach it.
    return ViewDataBinding.<FragmentShareBinding>inflateInternal(inflater, R.layout.fragment_share, null, false, component);
  }

  public static FragmentShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from fragment_share, because the binding is
    // looked up by that layout id.
    return (FragmentShareBinding)bind(component, view, R.layout.fragment_share);
  }
}
