/*
 * Builds the Retrofit interfaces of the app's three servers on demand and keeps one of each for
 * the life of the process. Every instance shares one OkHttp client and uses Gson for bodies and
 * RxJava 1 Observables for calls.
 */
package cn.rentafen.net;

import cn.rentafen.config.Constant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The three APIs of the weather app: its own weather server, the "mongo" server (news token,
 * feedback) and the news flow server. Base URLs are in {@link Constant}.
 */
public class RequestClient {

    /**
     * Shared by all three Retrofit instances, so they use one connection pool and the same
     * 10-second connect and read limits.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    private static ServerAPI serverAPI;
    private static MongoServerAPI mongoServerAPI;
    private static UcFlowServerAPI ucFlowServerAPI;

    /**
     * Called at most once per API, since each getter caches its result, so the three Retrofit
     * instances are created once each.
     */
    private static Retrofit retrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances; later calls return
     * the cached one.
     */
    public static synchronized ServerAPI getServerAPI() {
        if (serverAPI == null) {
            serverAPI = retrofit(Constant.SERVER_URL).create(ServerAPI.class);
        }
        return serverAPI;
    }

    public static synchronized MongoServerAPI getMongoServerAPI() {
        if (mongoServerAPI == null) {
            mongoServerAPI = retrofit(Constant.MONGO_SERVER_URL).create(MongoServerAPI.class);
        }
        return mongoServerAPI;
    }

    public static synchronized UcFlowServerAPI getUcFlowServerAPI() {
        if (ucFlowServerAPI == null) {
            ucFlowServerAPI = retrofit(Constant.UC_FLOW_SERVER_URL).create(UcFlowServerAPI.class);
        }
        return ucFlowServerAPI;
    }
}
