/*
 * Holds the settings given to the feedback SDK: app id, machine, version, session, provider and an
 * isGoogle flag that decides whether uploaded image ids get a prefix. The constructor is private,
 * so instances come only from Builder, whose setters write straight into the one instance it
 * created.
 */
package cn.dalletia.android.feedback.support;

public class FeedBackConfig {
    private String appId;
    private String machine;
    private String version;
    private String session;
    private boolean isGoogle;
    private String provider;

    public boolean isGoogle() {
        return isGoogle;
    }

    private FeedBackConfig() {
    }

    public String getProvider() {
        return provider;
    }

    /**
     * Returns the appId field.
     */
    public String getAppid() {
        return appId;
    }

    public String getMachine() {
        return machine;
    }

    public String getVersion() {
        return version;
    }

    public String getSession() {
        return session;
    }

    public static class Builder {
        private FeedBackConfig config;

        public Builder() {
            config = new FeedBackConfig();
        }

        public Builder appId(String appid) {
            config.appId = appid;
            return this;
        }

        public Builder machine(String machine) {
            config.machine = machine;
            return this;
        }

        public Builder version(String version) {
            config.version = version;
            return this;
        }

        public Builder session(String session) {
            config.session = session;
            return this;
        }

        public Builder isGoogle(boolean isGoogle) {
            config.isGoogle = isGoogle;
            return this;
        }

        public Builder provider(String provider) {
            config.provider = provider;
            return this;
        }

        /**
         * Returns the same instance each time, so setter calls made after build still change a
         * config already handed out.
         */
        public FeedBackConfig build() {
            return config;
        }
    }
}
