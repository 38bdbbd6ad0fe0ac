/*
 * Binds the activity's FrameLayout field to the view with id fl and clears it again on unbind.
 */
package com.evnevan.bookshelf.chapterlist;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevan.R;

public class BookChapterListActivity_ViewBinding implements Unbinder {
  private BookChapterListActivity target;

  public BookChapterListActivity_ViewBinding(BookChapterListActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public BookChapterListActivity_ViewBinding(BookChapterListActivity target, View source) {
    this.target = target;

    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl, "field 'mFlContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BookChapterListActivity target = this.target;
    // A second unbind fails fast, since the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContent = null;
  }
}
