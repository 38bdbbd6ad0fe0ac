/*
 * Request whose body is the JSON text encoded with the request's params encoding and labelled as
 * JSON in that charset.
 */
package com.belrivel.simple.http.net;

import com.belrivel.simple.http.IRequest;

import java.io.IOException;
import java.util.Map;

/**
 * Sends the given JSON text as the body.
 */
public class JsonRequest extends IRequest<JsonRequest> {

    private final String json;

    public JsonRequest(String url, String json) {
        super(url);
        this.json = json;
    }

    @Override
    public String getContentType() {
        return "application/json; charset=" + getParamsEncoding();
    }

    @Override
    public byte[] getBody() throws IOException {
        // A null json gives a null body, which BasicNetwork sends as an empty one.
        return json == null ? null : json.getBytes(getParamsEncoding());
    }

    @Override
    protected byte[] encodeParameters(Map<String, Object> params, String paramsEncoding) throws IOException {
        return getBody();
    }
}
