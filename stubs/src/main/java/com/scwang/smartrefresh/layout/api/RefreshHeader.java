// Stand-in for the SmartRefreshLayout library (1.0.x and 1.1.x names): only the members this project calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A header the layout shows above its content while it is pulled down or refreshing. */
public interface RefreshHeader {
    View getView();

    /** Background colour first, then the text colour. */
    void setPrimaryColors(int... colors);

    /** Called while the header is pulled; percent 1 means released now it refreshes. */
    void onMoving(boolean isDragging, float percent);

    void onStart(RefreshLayout layout, int height, int maxDragHeight);

    void onFinish(RefreshLayout layout, boolean success);
}
