/*
 * Connects PdfViewActivity's view fields and its back button to the layout, and undoes those links
 * in unbind.
 */
package com.evnevan.pdf;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.evnevan.R;

public class PdfViewActivity_ViewBinding implements Unbinder {
  private PdfViewActivity target;

  private View blackView;

  public PdfViewActivity_ViewBinding(PdfViewActivity target) {
    // Uses the window's decor view as the root in which the view IDs are looked up.
    this(target, target.getWindow().getDecorView());
  }

  public PdfViewActivity_ViewBinding(PdfViewActivity target, View source) {
    this.target = target;

    // These lookups are required: a missing view or a wrong type fails here, and the message names
    // the quoted field or method.
    target.mPdfView = Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'mPdfView'", PDFView.class);
    target.mPageCurrentTv = Utils.findRequiredViewAsType(source, R.id.page_current, "field 'mPageCurrentTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.black, "method 'black'");
    blackView = view;
    // Clicks pass through a debouncing listener to target.black, which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.black();
      }
    });
  }

  @Override
  public void unbind() {
    PdfViewActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPdfView = null;
    target.mPageCurrentTv = null;

    blackView.setOnClickListener(null);
    blackView = null;
  }
}
