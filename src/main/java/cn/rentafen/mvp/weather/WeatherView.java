/*
 * Callbacks that WeatherFragmentPresenter uses to deliver weather, constellation, news and
 * location results to a weather page on the main thread.
 */
package cn.rentafen.mvp.weather;

import cn.rentafen.database.entity.ConstellationInfo;
import cn.rentafen.database.entity.WeatherInfo;
import cn.rentafen.database.entity.ucnews.Channels;
import cn.rentafen.mvp.MvpView;

/**
 * 描述:展示请求到的天气数据
 */

public interface WeatherView extends MvpView {

    /**
     * 展示请求到的天气数据
     * @param weatherInfo
     */
    void showWeatherData(WeatherInfo weatherInfo);

    void showConstellationData(ConstellationInfo constellationInfo);

    void showConcernWeatherData(WeatherInfo weatherInfo);

    void showChannelList(Channels channels);

    void showTokenSuccess();

    /**
     * Brackets a refresh started by getWeatherData; the end callback is sent on both success and
     * failure.
     */
    void showRefreshDataStart();

    void showRefreshDataOver();

    void showConstellationSuccess();

    void showConstellationFailure();

    /**
     * cityId is empty when the lookup returned no city record.
     */
    void showLocalServiceSuccess(String cityId);

    void showLocalServiceError();




}
