/*
 * Main-screen callbacks for the stored city list and for a city's weather warning.
 */
package cn.rentafen.mvp.main;

import cn.rentafen.database.entity.WeatherWarnInfo;
import cn.rentafen.database.tableBean.LocalCity;
import cn.rentafen.mvp.MvpView;

import java.util.List;

/**
 * 描述:主页展示关心城市列表的回调 及天气预警信息
 */

public interface MainView extends MvpView {


    /**
     * Gets the database query result as returned, without any filtering.
     */
    void showAllCityFromDB(List<LocalCity> list);

    void showWeatherWarnData(WeatherWarnInfo weatherWarnInfo);

}
