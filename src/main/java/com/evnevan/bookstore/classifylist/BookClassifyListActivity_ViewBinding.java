/*
 * Finds the title bar and drop-down layout by id under a source view and assigns them to
 * BookClassifyListActivity's fields. The one-argument constructor defaults that source to the
 * window's decor view. unbind clears both fields and the target, and a repeated call throws
 * IllegalStateException.
 */
package com.evnevan.bookstore.classifylist;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevan.R;
import com.evnevan.support.dropdown.DropDownLayout;
import com.brisafen.support.widget.TitleBar;

public class BookClassifyListActivity_ViewBinding implements Unbinder {
  private BookClassifyListActivity target;

  public BookClassifyListActivity_ViewBinding(BookClassifyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookClassifyListActivity_ViewBinding(BookClassifyListActivity target, View source) {
    this.target = target;

    // Required lookups: an absent id or a view of another type fails at bind time rather than
    // later.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mDropDownLayout = Utils.findRequiredViewAsType(source, R.id.mDropDownLayout, "field 'mDropDownLayout'", DropDownLayout.class);
  }

  @Override
  public void unbind() {
    BookClassifyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mDropDownLayout = null;
  }
}
