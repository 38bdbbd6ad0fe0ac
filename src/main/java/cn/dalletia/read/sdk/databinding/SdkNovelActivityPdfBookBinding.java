/*
 * Binds the sdk_novel_activity_pdf_book layout to typed fields. inflate builds the view tree and
 * hands its root to bind. bind looks up the four required children by ID and wraps them, with the
 * root, in an object whose fields are all final. Callers can also call bind directly on a root
 * that is already inflated; either way getRoot returns the root and the children are read from the
 * public fields.
 */
package cn.dalletia.read.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.dalletia.read.sdk.R;

import com.github.barteksc.pdfviewer.PDFView;

public final class SdkNovelActivityPdfBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flBannerContainer;

  @NonNull
  public final ImageView ivBack;

  /**
   * PDFView comes from the barteksc pdfviewer library; bind needs a view of that class under the
   * pdfView ID, or the assignment fails with ClassCastException.
   */
  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final TextView tvPage;

  private SdkNovelActivityPdfBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flBannerContainer, @NonNull ImageView ivBack, @NonNull PDFView pdfView,
      @NonNull TextView tvPage) {
    this.rootView = rootView;
    this.flBannerContainer = flBannerContainer;
    this.ivBack = ivBack;
    this.pdfView = pdfView;
    this.tvPage = tvPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkNovelActivityPdfBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false leaves the root detached and without layout params from any
    // container, so the caller must add getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkNovelActivityPdfBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent is used only to build layout params; attaching
    // happens through addView below, so the root is never added twice.
    View root = inflater.inflate(R.layout.sdk_novel_activity_pdf_book, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkNovelActivityPdfBookBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id holding the first
    // missing ID and skips the remaining lookups.
    missingId: {
      id = R.id.flBannerContainer;
      FrameLayout flBannerContainer = rootView.findViewById(id);
      if (flBannerContainer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = rootView.findViewById(id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.tvPage;
      TextView tvPage = rootView.findViewById(id);
      if (tvPage == null) {
        break missingId;
      }

      return new SdkNovelActivityPdfBookBinding((ConstraintLayout) rootView, flBannerContainer,
          ivBack, pdfView, tvPage);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // names the missing view as it appears in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
