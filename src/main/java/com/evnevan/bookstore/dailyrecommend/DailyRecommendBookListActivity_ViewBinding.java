/*
 * Binds the activity's annotated view fields to views found by id, and clears them again on
 * unbind.
 */
package com.evnevan.bookstore.dailyrecommend;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevan.R;
import com.brisafen.support.widget.TitleBar;

public class DailyRecommendBookListActivity_ViewBinding implements Unbinder {
  private DailyRecommendBookListActivity target;

  /**
   * Searches the whole window by starting from its decor view.
   */
  public DailyRecommendBookListActivity_ViewBinding(DailyRecommendBookListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DailyRecommendBookListActivity_ViewBinding(DailyRecommendBookListActivity target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field type. The quoted field name goes
    // into the error thrown if the view is missing or of the wrong type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.mTvMonth, "field 'mTvMonth'", TextView.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.mTvDay, "field 'mTvDay'", TextView.class);
    target.mRvBookList = Utils.findRequiredViewAsType(source, R.id.mRvBookList, "field 'mRvBookList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DailyRecommendBookListActivity target = this.target;
    // A second unbind throws, because target is nulled on the first. The fields are then nulled so
    // the activity holds no views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvMonth = null;
    target.mTvDay = null;
    target.mRvBookList = null;
  }
}
