/*
 * Singleton gateway for network data. Each method builds request parameters, calls one of the
 * three APIs from RequestClient and unwraps the reply with HttpResultFunc or UcHttpResultFunc;
 * getCityManagerWeatherInfo alone returns the raw API observable. Five read calls (weather, city
 * search, constellation, token, news flow) pass through an RxCache transformer with a remote-first
 * strategy under a key built from the method name plus its argument, then map the CacheResult back
 * to its data. The cache is built in the constructor from the application's files directory, so
 * the application context must exist before this class loads.
 */
package cn.rentafen.database;

import android.os.Build;
import android.util.Log;

import cn.rentafen.BuildConfig;
import cn.rentafen.app.WeatherApplication;
import cn.rentafen.config.Constant;
import cn.rentafen.database.entity.CityBean;
import cn.rentafen.database.entity.ConstellationInfo;
import cn.rentafen.database.entity.LocationServiceCity;
import cn.rentafen.database.entity.ManagerCityInfo;
import cn.rentafen.database.entity.WeatherInfo;
import cn.rentafen.database.entity.WeatherWarnInfo;
import cn.rentafen.database.entity.ucnews.Channels;
import cn.rentafen.database.entity.ucnews.NewsListBean;
import cn.rentafen.database.entity.ucnews.UcHttpResultFunc;
import cn.rentafen.net.RequestClient;
import cn.rentafen.rx.HttpResultFunc;
import cn.rentafen.utils.GetDeviceId;
import cn.rentafen.utils.GetPackageName;
import cn.rentafen.utils.LogUtil;
import cn.rentafen.utils.NetTool;
import cn.rentafen.utils.SharePreferencesUtils;

import com.google.gson.reflect.TypeToken;
import com.zchu.rxcache.RxCache;
import com.zchu.rxcache.data.CacheResult;
import com.zchu.rxcache.diskconverter.GsonDiskConverter;
import com.zchu.rxcache.stategy.CacheStrategy;
import com.zchu.rxcache.stategy.IStrategy;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;

public class DataManager {

    /**
     * Fixed label sent as appType with feedback.
     */
    private static final String APPTYPE="天气";

    private static final DataManager sInstance = new DataManager();


    /**
     * Device id, app name, platform and version are reused across the news flow calls as the dn,
     * app, fr and ve parameters.
     */
    private GetDeviceId getDeviceId=new GetDeviceId();
    private String UC_APP_ANME="YOUR_UC_APP_NAME";
    private String deviceType="android";
    private GetPackageName getPackageName=new GetPackageName();
    /**
     * The version name is read once, when the singleton is built.
     */
    private String version =getPackageName.getVersionName();
    private NetTool mNetTool =  new NetTool();

    /**
     * Created once in the constructor and shared by every cached call.
     */
    private RxCache rxCache=null;
    private IStrategy iStrategy;

    private DataManager() {
        // The cache is tied to VERSION_CODE, stored in a data-cache folder under the files
        // directory and capped at 50*1024*1024 = 52,428,800 bytes, with entries serialized through
        // Gson.
        rxCache=new RxCache.Builder().appVersion(BuildConfig.VERSION_CODE)
                .diskDir(new File(WeatherApplication.context().getFilesDir().getPath() + File.separator + "data-cache"))
                .setDebug(BuildConfig.DEBUG)
                .diskConverter(new GsonDiskConverter())
                .diskMax(50*1024*1024)//设置最大磁盘缓存容量，50M
                .build();


    }

    public static DataManager getInstance() {
        return sInstance;
    }




    /*****************************
     * 天气相关接口
     *************************  ****/

