package cn.rentafen.rx;

import cn.rentafen.net.HttpResult;
import cn.rentafen.net.exception.ApiException;

import rx.functions.Func1;

/**
 * Unwraps the weather server's envelope: its data on code 0, else an ApiException.
 */
public class HttpResultFunc<T> implements Func1<HttpResult<T>, T> {

    @Override
    public T call(HttpResult<T> result) {
        if (result.getCode() != 0) {
            throw new ApiException(result.getCode(), result.getMsg());
        }
        return result.getData();
    }
}
