/*
 * Creates the concrete login manager for a login type string. LoginHelper calls it only after the
 * provider's class path check passes; the Fragment overload resolves the host activity and
 * delegates to the activity version.
 */
package com.brisafen.thirdpartadapter.support;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brisafen.thirdpartadapter.facebook.FacebookLoginManager;
import com.brisafen.thirdpartadapter.google.GoogleLoginManager;
import com.brisafen.thirdpartadapter.huawei.HuaweiLoginManager;
import com.brisafen.thirdpartadapter.qq.QQLoginManager;
import com.brisafen.thirdpartadapter.sina.SinaLoginManager;
import com.brisafen.thirdpartadapter.wechat.WeChatLoginManager;

import java.util.Objects;

/**
 * desc  : 登录处理工厂类
 */
class LoginManagerFactory {

    /**
     * 新建对应的登录管理对象
     *
     * @param activity  activity
     * @param loginType 登录类型
     * @return 登录管理对象
     */
    static BaseThirdPartLoginManager newLoginManager(FragmentActivity activity, String loginType) {
        // An unrecognised type matches no case and returns null, while a null type throws
        // NullPointerException at the switch.
        BaseThirdPartLoginManager manager = null;
        // The case strings are the same keys LoginLibraryPath maps, so every type with a known
        // class path gets a manager here.
        switch (loginType) {
            case "qq": {
                manager = new QQLoginManager(activity);
                break;
            }

            case "wechat": {
                manager = new WeChatLoginManager(activity);
                break;
            }

            case "sina": {
                manager = new SinaLoginManager(activity);
                break;
            }

            case "huawei": {
                manager = new HuaweiLoginManager(activity);
                break;
            }

            case "google": {
                manager = new GoogleLoginManager(activity);
                break;
            }

            case "facebook": {
                manager = new FacebookLoginManager(activity);
                break;
            }
        }

        return manager;
    }

    /**
     * 新建对应的登录管理对象
     *
     * @param fragment      fragment
     * @param loginTypeName 登录类型
     * @return 登录管理对象
     */
    static BaseThirdPartLoginManager newLoginManager(Fragment fragment, String loginTypeName) {
        // The fragment must be attached: Objects.requireNonNull throws NullPointerException if
        // getActivity returns null, before any manager is built.
        return LoginManagerFactory.newLoginManager(Objects.requireNonNull(fragment.getActivity()), loginTypeName);
    }
}
