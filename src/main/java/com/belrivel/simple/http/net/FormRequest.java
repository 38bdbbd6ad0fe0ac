/*
 * Sends parameters as a URL-encoded form. The content type is application/x-www-form-urlencoded,
 * and the body is the string UrlUtils.buildParams makes from the map, turned into bytes.
 */
package com.belrivel.simple.http.net;

import com.belrivel.simple.http.IRequest;
import com.belrivel.simple.http.support.UrlUtils;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

public class FormRequest extends IRequest<JsonRequest> {
    private String boundary = UUID.randomUUID().toString(); //边界

    public FormRequest(String url) {
        super(url);
    }

    @Override
    public String getContentType() {
        return "application/x-www-form-urlencoded";
    }

    @Override
    protected byte[] encodeParameters(Map<String, Object> params, String paramsEncoding) throws IOException {
        String paramsStr = UrlUtils.buildParams(params);
        return paramsStr.getBytes();
    }
}
