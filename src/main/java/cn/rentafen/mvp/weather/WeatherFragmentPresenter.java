/*
 * Runs the network requests behind each weather page: refreshing a city's weather, fetching a
 * concerned city's weather, loading constellation info, loading the news channel list, getting the
 * news token, and resolving a city id from a located city and district. Each method subscribes to
 * a DataManager observable on the IO scheduler and delivers results on the Android main thread.
 * Each checks that the view is still attached before calling it and registers its subscription
 * through addSubscription2Destroy. The only shared state is the token retry flag, which links
 * consecutive getUcToken calls.
 */
package cn.rentafen.mvp.weather;

import cn.rentafen.app.WeatherApplication;
import cn.rentafen.database.DataManager;
import cn.rentafen.database.entity.ConstellationInfo;
import cn.rentafen.database.entity.LocationServiceCity;
import cn.rentafen.database.entity.WeatherInfo;
import cn.rentafen.database.entity.ucnews.Channels;
import cn.rentafen.mvp.base.BaseRxPresenter;
import cn.rentafen.net.exception.ApiException;
import cn.rentafen.rx.SimpleSubscriber;
import cn.rentafen.utils.LogUtil;
import cn.rentafen.utils.SharePreferencesUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述:各个天气页面 的相关网络请求 和 业务逻辑
 */

public class WeatherFragmentPresenter extends BaseRxPresenter<WeatherView> {

    /**
     * True only while one automatic retry of getUcToken is in flight. It is cleared on any
     * success, or on a failure that does not retry, so each later failure gets its own single
     * retry.
     */
    private boolean mUcTokenRetried;


    /**
     * 获取天气数据(刷新数据时调用)
     *
     * @param cityId
     */
    public void getWeatherData(String cityId) {


        // The start callback is also guarded. If no view is attached when this is called, the
        // request still runs and only the callbacks are skipped.
        if (isViewAttached()) {
            getView().showRefreshDataStart();
        }

        Subscription subscription = DataManager.getInstance()
                .getWeatherData(cityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<WeatherInfo>() {
                    @Override
                    public void onNext(WeatherInfo weatherInfo) {
                        if (isViewAttached()) {
                            // The refresh indicator is ended before the data is shown, and it is
                            // also ended on failure, so every started refresh gets a matching end
                            // callback while the view stays attached.
                            getView().showRefreshDataOver();
                            getView().showWeatherData(weatherInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("appdev--->peer", "error : " + e.toString());
                        if (isViewAttached()) {
                            getView().showToast("刷新失败,请检查网络后重新刷新");
                            getView().showRefreshDataOver();
                        }
                    }
                });
        addSubscription2Destroy(subscription);


    }

    /**
     * 获取关心城市的天气数据
     *
     * @param cityId
     */
    public void getConcernCityWeather(String cityId) {
        // Uses the same weather request as getWeatherData but without the refresh start and end
        // callbacks. It delivers to showConcernWeatherData, so the result can be told apart from a
        // normal refresh.
        Subscription subscription = DataManager.getInstance()
                .getWeatherData(cityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<WeatherInfo>() {
                    @Override
                    public void onNext(WeatherInfo weatherInfo) {
                        if (isViewAttached()) {
                            getView().showConcernWeatherData(weatherInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("appdev", "error : " + e.toString());
                        if (isViewAttached()) {
                            getView().showToast("添加关心城市失败");
                        }
                    }
                });

        addSubscription2Destroy(subscription);


    }

    /**
     * 获取星座数据
     *
     * @param constellation
     */
    public void getConstellationInfo(String constellation) {

        // Failures here are not logged; the only trace is the toast shown to an attached view.
        Subscription subscription = DataManager.getInstance()
                .getConstellationInfo(constellation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ConstellationInfo>() {
                    @Override
                    public void onNext(ConstellationInfo constellationInfo) {
                        if (isViewAttached()) {
                            getView().showConstellationData(constellationInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (isViewAttached()) {
                            getView().showToast("更换星座失败,请检查网络连接");
                        }

                    }
                });
        addSubscription2Destroy(subscription);

    }


    /**
     * 获取新闻的频道列表
     */
    public void getUCChannelList() {

        // Fetches the news channel list. On failure the view is told only through a toast, so a
        // retry has to be started by calling this method again.
        Subscription subscription = DataManager.getInstance().
                getUCChannels().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Channels>() {
                    @Override
                    public void onNext(Channels channels) {
                        if (isViewAttached()){
                            getView().showChannelList(channels);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()){
                            getView().showToast("获取新闻列表失败,请刷新重试");
                        }
                    }
                });

        addSubscription2Destroy(subscription);

    }


    /**
     * 获取UC的token 并保存, 错误码为-1时重新获取
     */
    public void getUcToken() {
        Subscription subscription = DataManager.getInstance()
                .getUcToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String token) {
                        LogUtil.e("token", "get Token save");
                        // The token is saved through the application context before the attachment
                        // check, so it is stored even if the view has already detached.
                        SharePreferencesUtils.putUcToken(WeatherApplication.context(), token);
                        // Clearing the flag here lets a later failure with code -1 retry again.
                        mUcTokenRetried = false;
                        if (isViewAttached()){
                            getView().showTokenSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("token", "get Token Error:" + e.toString());
                        // Only code -1 retries, by calling this method again. The retry adds
                        // another subscription, and only one retry is made per failed request.
                        // Other errors are only logged.
                        if (e instanceof ApiException) {
                            if (((ApiException) e).getCode() == -1 && !mUcTokenRetried) {
                                mUcTokenRetried = true;
                                getUcToken();
                                return;
                            }
                        }
                        // Reached on a non-API error, on a code other than -1, or on a second -1
                        // in a row. For example: the first call fails with -1, so the flag goes
                        // from false to true and getUcToken runs again. That retry also fails with
                        // -1, the flag is already true, so no third call is made and the flag is
                        // reset to false here.
                        mUcTokenRetried = false;
                    }
                });

        addSubscription2Destroy(subscription);

    }

    /**
     *  根据经纬度 坐标 获取当前地点的信息
     * @param city
     * @param district
     */
    public void getLocalSerivceCity(String city, String district) {
        // Looks up the service's city record for a located city and district, and passes only its
        // city id to the view.
        Subscription subscription = DataManager.getInstance()
                .getLocationServiceCity(city, district)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<LocationServiceCity>() {
                    @Override
                    public void onNext(LocationServiceCity locationServiceCity) {
                        if (isViewAttached()) {
                            // A null result is still reported as success, but with an empty string
                            // as the city id, so an empty id, not the error callback, signals that
                            // no city matched.
                            if (locationServiceCity != null){
                                getView().showLocalServiceSuccess(locationServiceCity.getCityId());
                            }else{
                                getView().showLocalServiceSuccess("");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only request failures reach showLocalServiceError.
                        if (isViewAttached()) {
                            getView().showLocalServiceError();
                        }
                        LogUtil.e("appdev", "getLocalSerivceCity Error:" + e.toString());

                    }
                });
        addSubscription2Destroy(subscription);


    }

}
