/*
 * Wires SearchActivity's views and click handlers. The constructor looks up the search box and
 * three clickable views, assigns the two fields and attaches debouncing listeners that call
 * onClearInput, onFinish and onSearch; unbind reverses all of it.
 */
package com.evnevan.main.bookshelf.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Clickable views kept so unbind can detach their listeners.
   */
  private View view7f0904fc;

  private View view7f0901f1;

  private View view7f09052b;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Binds against the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing from the layout, naming the field or method in
    // the message.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.mItvSearch, "field 'mEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mIvClear, "field 'mIvClear' and method 'onClearInput'");
    target.mIvClear = Utils.castView(view, R.id.mIvClear, "field 'mIvClear'", ImageView.class);
    view7f0904fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onFinish'");
    view7f0901f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvSearch, "method 'onSearch'");
    view7f09052b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields and the listeners so they no longer reference the views.
    target.mEtSearch = null;
    target.mIvClear = null;

    view7f0904fc.setOnClickListener(null);
    view7f0904fc = null;
    view7f0901f1.setOnClickListener(null);
    view7f0901f1 = null;
    view7f09052b.setOnClickListener(null);
    view7f09052b = null;
  }
}
