/*
 * Maps each login type string to the fully qualified name of a class from that provider's library,
 * which LoginHelper passes to ClassUtils.isLibraryCompile to decide whether to build a real
 * manager. The type strings are the same ones LoginManagerFactory switches on.
 */
package com.brisafen.thirdpartadapter.support;

/**
 * desc  : 登录类型对应的第三方库类路径
 */
final class LoginLibraryPath {

    /**
     * Public because LoginHelper.init, connect and destroy check the Mob and Huawei libraries
     * directly, without going through a login type.
     */
    public static final String LIBRARY_PATH_MOB_SHARE_SDK = "com.mob.MobSDK";
    private static final String LIBRARY_PATH_QQ = "cn.sharesdk.tencent.qq.QQ";
    private static final String LIBRARY_PATH_WECHAT = "cn.sharesdk.wechat.friends.Wechat";
    private static final String LIBRARY_PATH_SINA = "cn.sharesdk.sina.weibo.SinaWeibo";
    public static final String LIBRARY_PATH_HUAWEI = "com.huawei.hms.support.api.hwid.HuaweiIdApi";
    private static final String LIBRARY_PATH_GOOGLE = "com.google.android.gms.auth.api.signin.GoogleSignInClient";
    private static final String LIBRARY_PATH_FACEBOOK = "com.facebook.login.LoginManager";

    /**
     * 获取登录类对应的类路径
     *
     * @param loginType loginType
     * @return libraryPath
     */
    static String getLoginLibraryPath(String loginType) {
        // A null type returns here because a switch on a null String throws NullPointerException.
        if (loginType == null) {
            return null;
        }

        // Stays null for any type that matches no case, so an unknown type also yields null.
        String libraryPath = null;
        switch (loginType) {
            case "qq": {
                libraryPath = LIBRARY_PATH_QQ;
                break;
            }

            case "wechat": {
                libraryPath = LIBRARY_PATH_WECHAT;
                break;
            }

            case "sina": {
                libraryPath = LIBRARY_PATH_SINA;
                break;
            }

            case "huawei": {
                libraryPath = LIBRARY_PATH_HUAWEI;
                break;
            }

            case "google": {
                libraryPath = LIBRARY_PATH_GOOGLE;
                break;
            }

            case "facebook": {
                libraryPath = LIBRARY_PATH_FACEBOOK;
                break;
            }
        }

        return libraryPath;
    }
}
