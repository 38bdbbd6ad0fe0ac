/*
 * Builds one process-wide Retrofit instance on top of an OkHttp client. The client has a 100 MB
 * disk cache, an interceptor that signs each request and adds common headers, and a cache
 * interceptor registered both as an application interceptor and as a network interceptor. Debug
 * builds also get body-level logging. getServiceApi creates service proxies from that one
 * instance. setUserManager supplies the login state that the header interceptor reads to decide
 * whether to add an Authorization header or to answer a user-API call with a local 401.
 */
package com.brisafen.support.net;

import android.os.Build;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;

import com.belrivel.control.ProxyManger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brisafen.base.BaseApplication;
import com.brisafen.base.BuildConfig;
import com.brisafen.support.Config;
import com.brisafen.support.utils.AppUtils;
import com.brisafen.support.utils.CIBNSignUtils;
import com.brisafen.support.utils.IUserManager;
import com.brisafen.support.utils.LogUtils;
import com.brisafen.support.utils.MachineManager;
import com.brisafen.support.utils.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitApi {

    private static final String TAG = "RetrofitApi";

    /**
     * Holder idiom: the JVM builds INSTANCE once, the first time either static method touches this
     * class, so construction is lazy.
     */
    private static class SingletonHolder {
        private static final RetrofitApi INSTANCE = new RetrofitApi();
    }

    private Retrofit mRetrofit;


    /**
     * 100 * 1024 * 1024 is 104,857,600 bytes of cache. Application interceptors run in the order
     * they are added: signing first, then the cache rewrite, then debug logging, so the log shows
     * the final headers. The network copy of HttpCacheInterceptor runs only for calls that
     * actually reach the network, where it rewrites the Cache-Control that OkHttp stores.
     */
    private RetrofitApi() {
        //设置缓存路径
        File httpCacheDirectory = new File(BaseApplication.getAppContext().getCacheDir(), "cache");
        //设置缓存100M
        Cache cache = new Cache(httpCacheDirectory, 100 * 1024 * 1024);
        //设置Client
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .readTimeout(15_000, TimeUnit.MILLISECONDS)
                .connectTimeout(15_000, TimeUnit.MILLISECONDS)
                .addInterceptor(getPublicHeaderInterceptor())
                .addInterceptor(new HttpCacheInterceptor())
                .addNetworkInterceptor(new HttpCacheInterceptor())
                .cache(cache);
        if (BuildConfig.DEBUG) {
            okHttpClientBuilder.addInterceptor(createLogInterceptor());
        }
        OkHttpClient okHttpClient = okHttpClientBuilder.build();
        ProxyManger.getInstance().add(okHttpClient);
        //设置日期
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .serializeNulls()
                .create();
        // Relative service paths such as api/oss/auth are resolved against this base URL.
        mRetrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(Config.NetWorkConfig.BASE_URL)
                .build();
    }

    /**
     * Logs full request and response bodies at error level; it is only added when
     * BuildConfig.DEBUG is true.
     */
    private Interceptor createLogInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(@NonNull String message) {
                Log.e(TAG, message);
            }
        });
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return httpLoggingInterceptor;
    }

    /**
     * This stays null until setUserManager is called, and the header interceptor treats null as
     * logged out.
     */
    private IUserManager mUserManager;

    /**
     * Calling this is enough to trigger construction of the singleton if nothing has done so yet.
     */
    public static void setUserManager(IUserManager manager) {
        SingletonHolder.INSTANCE.mUserManager = manager;
    }

    /**
     * Each call asks Retrofit for a fresh proxy of the interface; all proxies share one client and
     * cache.
     */
    public static <T> T getServiceApi(Class<T> clazz) {
        return SingletonHolder.INSTANCE.mRetrofit.create(clazz);
    }

    /**
     * Collects the fixed device and app fields and, for GET requests, the query parameters into
     * one map. It signs that map, then copies the values into request headers.
     */
    private Interceptor getPublicHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Map<String, String> signMap = new HashMap<>();
                signMap.put("machine", MachineManager.instance().getMachine(BaseApplication.getAppContext()));
                signMap.put("terminal", "0");
                signMap.put("version", AppUtils.getAppVersionName());
                // The timestamp is in milliseconds and is part of the signed input.
                signMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
                signMap.put("authAppId", "2001");
                // Only GET query parameters join the signed set; form fields of POST bodies are
                // not signed. For a repeated name, queryParameter returns only the first value.
                if (request.method().equals("GET")) {
                    HttpUrl.Builder urlBuilder = request.url().newBuilder();
                    HttpUrl url = urlBuilder.build();
                    Set<String> paramNames = url.queryParameterNames();
                    for (String paramName : paramNames) {
                        String paramValue = url.queryParameter(paramName);
                        signMap.put(paramName, paramValue);
                    }
                }
                // The signature is computed before sign, appId, device and app are added, so those
                // four values are not covered by it.
                String sign = CIBNSignUtils.encodeParams(signMap);
                signMap.put("sign", sign);
                signMap.put("appId", "2015");
                signMap.put("device", Build.MODEL);
                signMap.put("app", BaseApplication.getAppContext().getPackageName());
                // addHeader appends values, so a header of the same name already on the request is
                // kept alongside these.
                Request.Builder newBuilder = request.newBuilder()
                        .addHeader("device", signMap.get("device"))
                        .addHeader("machine", signMap.get("machine"))
                        .addHeader("appId", signMap.get("appId"))
                        .addHeader("terminal", signMap.get("terminal"))
                        .addHeader("version", signMap.get("version"))
                        .addHeader("app", signMap.get("app"))
                        .addHeader("timestamp", signMap.get("timestamp"))
                        .addHeader("authAppId", signMap.get("authAppId"))
                        .addHeader("sign", signMap.get("sign"));


                // The URL as originally requested is used for the prefix test against the user API
                // base below.
                String oldUrl = request.url().toString();
                GetEquipmentInfo getEquipmentInfo = new GetEquipmentInfo();


                // The session is sent Base64-encoded with NO_WRAP so it has no line breaks;
                // header() replaces any Authorization value already present.
                if (mUserManager != null && mUserManager.isLogin()) {
                    newBuilder.header("Authorization",
                            Base64.encodeToString(mUserManager.getSession().getBytes(), Base64.NO_WRAP).trim());
                } else {
                    // Without a login, a user-API call never reaches chain.proceed: a synthetic
                    // 401 with an empty body is returned, so the interceptors after this one and
                    // the network are skipped.
                    if (oldUrl.startsWith(Config.NetWorkConfig.BASE_USER_URL)) {
                        //用户未登陆，且请求的用户接口，不发出请求，直接回 401
                        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                                .code(401).message("用户未登录")
                                .body(ResponseBody.create(null, "")).build();
                    }
                }
                return chain.proceed(newBuilder.build());
            }
        };
    }

    /**
     * Each field holds a label followed by the matching android.os.Build value read when an
     * instance is built; romname and romversion are left null.
     */
    public class GetEquipmentInfo {
        String product = "产品 : " + android.os.Build.PRODUCT;
        String cpu = " CPU_ABI : " + android.os.Build.CPU_ABI;
        String tags = " 标签 : " + android.os.Build.TAGS;
        String version_codes_base = " VERSION_CODES.BASE: 1";
        String model = " 型号 : " + android.os.Build.MODEL;
        String sdk = " SDK : " + android.os.Build.VERSION.SDK_INT;
        String androidversion = " Android 版本 : " + android.os.Build.VERSION.RELEASE;
        String device = " 驱动 : " + android.os.Build.DEVICE;
        String display = " DISPLAY: " + android.os.Build.DISPLAY;
        String brand = " 品牌 : " + android.os.Build.BRAND;
        String board = " 基板 : " + android.os.Build.BOARD;
        String sign = " 设备标识 : " + android.os.Build.FINGERPRINT;
        String id = " 版本号 : " + android.os.Build.ID;
        String maker = " 制造商 : " + android.os.Build.MANUFACTURER;
        String user = " 用户 : " + android.os.Build.USER;
        String cpu2 = " CPU_ABI2 : " + android.os.Build.CPU_ABI2;
        String hardware = " 硬件 : " + android.os.Build.HARDWARE;
        String host = " 主机地址 :" + android.os.Build.HOST;
        String unknown = " 未知信息 : unknown";
        String type = " 版本类型 : " + android.os.Build.TYPE;
        String time = " 时间 : " + String.valueOf(android.os.Build.TIME);
        String radio = " Radio : " + android.os.Build.RADIO;
        String serial = " 序列号 : " + android.os.Build.SERIAL;
        String romname;
        String romversion;

        GetEquipmentInfo() {
        }
    }

    /**
     * 网络拦截器
     */
    class HttpCacheInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Offline, the request is switched to FORCE_CACHE, so OkHttp serves only cached data
            // and answers 504 when nothing is cached. Online, a "replace" header redirects the
            // call to another server.
            Request request = chain.request();
            if (!NetworkUtils.isConnected()) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
                LogUtils.d("Okhttp", "no network");
            } else {
                Request.Builder builder = request.newBuilder();
                // Only the first "replace" value counts, and only its scheme, host and port are
                // used. The first path segment of the original URL is dropped, so a path
                // /api/oss/auth becomes /oss/auth on the new host.
                List<String> serviceObjs = request.headers("replace");
                if (null != serviceObjs && serviceObjs.size() != 0) {
                    String newUrl = serviceObjs.get(0);
                    // Stripping the header means the server never sees it, and the
                    // network-interceptor pass finds no header, so the path is not shortened a
                    // second time.
                    builder.removeHeader("replace");
                    HttpUrl oldHttpUrl = request.url();
                    HttpUrl newBaseUrl = HttpUrl.parse(newUrl);
                    HttpUrl newFullUrl = oldHttpUrl
                            .newBuilder()
                            .scheme(newBaseUrl.scheme())
                            .host(newBaseUrl.host())
                            .port(newBaseUrl.port())
                            .removePathSegment(0)
                            .build();
                    request = builder
                            .url(newFullUrl)
                            .build();
                    Log.e("Url", "intercept: " + newFullUrl.toString());
                }
            }
            Response originalResponse = chain.proceed(request);
            if (NetworkUtils.isConnected()) {
                String cacheControl = request.cacheControl().toString();
                return originalResponse.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // Offline, max-stale is 60 * 60 * 24 * 28 = 2,419,200 seconds, which lets cached
                // answers up to 28 days stale be used.
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 28)
                        .removeHeader("Pragma")
                        .build();
            }

        }
    }
}
