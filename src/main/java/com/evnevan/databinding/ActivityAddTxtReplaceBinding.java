/*
 * Holds the three views of the activity_add_txt_replace layout, two edit fields and one text view,
 * as final fields set once in the constructor. The inflate overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one, and those
 * inflate the layout through inflateInternal. bind wraps an already inflated view in the same way.
 */
package com.evnevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evnevan.R;

public abstract class ActivityAddTxtReplaceBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText etOriginalText;

  @NonNull
  public final AppCompatEditText etReplaceText;

  @NonNull
  public final AppCompatTextView tvAddTxtReplace;

  protected ActivityAddTxtReplaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText etOriginalText, AppCompatEditText etReplaceText,
      AppCompatTextView tvAddTxtReplace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etOriginalText = etOriginalText;
    this.etReplaceText = etReplaceText;
    this.tvAddTxtReplace = tvAddTxtReplace;
  }

  @NonNull
  public static ActivityAddTxtReplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddTxtReplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root; with false, root is used only to
    // build its layout params.
    return ViewDataBinding.<ActivityAddTxtReplaceBinding>inflateInternal(inflater, R.layout.activity_add_txt_replace, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddTxtReplaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddTxtReplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root element of the layout gets no layout params from a parent, so the
    // caller must set them when adding the view.
    return ViewDataBinding.<ActivityAddTxtReplaceBinding>inflateInternal(inflater, R.layout.activity_add_txt_replace, null, false, component);
  }

  public static ActivityAddTxtReplaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddTxtReplaceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view comes from activity_add_txt_replace, because bind looks the binding up
    // by that layout id.
    return (ActivityAddTxtReplaceBinding)bind(component, view, R.layout.activity_add_txt_replace);
  }
}
