/*
 * Gives typed access to the six views of the activity_book_blind_box layout: a top
 * ConstraintLayout, a toolbar image, title and placeholder view, a RecyclerView and a
 * MySmartRefreshLayout. The final fields are set once from the constructor arguments. The static
 * inflate and bind methods create instances, and the overloads without a component fall back on
 * DataBindingUtil.getDefaultComponent().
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
import androidx.recyclerview.widget.RecyclerView;

import cn.dalletia.android.feedback.widget.MySmartRefreshLayout;

import com.evnevan.R;

public abstract class ActivityBookBlindBoxBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final AppCompatImageView ivToolbarLeft;

  @NonNull
  public final RecyclerView rvBookBox;

  @NonNull
  public final MySmartRefreshLayout smartBookBox;

  @NonNull
  public final AppCompatTextView toolbarTvTitle;

  /**
   * This is kept as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View toolbarVPlaceholder;

  protected ActivityBookBlindBoxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTop, AppCompatImageView ivToolbarLeft, RecyclerView rvBookBox,
      MySmartRefreshLayout smartBookBox, AppCompatTextView toolbarTvTitle,
      View toolbarVPlaceholder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTop = clTop;
    this.ivToolbarLeft = ivToolbarLeft;
    this.rvBookBox = rvBookBox;
    this.smartBookBox = smartBookBox;
    this.toolbarTvTitle = toolbarTvTitle;
    this.toolbarVPlaceholder = toolbarVPlaceholder;
  }

  @NonNull
  public static ActivityBookBlindBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBookBlindBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot true adds the view to root at once. Passing false leaves adding it to
    // the caller, while root still shapes its layout params.
    return ViewDataBinding.<ActivityBookBlindBoxBinding>inflateInternal(inflater, R.layout.activity_book_blind_box, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBookBlindBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBookBlindBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller receives the detached root view of the layout.
    return ViewDataBinding.<ActivityBookBlindBoxBinding>inflateInternal(inflater, R.layout.activity_book_blind_box, null, false, component);
  }

  public static ActivityBookBlindBoxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBookBlindBoxBinding bind(@NonNull View view, @Nullable Object component) {
    // bind links to an existing view rather than inflating one, and the cast expects that view to
    // come from activity_book_blind_box.
    return (ActivityBookBlindBoxBinding)bind(component, view, R.layout.activity_book_blind_box);
  }
}
