/*
 * Retrofit interface of the weather server, relative to Constant.SERVER_URL. Most calls return the
 * HttpResult envelope, which HttpResultFunc unwraps; the city-manager call returns its body
 * directly.
 */
package cn.rentafen.net;

import cn.rentafen.database.entity.CityBean;
import cn.rentafen.database.entity.ConstellationInfo;
import cn.rentafen.database.entity.LocationServiceCity;
import cn.rentafen.database.entity.ManagerCityInfo;
import cn.rentafen.database.entity.WeatherInfo;
import cn.rentafen.database.entity.WeatherWarnInfo;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The weather server: weather, warnings, city search and lookup, constellation.
 */
public interface ServerAPI {

    /**
     * Each map entry becomes one query parameter of the GET request.
     */
    @GET("weather")
    Observable<HttpResult<WeatherInfo>> getWeatherData(@QueryMap Map<String, String> params);

    @GET("warn")
    Observable<HttpResult<WeatherWarnInfo>> getWarnInfo(@Query("cityId") String cityId);

    /** Not enveloped: the reply is the ManagerCityInfo itself. */
    @GET("cities/weather")
    Observable<ManagerCityInfo> getCityManagerWeatherInfo(@Query("cityIds") String cityIds);

    @GET("city/search")
    Observable<HttpResult<List<CityBean>>> getSearchCityList(@Query("keyWord") String keyWord);

    @GET("constellation")
    Observable<HttpResult<ConstellationInfo>> getConstellationInfo(@Query("type") String type);

    /**
     * Object values are turned into query strings by Retrofit's string conversion, which falls
     * back to toString, so numbers such as coordinates go out as their decimal text.
     */
    @GET("city/location")
    Observable<HttpResult<LocationServiceCity>> getCityByLocation(@QueryMap Map<String, Object> params);
}
