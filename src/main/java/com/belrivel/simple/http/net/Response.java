package com.belrivel.simple.http.net;

/**
 * Status code and body text of a finished request.
 */
public class Response {

    private final int code;
    private final String body;

    public Response(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
