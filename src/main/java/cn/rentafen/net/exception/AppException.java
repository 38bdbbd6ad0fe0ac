/*
 * Maps any request failure to a fixed user-facing message chosen by the exception's type.
 */
package cn.rentafen.net.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Turns a failure of a request into the message shown to the user.
 */
public class AppException {

    public static String getExceptionMessage(Throwable throwable) {
        // An ApiException already holds the server's own message; an HTTP error embeds its status,
        // so a 500 reply yields a message ending in "(500)"; parse and I/O failures each get one
        // fixed text, and any other type falls through to a generic one.
        if (throwable instanceof ApiException) {
            return throwable.getMessage();
        } else if (throwable instanceof HttpException) {
            return "服务器异常(" + ((HttpException) throwable).code() + ")";
        } else if (throwable instanceof JsonParseException) {
            return "数据解析错误";
        } else if (throwable instanceof IOException) {
            return "网络连接失败,请检查网络";
        }
        return "未知错误";
    }
}
