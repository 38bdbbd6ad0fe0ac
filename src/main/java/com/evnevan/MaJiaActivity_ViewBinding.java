/*
 * Fills MaJiaActivity's view pager and bottom tab layout fields from the required views with those
 * ids, by default looking under the window's decor view. unbind nulls both fields and may run only
 * once.
 */
package com.evnevan;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisafen.support.widget.NoScrollViewPager;
import com.brisafen.support.widget.tab.BottomTabLayout;

public class MaJiaActivity_ViewBinding implements Unbinder {
    private MaJiaActivity target;

    @UiThread
    public MaJiaActivity_ViewBinding(MaJiaActivity target) {
        // The one-argument form searches the whole window, starting at its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MaJiaActivity_ViewBinding(MaJiaActivity target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or has another type, and names the field in
        // the message.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mBottomTabLayout = Utils.findRequiredViewAsType(source, R.id.mBottomTabLayout, "field 'mBottomTabLayout'", BottomTabLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MaJiaActivity target = this.target;
        // A second call to unbind throws, because the target was cleared by the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mViewPager = null;
        target.mBottomTabLayout = null;
    }
}
