package cn.rentafen.database.entity.ucnews;

import cn.rentafen.net.exception.ApiException;

import rx.functions.Func1;

/**
 * Unwraps the news flow envelope: its data on code 0, else an ApiException carrying the code
 * (-1: the token is invalid and must be fetched again).
 */
public class UcHttpResultFunc<T> implements Func1<UcHttpResult<T>, T> {

    @Override
    public T call(UcHttpResult<T> result) {
        if (result.getCode() != 0) {
            throw new ApiException(result.getCode(), result.getMsg());
        }
        return result.getData();
    }
}
