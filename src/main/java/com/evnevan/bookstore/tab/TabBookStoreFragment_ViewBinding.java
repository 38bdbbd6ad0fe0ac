/*
 * Connects a TabBookStoreFragment to the views of its layout and later undoes that link. The
 * constructor looks up each required view in source, stores it in a fragment field, and attaches
 * debounced click listeners that call onSearch or goSetting on the fragment. The fields
 * view7f0904fa, view7f0904fb and view7f0901b5 keep the clicked views so that unbind can detach
 * their listeners. unbind must run once after the constructor, and it clears the target and every
 * field the constructor set.
 */
package com.evnevan.bookstore.tab;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;
import com.brisafen.support.widget.ImageTextView;

public class TabBookStoreFragment_ViewBinding implements Unbinder {
  private TabBookStoreFragment target;

  private View view7f0904fa;

  private View view7f0904fb;

  private View view7f0901b5;

  @UiThread
  public TabBookStoreFragment_ViewBinding(final TabBookStoreFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.mItvSearch, "field 'mItvSearch' and method 'onSearch'");
    target.mItvSearch = Utils.castView(view, R.id.mItvSearch, "field 'mItvSearch'", ImageTextView.class);
    view7f0904fa = view;
    // The anonymous listener captures target, which is why unbind later removes it from the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    // Both search views lead to the same onSearch handler.
    view = Utils.findRequiredView(source, R.id.mItvSearchV2, "field 'mItvSearchV2' and method 'onSearch'");
    target.mItvSearchV2 = Utils.castView(view, R.id.mItvSearchV2, "field 'mItvSearchV2'", ImageTextView.class);
    view7f0904fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    target.mRvBookStore = Utils.findRequiredViewAsType(source, R.id.mRvBookStore, "field 'mRvBookStore'", RecyclerView.class);
    target.mLlBehavior = Utils.findRequiredViewAsType(source, R.id.ll_behavior, "field 'mLlBehavior'", LinearLayout.class);
    target.mLlBottomSheetTop = Utils.findRequiredViewAsType(source, R.id.ll_bottom_sheet_top, "field 'mLlBottomSheetTop'", ViewGroup.class);
    target.mRvMenuItem = Utils.findRequiredViewAsType(source, R.id.mRvTopMenuItem, "field 'mRvMenuItem'", RecyclerView.class);
    target.mNetErrorView = Utils.findRequiredView(source, R.id.net_error_layout, "field 'mNetErrorView'");
    // This view is bound only for its click, so the fragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.hint_go_setting, "method 'goSetting'");
    view7f0901b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSetting();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabBookStoreFragment target = this.target;
    // A second unbind throws instead of touching fields that are already cleared. target is nulled
    // before anything else, so this guard trips on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItvSearch = null;
    target.mItvSearchV2 = null;
    target.mRvBookStore = null;
    target.mLlBehavior = null;
    target.mLlBottomSheetTop = null;
    target.mRvMenuItem = null;
    target.mNetErrorView = null;

    // Removing the listeners drops each view's reference to the fragment captured inside its
    // listener.
    view7f0904fa.setOnClickListener(null);
    view7f0904fa = null;
    view7f0904fb.setOnClickListener(null);
    view7f0904fb = null;
    view7f0901b5.setOnClickListener(null);
    view7f0901b5 = null;
  }
}
