/*
 * Connects the directory browser's eight view fields and six click handlers to views found in the
 * activity's layout, then undoes all of it in unbind. Five clickable views fill a field and also
 * call a method. iv_back only calls back, and the two indicator views are plain fields with no
 * listener. Every clicked view is also kept in a private field of this class, because unbind must
 * remove listeners after the activity's fields are already null. Each listener is a
 * DebouncingOnClickListener, which drops further clicks until the main thread has handled the
 * first. findRequiredView and the cast helpers throw, naming the field and method, if an id is
 * missing or a view has an unexpected type.
 */
package com.evnevan.directorybrowser;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;

public class DirectoryBrowserActivity_ViewBinding implements Unbinder {
  private DirectoryBrowserActivity target;

  /**
   * Each of these six fields holds one clicked view so unbind can detach its listener.
   */
  private View view7f0800a6;

  private View view7f080135;

  private View view7f08013a;

  private View view7f0800cd;

  private View view7f0800aa;

  private View view7f0800e5;

  public DirectoryBrowserActivity_ViewBinding(DirectoryBrowserActivity target) {
    // Searches from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DirectoryBrowserActivity_ViewBinding(final DirectoryBrowserActivity target, View source) {
    this.target = target;

    // Reused for every clickable view before it is cast into the activity's field.
    View view;
    target.ivViewPager = Utils.findRequiredViewAsType(source, R.id.iv_viewpager, "field 'ivViewPager'", ViewPager.class);
    // The description string is the text of the exception thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.ic_znSearch, "field 'ivZnSearch' and method 'znSearchClick'");
    // Checks the found view is a TextView before storing it.
    target.ivZnSearch = Utils.castView(view, R.id.ic_znSearch, "field 'ivZnSearch'", TextView.class);
    view7f0800a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.znSearchClick();
      }
    });
    // The indicators are bound as plain Views with no click handler, so no extra reference is kept
    // for them.
    target.ivZzScanInd = Utils.findRequiredView(source, R.id.iv_zzScanInd, "field 'ivZzScanInd'");
    view = Utils.findRequiredView(source, R.id.iv_allSearch, "field 'ivAllSearch' and method 'allSearchClick'");
    target.ivAllSearch = Utils.castView(view, R.id.iv_allSearch, "field 'ivAllSearch'", TextView.class);
    view7f080135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allSearchClick();
      }
    });
    target.ivAllScanInd = Utils.findRequiredView(source, R.id.iv_allScanInd, "field 'ivAllScanInd'");
    view = Utils.findRequiredView(source, R.id.iv_sort, "field 'ivSortTv' and method 'popupSortOpen'");
    target.ivSortTv = Utils.castView(view, R.id.iv_sort, "field 'ivSortTv'", TextView.class);
    view7f08013a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.popupSortOpen();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_allSelect, "field 'ivAllSelect' and method 'allSelector'");
    target.ivAllSelect = Utils.castView(view, R.id.iv_allSelect, "field 'ivAllSelect'", TextView.class);
    view7f0800cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allSelector();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_import_loacl, "field 'ivImportLoacl' and method 'onImport'");
    target.ivImportLoacl = Utils.castView(view, R.id.iv_import_loacl, "field 'ivImportLoacl'", TextView.class);
    view7f0800aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImport();
      }
    });
    // The back button has a handler but no field in the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view7f0800e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    DirectoryBrowserActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivViewPager = null;
    target.ivZnSearch = null;
    target.ivZzScanInd = null;
    target.ivAllSearch = null;
    target.ivAllScanInd = null;
    target.ivSortTv = null;
    target.ivAllSelect = null;
    target.ivImportLoacl = null;

    // Listeners are removed through the saved references, because the activity fields were nulled
    // above.
    view7f0800a6.setOnClickListener(null);
    view7f0800a6 = null;
    view7f080135.setOnClickListener(null);
    view7f080135 = null;
    view7f08013a.setOnClickListener(null);
    view7f08013a = null;
    view7f0800cd.setOnClickListener(null);
    view7f0800cd = null;
    view7f0800aa.setOnClickListener(null);
    view7f0800aa = null;
    view7f0800e5.setOnClickListener(null);
    view7f0800e5 = null;
  }
}
