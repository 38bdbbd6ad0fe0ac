// Stand-in for the SmartRefreshLayout library (1.0.x and 1.1.x names): only the members this project calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A footer the layout shows below its content while it is pulled up or loading. */
public interface RefreshFooter {
    View getView();

    void setPrimaryColors(int... colors);

    void onMoving(boolean isDragging, float percent);

    void onStart(RefreshLayout layout, int height, int maxDragHeight);

    void onFinish(RefreshLayout layout, boolean success);

    /** Returns whether the footer shows the no-more-data state. */
    boolean setNoMoreData(boolean noMoreData);
}
