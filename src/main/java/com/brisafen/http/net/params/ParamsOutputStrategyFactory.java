/*
 * Chooses the parameter writer for a request, either from the content-type prefix or from the
 * request class, with plain form encoding as the default.
 */
package com.brisafen.http.net.params;

import android.text.TextUtils;

import com.brisafen.http.net.request.BaseRequest;
import com.brisafen.http.net.request.JsonRequest;
import com.brisafen.http.net.request.MultipartRequest;

/**
 * @description ：请求参数输出方式工厂类
 */
public class ParamsOutputStrategyFactory {

    public static BaseParamsOutputStrategy getParamsOutputStrategy(String contentType) {
        BaseParamsOutputStrategy strategy;
        // A prefix match also accepts values with parameters, e.g. "multipart/form-data;
        // boundary=x"; a null or empty content type falls through to the form writer.
        if (!TextUtils.isEmpty(contentType) && contentType.startsWith("multipart/form-data")) {
            // 文件表单形式
            strategy = new MultipartFormParamsOutputStrategy();
        } else if (!TextUtils.isEmpty(contentType) && contentType.startsWith("application/json")) {
            // Json形式
            strategy = new JsonParamsOutputStrategy();
        } else {
            // 默认，普通表单提交
            strategy = new FormParamsOutputStrategy();
        }
        return strategy;
    }

    public static BaseParamsOutputStrategy getParamsOutputStrategy(BaseRequest request) {
        BaseParamsOutputStrategy strategy;
        // Any request that is neither a MultipartRequest nor a JsonRequest, including FormRequest
        // or null, gets the form writer.
        if (request instanceof MultipartRequest) {
            // 文件表单形式
            strategy = new MultipartFormParamsOutputStrategy();
        } else if (request instanceof JsonRequest) {
            // Json形式
            strategy = new JsonParamsOutputStrategy();
        } else {
            // 默认，普通表单提交
            strategy = new FormParamsOutputStrategy();
        }
        return strategy;
    }
}
