/*
 * Wraps the sdk_novel_ad_info_container layout, whose ConstraintLayout root must contain one
 * FrameLayout child. inflate creates the tree and delegates to bind, which checks that this child
 * exists and stores it and the root in final fields.
 */
package cn.dalletia.read.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.dalletia.read.sdk.R;

public final class SdkNovelAdInfoContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flInformationAdView;

  private SdkNovelAdInfoContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flInformationAdView) {
    this.rootView = rootView;
    this.flInformationAdView = flInformationAdView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkNovelAdInfoContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkNovelAdInfoContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies layout params; the optional attach is done
    // by addView, which throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.sdk_novel_ad_info_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkNovelAdInfoContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID resource is flInformation_ad_view, mixed case, while the field drops the
      // underscores; renaming either side in the layout breaks this lookup.
      id = R.id.flInformation_ad_view;
      FrameLayout flInformationAdView = rootView.findViewById(id);
      if (flInformationAdView == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-ID exception.
      return new SdkNovelAdInfoContainerBinding((ConstraintLayout) rootView,
          flInformationAdView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
