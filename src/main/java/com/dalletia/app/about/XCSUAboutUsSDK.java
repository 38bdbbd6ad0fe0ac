package com.dalletia.app.about;

import android.app.Application;
import android.content.Context;

import com.dalletia.app.about.activity.AboutUsActivity;

/**
 * Entry of the about-us module: the app gives its protocol links once, then opens the screen.
 * <pre>XCSUAboutUsSDK.create().protocolUrl(userUrl, privacyUrl).init(application);</pre>
 */
public final class XCSUAboutUsSDK {
    private String userProtocolUrl;
    private String privacyProtocolUrl;
    private AboutUsSpec.OnLayoutCreateListener layoutCreateListener;

    private XCSUAboutUsSDK() {
    }

    public static XCSUAboutUsSDK create() {
        return new XCSUAboutUsSDK();
    }

    public XCSUAboutUsSDK protocolUrl(String userProtocolUrl, String privacyProtocolUrl) {
        this.userProtocolUrl = userProtocolUrl;
        this.privacyProtocolUrl = privacyProtocolUrl;
        return this;
    }

    /** Called with the about screen's root view once it is built, e.g. to add views of the app's own. */
    public XCSUAboutUsSDK layoutCreateListener(AboutUsSpec.OnLayoutCreateListener listener) {
        this.layoutCreateListener = listener;
        return this;
    }

    public void init(Application application) {
        AboutUsSpec.init(application, userProtocolUrl, privacyProtocolUrl, layoutCreateListener);
    }

    public static void startAboutUs(Context context) {
        AboutUsActivity.start(context);
    }
}