    public Observable<WeatherInfo> getWeatherData(String cityId) {
        // Only the city id is sent, under the cityId key from Constant.
        Map<String, String> paramsMap = new HashMap<>();
        Log.i("WeatherData","id: "+cityId);
        paramsMap.put(Constant.CITY_ID_SEND,cityId);

        // firstRemote asks the network first and falls back to this city's cached copy if that
        // fails; the final map drops the CacheResult wrapper.
        return RequestClient.getServerAPI().getWeatherData(paramsMap)
                .map(new HttpResultFunc<>())
                .compose(rxCache.transformer("getWeatherData"+cityId,WeatherInfo.class, CacheStrategy.firstRemote()))
                .map(new Func1<CacheResult<WeatherInfo>, WeatherInfo>() {
                    @Override
                    public WeatherInfo call(CacheResult<WeatherInfo> weatherInfoCacheResult) {
                        Log.i("WeatherData","call: "+weatherInfoCacheResult.getData());
                        return weatherInfoCacheResult.getData();
                    }
                });
    }

    public Observable<WeatherWarnInfo> getWarnInfo(String cityId) {

        // Not wrapped in the cache transformer, so there is no stored fallback if the request
        // fails.
        return RequestClient.getServerAPI().getWarnInfo(cityId)
                .map(new HttpResultFunc<>());
    }

    public Observable<ManagerCityInfo> getCityManagerWeatherInfo(String cityId) {

        // HttpResultFunc is not applied, so subscribers get the ManagerCityInfo body exactly as
        // the API delivers it.
        return RequestClient.getServerAPI().getCityManagerWeatherInfo(cityId);
    }

    /*****************************
     * 网络添加城市相关
     *************************  ****/

    public Observable<List<CityBean>> getSearchCityList(String keyWord) {
        // Each keyword gets its own cache key. The TypeToken supplies the generic List<CityBean>
        // type, which a Class literal cannot express, to the Gson converter.
        return RequestClient.getServerAPI().getSearchCityList(keyWord)
                .map(new HttpResultFunc<>())
                .compose(rxCache.transformer("getSearchCityList"+keyWord,new TypeToken<List<CityBean>>(){}.getType(), CacheStrategy.firstRemote()))
                .map(new Func1<CacheResult<List<CityBean>>, List<CityBean>>() {
                    @Override
                    public List<CityBean> call(CacheResult<List<CityBean>> listCacheResult) {
                        Log.i("WeatherData","call: "+listCacheResult.getData());
                        return listCacheResult.getData();
                    }
                });
    }

    /*****************************
     * 星座信息
     *************************  ****/

    public Observable<ConstellationInfo> getConstellationInfo(String type) {

        // Cached separately for each type argument.
        return RequestClient.getServerAPI().getConstellationInfo(type)
                .map(new HttpResultFunc<>())
                .compose(rxCache.transformer("getConstellationInfo"+type,ConstellationInfo.class, CacheStrategy.firstRemote()))
                .map(new Func1<CacheResult<ConstellationInfo>, ConstellationInfo>() {
                    @Override
                    public ConstellationInfo call(CacheResult<ConstellationInfo> constellationInfoCacheResult) {
                        return constellationInfoCacheResult.getData();
                    }
                });

    }


    /***************************获取uc相关信息
     *                                                   ***/

