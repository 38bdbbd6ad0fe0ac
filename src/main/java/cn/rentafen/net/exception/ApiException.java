package cn.rentafen.net.exception;

/**
 * A reply of the weather or news API whose envelope carries an error code.
 */
public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
