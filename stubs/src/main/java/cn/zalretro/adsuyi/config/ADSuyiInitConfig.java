// Stand-in for the ADSuyi ad SDK: no ad server here, so every load answers with no fill.
package cn.zalretro.adsuyi.config;

/**
 * This stub ignores the arguments of agreePrivacyStrategy and filterThirdQuestion; only appId and
 * debug reach the built config.
 */
public class ADSuyiInitConfig {
    private final String appId;
    private final boolean debug;

    private ADSuyiInitConfig(Builder builder) {
        appId = builder.appId;
        debug = builder.debug;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private String appId;
        private boolean debug;

        public Builder appId(String appId) { this.appId = appId; return this; }
        public Builder agreePrivacyStrategy(boolean agree) { return this; }
        public Builder debug(boolean debug) { this.debug = debug; return this; }
        public Builder filterThirdQuestion(boolean filter) { return this; }

        public ADSuyiInitConfig build() {
            return new ADSuyiInitConfig(this);
        }
    }
}
