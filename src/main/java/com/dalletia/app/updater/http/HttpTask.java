/*
 * Wraps the update-check endpoint. It lazily creates `UpdaterApi` from `HttpClient`'s Retrofit,
 * and `checkUpdate` enqueues the asynchronous request and maps its outcome onto a
 * `ResultCallback`. Because `HttpClient` builds Retrofit on a worker thread, the API may not exist
 * yet when this object is constructed, so `checkUpdateApi` retries creation on every check and
 * reports failure to the callback if it is still missing. Each path through `checkUpdate` calls
 * `onFinish` after either `onResponse` or `onFailure`.
 */
package com.dalletia.app.updater.http;

import com.dalletia.app.updater.http.bean.AppUpdaterBean;
import com.dalletia.app.updater.http.bean.ResponseThrowable;
import com.dalletia.app.updater.http.url.UpdaterApi;
import com.dalletia.app.updater.listener.ResultCallback;
import com.dalletia.app.updater.utils.base.LogUtils;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpTask {
    private static volatile HttpTask instance;
    private UpdaterApi updaterApi;

    public static HttpTask getInstance(){

        if (instance==null){
            synchronized (HttpTask.class){
                if (instance==null){
                    instance=new HttpTask();
                }
            }
        }

        return instance;
    }

    /**
     * Public, so instances besides the singleton can exist; each tries once here and may leave
     * `updaterApi` null.
     */
    public HttpTask(){
        createUpdateApi();
    }

    public void checkUpdate(ResultCallback<AppUpdaterBean> resultCallback){
        // `true` means the API is missing and the callback has already been sent `onFailure` and
        // `onFinish`.
        if (checkUpdateApi(resultCallback)) return;

        Call<ServerResponse<AppUpdaterBean>> call=updaterApi.getUpdateConfig();
        call.enqueue(new Callback<ServerResponse<AppUpdaterBean>>() {
            @Override
            public void onResponse(Call<ServerResponse<AppUpdaterBean>> call, Response<ServerResponse<AppUpdaterBean>> response) {
                // Retrofit gives a null body for non-2xx responses, which the block below treats
                // as an HTTP-level failure.
                ServerResponse<AppUpdaterBean> result=response.body();

                if (result==null){
                    String log=String.format("checkUpdate error \n错误码:%s \n错误信息:%s",response.code(),response.message());
                    LogUtils.e(log);

                    resultCallback.onFailure(new ResponseThrowable(response.code(),response.message()));
                    resultCallback.onFinish();
                    return;
                }

                AppUpdaterBean updaterBean=null;
                // Server code 0 is success. Any other code still goes to `onResponse`, not
                // `onFailure`, but with null data. For example, code 1 produces `onResponse(null)`
                // and then the error log further down.
                if (result!=null&&result.getCode()==0){
                    updaterBean=result.getData();
                }
                resultCallback.onResponse(updaterBean);

                if (result!=null&&result.getCode()==0){
                    String log=new Gson().toJson(result.getData());
                    LogUtils.e(log);
                }

                if (result!=null&&result.getCode()!=0){
                    String log=String.format("checkUpdate error \n错误码:%s \n错误信息:%s",result.getCode(),result.getMessage());
                    LogUtils.e(log);
                }

                resultCallback.onFinish();
            }

            @Override
            public void onFailure(Call<ServerResponse<AppUpdaterBean>> call, Throwable t) {
                String log=String.format("checkUpdate error \n错误码:-1 \n错误信息:%s",t.getMessage());
                LogUtils.e(log);

                resultCallback.onFailure(new ResponseThrowable(-1,t.getMessage(),t));
                resultCallback.onFinish();
            }
        });
    }

    /**
     * Synchronized on this object, so concurrent checks do not both build the API. A null callback
     * is tolerated: the method only returns `true` without notifying anyone.
     */
    public synchronized  <T> boolean checkUpdateApi(ResultCallback<T> resultCallback){
        createUpdateApi();

        if (updaterApi==null){
            if (resultCallback!=null){
                resultCallback.onFailure(new ResponseThrowable(-1,"Retrofit has not been initialized"));
                resultCallback.onFinish();
            }
            return true;
        }

        return false;
    }

    /**
     * Creates the API at most once. After that it keeps its first Retrofit, even if a later
     * `HttpClient.init` posts a new one.
     */
    private void createUpdateApi(){
        if (updaterApi==null){
            Retrofit retrofit= HttpClient.getInstance().getRetrofit();

            if (retrofit!=null){
                updaterApi=retrofit.create(UpdaterApi.class);
            }
        }
    }
}
