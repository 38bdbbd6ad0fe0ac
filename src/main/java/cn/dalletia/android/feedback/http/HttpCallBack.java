/*
 * Parses a raw response string with Gson into the response type named by the subclass's type
 * argument. Codes 200 or 0 go to onSuccess(T); any other code goes to onFail. Transport errors go
 * straight to onFail.
 */
package cn.dalletia.android.feedback.http;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class HttpCallBack<T extends BaseResponse> implements ICallBack {

    public static final int SUC_CODE = 200;
    public static final int SUC_CODE_OTHER = 0;

    @Override
    public void onSuccess(String result) {
        Class<T> clz = analysisClassInfo(this);
        Gson gson = new Gson();
        T t;
        try {
            t = gson.fromJson(result, clz);
        } catch (Exception e) {
            onFail("json 解析失败");
            return;
        }

        if (t != null && (t.getCode() == SUC_CODE || t.getCode() == SUC_CODE_OTHER)) {
            onSuccess(t);
        } else {
            onFail(t != null ? t.getMessage() : "json 解析失败");
        }
    }

    @Override
    public void onFailed(String error) {
        onFail(error);
    }

    public abstract void onFail(String errorMessage);

    public abstract void onSuccess(T data);

    /**
     * Reads the first type argument of the direct generic superclass. This works only for a
     * subclass that names a concrete type, such as an anonymous new HttpCallBack<SomeResponse>()
     * {}; otherwise it throws IllegalArgumentException.
     */
    private Class<T> analysisClassInfo(Object object) {
        try {
            Type objectType = object.getClass().getGenericSuperclass();
            return (Class<T>) ((ParameterizedType) objectType).getActualTypeArguments()[0];
        } catch (Exception e) {
            throw new IllegalArgumentException("对象解析失败");
        }
    }

}
