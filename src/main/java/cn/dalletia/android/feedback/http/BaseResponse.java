package cn.dalletia.android.feedback.http;

/**
 * Envelope of every feedback API answer: {"code":..,"message":..,"data":..}.
 */
public class BaseResponse {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
