/*
 * Builds one Retrofit client for the update-check server on a worker thread and publishes it two
 * ways: through the volatile `retrofit` field and through a LiveData. Callers get the singleton,
 * call `init` with a Context, and then either read `getRetrofit`, which stays null until the
 * worker finishes, or register with `observerRetrofit` to be told when it is ready. The OkHttp
 * interceptor appends app and device query parameters to every request. It reads the stored
 * context and `AppUpgradeSpec`'s base config at request time, so `init` must have run before any
 * request goes out.
 */
package com.dalletia.app.updater.http;

import android.content.Context;
import android.os.Build;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dalletia.app.updater.internal.entity.AppUpgradeSpec;
import com.dalletia.app.updater.utils.msconfig.AppUtils;
import com.dalletia.app.updater.utils.msconfig.ThreadManager;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClient {

    /**
     * Used in seconds for the connect, write and read timeouts alike.
     */
    private static final long TIME_OUT=10;

    /**
     * The one setting for the update-check server.
     */
    public static final String BASE_URL="http://127.0.0.1:18088/";

    private static volatile HttpClient INSTANCE;

    private Context context;
    private volatile Retrofit retrofit;

    /**
     * Double-checked locking; the volatile field makes the instance fully built before other
     * threads see it.
     */
    public static HttpClient getInstance(){

        if (INSTANCE==null){
            synchronized (HttpClient.class){
                if (INSTANCE==null){
                    INSTANCE=new HttpClient();
                }
            }
        }

        return INSTANCE;
    }

    /**
     * Carries the built Retrofit to observers; it has no value until the worker in `init` posts
     * one.
     */
    private final MutableLiveData<Retrofit> retrofitLiveData =new MutableLiveData<>();

    /**
     * Returns at once, before Retrofit exists. Calling `init` again builds and posts a new
     * Retrofit that replaces the field's old one.
     */
    public HttpClient init(Context context){
        this.context=context;

        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient.Builder builder=new OkHttpClient().newBuilder();

                builder.addInterceptor(getInterceptor())
                        .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                        .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                        .readTimeout(TIME_OUT, TimeUnit.SECONDS);

                retrofit = new Retrofit.Builder()
                        .baseUrl(BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(builder.build())
                        .build();
                // `postValue` is used because this runs off the main thread; observers are then
                // called on the main thread.
                retrofitLiveData.postValue(retrofit);
            }
        });

        return this;
    }

    private Interceptor getInterceptor(){
        // Runs for every request, so the values below are read fresh each time rather than cached.
        return chain -> {

            String channel=Build.BRAND;
            // Only the brand is null-checked before lowercasing; the other parameters are passed
            // as their getters return them.
            if (channel!=null){
                channel=channel.toLowerCase();
            }

            Request originalRequest=chain.request();
            // `addQueryParameter` appends, so a request that already has one of these names ends
            // up carrying it twice.
            HttpUrl httpUrl=originalRequest
                    .url()
                    .newBuilder()
                    .addQueryParameter("app", context.getPackageName())
                    .addQueryParameter("phone", Build.MODEL)
                    .addQueryParameter("version", AppUtils.getVersionName(context))
                    .addQueryParameter("machine", AppUpgradeSpec.getInstance().baseConfig.getMachine())
                    .addQueryParameter("channel", channel)
                    .addQueryParameter("umengChannel", AppUpgradeSpec.getInstance().baseConfig.getUmengChannel())
                    .addQueryParameter("system", "android")
                    .build();

            Request.Builder builder=originalRequest.newBuilder().url(httpUrl);
            return chain.proceed(builder.build());
        };
    }

    /**
     * Null until the worker started by `init` has assigned it.
     */
    public Retrofit getRetrofit() {
        return retrofit;
    }

    public Context getApplication(){
        return context;
    }

    /**
     * `observeForever` is not tied to any lifecycle: the observer stays registered until it is
     * removed. If a Retrofit was already posted, the observer receives it straight away.
     */
    public void observerRetrofit(Observer<Retrofit> observer){
        retrofitLiveData.observeForever(observer);
    }
}
