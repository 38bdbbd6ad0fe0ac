/*
 * Serialises the request's parameter map as one JSON object in UTF-8 and declares the body with a
 * JSON content type.
 */
package com.brisafen.http.net.params;

import com.brisafen.http.net.request.BaseRequest;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 参数写成一个 json 对象
 */
public class JsonParamsOutputStrategy extends BaseParamsOutputStrategy {

    @Override
    protected void onWriteParams(OutputStream httpBos, BaseRequest request) throws IOException {
        @SuppressWarnings("unchecked")
        Map<String, Object> params = request.getParams();
        // A null map becomes an empty JSONObject, so the body is {} instead of an exception.
        JSONObject json = new JSONObject(params == null ? new HashMap<String, Object>() : params);
        httpBos.write(json.toString().getBytes("UTF-8"));
    }

    @Override
    protected String getContentType() {
        return "application/json; charset=utf-8";
    }
}
