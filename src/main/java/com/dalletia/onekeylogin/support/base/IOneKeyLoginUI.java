/*
 * Configures the authorization page with a whole-page config, a click listener, and custom XML
 * layouts or views that can be removed again. YuYanOneKeyLogin implements setAuthUIConfig by
 * applying the base config and then its extras.
 */
package com.dalletia.onekeylogin.support.base;

import com.dalletia.onekeylogin.support.callback.OnAuthPageUIClickListener;
import com.dalletia.onekeylogin.support.ui.AuthCustomViewConfig;
import com.dalletia.onekeylogin.support.ui.AuthCustomXmlConfig;
import com.dalletia.onekeylogin.support.ui.AuthPageUiConfig;

public interface IOneKeyLoginUI {

    void setAuthUIConfig(AuthPageUiConfig uiConfig);

    void setUIClickListener(OnAuthPageUIClickListener uiClickListener);

    void addAuthRegisterXmlConfig(AuthCustomXmlConfig config);

    void addAuthCustomViewConfig(String id, AuthCustomViewConfig viewConfig);

    void removeAuthRegisterXmlConfig();

    void removeAuthRegisterViewConfig();
}
