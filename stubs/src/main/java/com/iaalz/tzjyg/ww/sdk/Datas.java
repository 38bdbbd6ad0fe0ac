// Stand-in for the Quying ad SDK (obfuscated package as the adapters call it): no ad server here, so every load answers with no fill.
package com.iaalz.tzjyg.ww.sdk;

import android.view.View;

import com.iaalz.tzjyg.ww.sdk.Interfaces.RDInterface;

public class Datas {
    private final String appId;

    private Datas(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;

        public static Builder create() {
            return new Builder();
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setPermission(boolean permission) {
            return this;
        }

        public Datas build() {
            return new Datas(appId);
        }
    }

    /** One delivered native ad; never made here, as nothing fills. */
    public abstract static class NativeObject {
        public static NativeObject create(Object ad) {
            return (NativeObject) ad;
        }

        public abstract View render();

        public abstract void destroy();

        public abstract void setNativeListener(RDInterface listener);
    }
}
