/*
 * The three outcomes of a third-party login: success with a ThirdLoginMessage, error with a
 * message, or cancel.
 */
package com.brisafen.thirdpartadapter.support;

import com.brisafen.thirdpartadapter.support.bean.ThirdLoginMessage;

/**
 * desc  : 第三方登录结果回调
 */
public interface OnLoginResultListener {

    void onSuccess(ThirdLoginMessage thirdLoginMessage);

    void onError(String errorMessage);

    void onCancel();
}
