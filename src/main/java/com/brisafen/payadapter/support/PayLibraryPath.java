/*
 * Maps a pay type to a class name whose presence shows that the matching SDK is compiled in;
 * PayHelper checks that name before it creates a manager.
 */
package com.brisafen.payadapter.support;

/**
 * desc: 支付配置路径
 */
final class PayLibraryPath {
    public static final String LIBRARY_PATH_PAY_HUAWEI = "com.huawei.hms.support.api.pay.HuaweiPayApi";
    public static final String LIBRARY_PATH_PAY_ALIPAY = "com.alipay.sdk.app.PayTask";
    public static final String LIBRARY_PATH_PAY_WECHAT = "com.tencent.mm.opensdk.openapi.IWXAPI";

    // payType: 1 华为，2 支付宝，3 微信
    static String getPayLibraryPath(int payType) {
        // Stays null for any pay type other than 1, 2 or 3.
        String libraryPath = null;
        switch (payType) {
            case 1:
                libraryPath = LIBRARY_PATH_PAY_HUAWEI;
                break;
            case 2:
                libraryPath = LIBRARY_PATH_PAY_ALIPAY;
                break;
            case 3:
                libraryPath = LIBRARY_PATH_PAY_WECHAT;

                break;
            default:
                break;
        }
        return libraryPath;
    }
}
