// Stand-in for the ADMobGen ad SDK core: the configuration handed to ADMobGenSDK.initSdk.
package cn.ixdania.admobgensdk.entity;

public class ADMobGenSdkConfig {
    private final String appId;
    private final boolean debug;
    private final String[] platforms;

    private ADMobGenSdkConfig(Builder builder) {
        appId = builder.appId;
        debug = builder.debug;
        platforms = builder.platforms == null ? new String[0] : builder.platforms;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isDebug() {
        return debug;
    }

    public String[] getPlatforms() {
        return platforms;
    }

    public static class Builder {
        private String appId;
        private boolean debug;
        private String[] platforms;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder platforms(String[] platforms) {
            this.platforms = platforms;
            return this;
        }

        public ADMobGenSdkConfig build() {
            return new ADMobGenSdkConfig(this);
        }
    }
}