    public Observable<String> getUcToken() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        // appId is fixed at 0, and noVaildtoken carries the token currently stored in preferences.
        paramsMap.put("appId",0);
        paramsMap.put("noVaildtoken", SharePreferencesUtils.getUcToken(WeatherApplication.context()));
        //获取token
        return RequestClient.getMongoServerAPI().getUcToken(paramsMap).map(new HttpResultFunc<>())
                .compose(rxCache.transformer("getUcToken",String.class, CacheStrategy.firstRemote()))
                .map(new Func1<CacheResult<String>, String>() {
                    @Override
                    public String call(CacheResult<String> stringCacheResult) {
                        Log.i("UCtoken","call: token received=" + (stringCacheResult.getData() != null));
                        return stringCacheResult.getData();
                    }
                });
    }

    //通过用户的token去获取信息
    public Observable<NewsListBean> getUcFlowInfo(long channelId, String cityName) {
        //  args 给请求添加自定义参数
        HashMap<String,Object> paramsMap = new HashMap<>();
        // Device and network fields are recomputed on every call; imei is sent only when it is
        // non-null.
        paramsMap.put("app",UC_APP_ANME);
        paramsMap.put("dn",getDeviceId.getDeviceId());
        paramsMap.put("fr", deviceType);
        paramsMap.put("ve", version);
        String imei = getDeviceId.getIMEI();
        if (imei!=null){
            paramsMap.put("imei", imei);
        }
        paramsMap.put("nt",mNetTool.getCurrentNetType(WeatherApplication.context()));
        paramsMap.put("access_token", SharePreferencesUtils.getUcToken(WeatherApplication.context()));
        // Only channel 200 sends city_name, which matches the cache key rule below. For example,
        // channel 200 with city Hangzhou uses the key getUcFlowInfo200Hangzhou, while channel 5
        // uses getUcFlowInfo5 whatever city is passed.
        if (channelId ==200){
            LogUtil.e("UcFlow","cityName:"+cityName);
            paramsMap.put("city_name", cityName);
        }

        // The cache key holds channelId, plus cityName for channel 200, so each city keeps its
        // own cached entry.
        return  RequestClient.getUcFlowServerAPI().getUCFlowInfo(channelId,paramsMap).map(new UcHttpResultFunc<>())
                .compose(rxCache.transformer("getUcFlowInfo"+channelId+(channelId==200?cityName:""),NewsListBean.class, CacheStrategy.firstRemote()))
                .map(new Func1<CacheResult<NewsListBean>, NewsListBean>() {
                    @Override
                    public NewsListBean call(CacheResult<NewsListBean> newsListBeanCacheResult) {
                        return newsListBeanCacheResult.getData();
                    }
                });

    }

    //反馈信息
    public Observable<Object> submitFeedbackInfo(String content, String contactStr) {
        //  args body请求添加自定义参数
        HashMap<String,Object> paramsMap = new HashMap<>();
        // mobile carries whatever contact text the user typed. packageName, version and device
        // identify the build and handset, and appType is the fixed APPTYPE label.
        paramsMap.put("content",content);
        paramsMap.put("mobile", contactStr);
        paramsMap.put("packageName", GetPackageName.getPackageName());
        paramsMap.put("version", GetPackageName.getVerName());
        paramsMap.put("device", android.os.Build.MODEL);
        paramsMap.put("appType", APPTYPE);

        return RequestClient.getMongoServerAPI().onFeedback(paramsMap).map(new HttpResultFunc<>());
    }

    public Observable<Object> postUcReadLog(String jArray) {
        // jArray is sent unchanged as a JSON body. The token and device fields go as separate
        // arguments, and getIMEI is passed even when it is null, unlike the map-based calls.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jArray);
        return RequestClient.getUcFlowServerAPI()
                .postUcReadLog(requestBody, SharePreferencesUtils.getUcToken(WeatherApplication.context()),UC_APP_ANME,getDeviceId.getDeviceId(),
                        deviceType,version,getDeviceId.getIMEI(),mNetTool.getCurrentNetType(WeatherApplication.context()))
                .map(new UcHttpResultFunc<>());
    }

    /**
     * Sends the same device and token parameters as getUcFlowInfo, but is uncached and never adds
     * city_name.
     */
    public Observable<Channels> getUCChannels() {
        //  args 给请求添加自定义参数
        HashMap<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("app",UC_APP_ANME);
        paramsMap.put("dn",getDeviceId.getDeviceId());
        paramsMap.put("fr", deviceType);
        paramsMap.put("ve", version);
        String imei = getDeviceId.getIMEI();
        if (imei!=null){
            paramsMap.put("imei", imei);
        }
        paramsMap.put("nt",mNetTool.getCurrentNetType(WeatherApplication.context()));
        paramsMap.put("access_token", SharePreferencesUtils.getUcToken(WeatherApplication.context()));
        // 异步网络请求
        return RequestClient.getUcFlowServerAPI().getUCChannels(paramsMap).map(new UcHttpResultFunc<>());
    }

    /**
     * Sends city and district for a location lookup, without caching.
     */
    public Observable<LocationServiceCity> getLocationServiceCity(String city, String district) {

        //  args 给请求添加自定义参数
        HashMap<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("district",district);
        paramsMap.put("city",city);

        return RequestClient.getServerAPI().getCityByLocation(paramsMap).map(new HttpResultFunc<>());
    }
}
