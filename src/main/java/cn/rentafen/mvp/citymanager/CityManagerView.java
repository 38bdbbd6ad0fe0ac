/*
 * View contract for the city management page: the saved city list, weather entries keyed by
 * string, and the start and end of a refresh.
 */
package cn.rentafen.mvp.citymanager;

import cn.rentafen.database.entity.ManagerCityInfo;
import cn.rentafen.database.tableBean.LocalCity;
import cn.rentafen.mvp.MvpView;

import java.util.HashMap;
import java.util.List;

/**
 * 城市管理页面View
 */

public interface CityManagerView extends MvpView {
    void showManagementCityList(List<LocalCity> localCities);

    void showManagementCityWeatherInfo(HashMap<String, ManagerCityInfo.CityManagerBean> data);

    void showRefreshStart();

    void showRefreshOver();
}
