package cn.rentafen.database.entity.ucnews;

/**
 * Envelope of the news flow server's replies: code 0 is success, -1 an invalid or expired token.
 */
public class UcHttpResult<T> {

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
