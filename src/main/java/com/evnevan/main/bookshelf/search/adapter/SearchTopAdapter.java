/*
 * Shows a ranked book list ten items at a time, giving the first three rows their own rank
 * backgrounds. setNowData keeps the full list and shows its first ten; each toggleData call then
 * shows the next ten.
 */
package com.evnevan.main.bookshelf.search.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.main.bookshelf.data.bean.SearchTopBean;

import java.util.ArrayList;
import java.util.List;

public class SearchTopAdapter extends BaseQuickAdapter<SearchTopBean, BaseViewHolder> {
  private int toggleDataCount = 0;
  private List<SearchTopBean> sumData;
  private String type="";//当前的榜单类型

  public SearchTopAdapter() {
    super(R.layout.adapter_item_search_top_rank_layout, new ArrayList<SearchTopBean>());
  }

  public SearchTopAdapter(String type){
    super(R.layout.adapter_item_search_top_rank_layout, new ArrayList<SearchTopBean>());
    this.type=type;
  }

  public SearchTopAdapter(List<SearchTopBean> data) {
    super(R.layout.adapter_item_search_top_rank_layout, data);
  }

  @Override protected void convert(BaseViewHolder helper, SearchTopBean item) {
    // Rank styling and the number come from the row's layout position, so rank text is position
    // plus one, e.g. row 0 shows "1".
    int position = helper.getLayoutPosition();
    switch (position) {
      case 0:
        helper.setBackgroundRes(R.id.rank, R.drawable.shape_search_top_one);
        break;
      case 1:
        helper.setBackgroundRes(R.id.rank, R.drawable.shape_search_top_two);
        break;
      case 2:
        helper.setBackgroundRes(R.id.rank, R.drawable.shape_search_top_three);
        break;
      default:
        helper.setBackgroundRes(R.id.rank, R.drawable.shape_search_top_default);
        break;
    }
    helper.setText(R.id.rank, String.format("%d", position + 1));
    helper.setText(R.id.name, item.getBookName());
  }

  public void setNowData(List<SearchTopBean> data) {
    toggleDataCount = 0;
    sumData = data;
    // Requires at least ten items, otherwise subList throws IndexOutOfBoundsException.
    setNewData(data.subList(toggleDataCount, toggleDataCount + 10));
    // toggleData reads the counter as the last shown index
    toggleDataCount = 9;
  }

  public void toggleData() {
    if (sumData != null) {
      // With 25 items: count 9 shows 10–19 and becomes 19; then 30 > 25 resets to -1, showing 0–9
      // and count 9.
      if (toggleDataCount + 11 > sumData.size()) {
        toggleDataCount = -1;
      }
      setNewData(sumData.subList(toggleDataCount + 1, toggleDataCount + 11));
      toggleDataCount = toggleDataCount + 10;
    }
  }

  /**
   * Only the String constructor sets this; the others leave it empty.
   */
  public String getType(){
    return this.type;
  }
}
