package com.dalletia.app.updater.http.url;

import com.dalletia.app.updater.http.ServerResponse;
import com.dalletia.app.updater.http.bean.AppUpdaterBean;

import retrofit2.Call;
import retrofit2.http.GET;

public interface UpdaterApi {

    /**
     * The newer version for the app, version and channel in the query, or data null when the app is
     * up to date.
     */
    @GET("api/app/update")
    Call<ServerResponse<AppUpdaterBean>> getUpdateConfig();
}
