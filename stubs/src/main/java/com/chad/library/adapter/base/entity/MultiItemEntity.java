// Stand-in for the BaseRecyclerViewAdapterHelper library (2.x API, on androidx RecyclerView): only the members this project calls.
package com.chad.library.adapter.base.entity;

/** An item of a BaseMultiItemQuickAdapter; its type picks the row layout. */
public interface MultiItemEntity {
    int getItemType();
}
