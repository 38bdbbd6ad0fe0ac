package cn.dalletia.read.sdk.config;

/**
 * The app's settings for the reader SDK: who is reading (machine, appId, session, sent as headers
 * to the book server), the channel and the UI switches.
 */
public class ReadNovelConfig {
    private String machine;
    private String appId;
    private String session;
    private boolean googleChannel;
    private boolean googlePay;
    private UiDynamicConfig uiDynamicConfig = new UiDynamicConfig();

    public String getMachine() {
        return machine;
    }

    public void setMachine(String machine) {
        this.machine = machine;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public boolean isGoogleChannel() {
        return googleChannel;
    }

    public void setGoogleChannel(boolean googleChannel) {
        this.googleChannel = googleChannel;
    }

    public boolean isGooglePay() {
        return googlePay;
    }

    public void setGooglePay(boolean googlePay) {
        this.googlePay = googlePay;
    }

    public UiDynamicConfig getUiDynamicConfig() {
        return uiDynamicConfig;
    }

    public void setUiDynamicConfig(UiDynamicConfig uiDynamicConfig) {
        this.uiDynamicConfig = uiDynamicConfig;
    }
}
