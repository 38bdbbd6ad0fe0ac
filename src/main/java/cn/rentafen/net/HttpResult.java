package cn.rentafen.net;

/**
 * Envelope of the weather server's replies: code 0 is success, data holds the answer.
 */
public class HttpResult<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
