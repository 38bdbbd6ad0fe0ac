/*
 * Pairs a layout resource id with the XmlViewDelegate that is told about the view created from
 * that layout. Both values are fixed at construction, since the class has no setters.
 */
package com.dalletia.onekeylogin.support.ui;

import com.dalletia.onekeylogin.support.callback.XmlViewDelegate;

public class AuthCustomXmlConfig {

    private int layoutRes;

    private XmlViewDelegate mXmlViewDelegate;

    public AuthCustomXmlConfig(int layoutRes, XmlViewDelegate delegate) {
        this.layoutRes = layoutRes;
        this.mXmlViewDelegate = delegate;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public XmlViewDelegate getXmlViewDelegate() {
        return mXmlViewDelegate;
    }
}
