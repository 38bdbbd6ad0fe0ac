/*
 * Holds direct references to the views of the popwindow_read_content_operate layout: a
 * LinearLayoutCompat root, also exposed as llContainer, and two text views, tvCopy and tvReplace.
 * Both inflate overloads create the layout and pass it to bind. bind looks up the children by id
 * and, if one is missing, throws with that id's resource name.
 */
package cn.dalletia.read.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import cn.dalletia.read.sdk.R;

public final class PopwindowReadContentOperateBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat llContainer;

  @NonNull
  public final AppCompatTextView tvCopy;

  @NonNull
  public final AppCompatTextView tvReplace;

  private PopwindowReadContentOperateBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llContainer, @NonNull AppCompatTextView tvCopy,
      @NonNull AppCompatTextView tvReplace) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.tvCopy = tvCopy;
    this.tvReplace = tvReplace;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowReadContentOperateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching it, so the root's layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowReadContentOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so bind always receives the
    // layout's own root. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.popwindow_read_content_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowReadContentOperateBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The root itself is the container, so no lookup is needed; a root that is not a
      // LinearLayoutCompat throws ClassCastException here.
      LinearLayoutCompat llContainer = (LinearLayoutCompat) rootView;

      id = R.id.tv_copy;
      AppCompatTextView tvCopy = rootView.findViewById(id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_replace;
      AppCompatTextView tvReplace = rootView.findViewById(id);
      if (tvReplace == null) {
        break missingId;
      }

      return new PopwindowReadContentOperateBinding((LinearLayoutCompat) rootView, llContainer,
          tvCopy, tvReplace);
    }
    // getResourceName turns the int id into its full package:type/name form, so the message names
    // the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
