// Stand-in for the SmartRefreshLayout library (1.0.x and 1.1.x names): only the members this project calls.
package com.scwang.smartrefresh.layout.api;

/** The layout as its listeners and creators see it. */
public interface RefreshLayout {
    RefreshLayout setPrimaryColorsId(int... primaryColorId);

    RefreshLayout finishRefresh(boolean success);

    /** 1.0.x name. */
    RefreshLayout finishLoadmore(int delayed, boolean success);

    boolean isRefreshing();
}
