/*
 * Callback for search results; the loading, data and error layout switches come from
 * BaseNetWorkView.
 */
package cn.rentafen.mvp.search;

import cn.rentafen.database.entity.CityBean;
import cn.rentafen.mvp.base.BaseNetWorkView;

import java.util.List;

/**
 * 描述:展示搜索到的城市列表
 */

public interface SearchView extends BaseNetWorkView {

    void showSearchCityList(List<CityBean> cityList);


}
