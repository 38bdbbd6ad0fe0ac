/*
 * Concrete request type that binds the self-type to itself and adds nothing to BaseRequest.
 */
package com.brisafen.http.net.request;

/**
 * 参数以 json 对象提交的请求
 */
public final class JsonRequest extends BaseRequest<JsonRequest> {

    public JsonRequest(String url) {
        super(url);
    }
}
