/*
 * Event object carrying the SwipeRefreshLayout whose refresh was triggered, so the receiver can
 * act on that same layout.
 */
package cn.rentafen.event;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 刷新事件
 */

public class RefreshEvent {
    private SwipeRefreshLayout refreshLayout;

    public RefreshEvent(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }
}
