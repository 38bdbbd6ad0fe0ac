/*
 * Binds MineAccountActivity's title bar, tab layout and view pager by id, and clears them again.
 * Each lookup requires the view and casts it to the field's type. unbind nulls all three fields,
 * and a second call throws IllegalStateException.
 */
package com.evnevan.main.mine.account;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.evnevan.R;
import com.brisafen.support.widget.TitleBar;

public class MineAccountActivity_ViewBinding implements Unbinder {
    private MineAccountActivity target;

    public MineAccountActivity_ViewBinding(MineAccountActivity target) {
        // The one-argument form searches the whole window by using its decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    public MineAccountActivity_ViewBinding(MineAccountActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MineAccountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so a repeated unbind hits the null check
        // above instead of clearing the fields twice.
        this.target = null;

        target.mTitleBar = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
