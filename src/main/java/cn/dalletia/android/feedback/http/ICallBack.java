/*
 * Receives either the raw result text of a request or an error message.
 */
package cn.dalletia.android.feedback.http;

public interface ICallBack {

    void onSuccess(String result);

    void onFailed(String error);
}
