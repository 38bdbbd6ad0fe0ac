/*
 * Looks up the fragment's category RecyclerView by id under the given root view and assigns it to
 * mRvList; unbind nulls it and refuses to run twice. Only the two-argument constructor exists, so
 * the caller must supply the inflated view.
 */
package com.evnevan.bookstore.classify;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevan.R;

public class BookClassifyFragment_ViewBinding implements Unbinder {
  private BookClassifyFragment target;

  public BookClassifyFragment_ViewBinding(BookClassifyFragment target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.mRvList, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BookClassifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
  }
}
