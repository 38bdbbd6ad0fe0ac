package com.evnevan.analytics;

/**
 * Callback fired when a list item's visibility changes, with its position.
 */
public interface OnItemExposeListener {

  /**
   * 子view可见变化回调
   *
   * @param isVisible 是否可见
   * @param position  当前可见view的索引
   */
  void onItemViewVisible(boolean isVisible, int position);

}
