/*
 * Holds plain configuration values (texts, links, visibility and debug flags, a layout id, a
 * gravity, two colours, a sign and a tourist class path), each with one getter. The private
 * constructor leaves the nested Builder as the only way to get an instance, and each Builder
 * method writes one field and returns the builder for chaining. build returns that same object
 * with no validation or copying. Fields never set keep Java defaults: null strings, false
 * booleans, 0 ints.
 */
package com.dalletia.olduserandcompliance;

/**
 * 合规协议配置类
 */
public class XCSUPrivacyConfig {

    /**
     * Every String field stays null unless its Builder method runs; the getters return them as
     * stored, so readers must handle null.
     */
    private String storageAndCameraTitle;

    private String storageAndCameraInfo;

    private String phoneStateInfo;

    private String gpsInfo;

    /**
     * Both link fields are kept as given; no URL check is made here.
     */
    private String userProtocolLink;

    private String privacyProtocolLink;

    private String privacyContent;

    /**
     * Every boolean here, isDebug included, is false unless set, so a config built with no calls
     * reports all InVisible flags as false.
     */
    private boolean phoneStateInVisible;

    private boolean gpsInfoInVisible;

    private String agreeTvInfo;

    private String disAgreeTvInfo;

    private boolean homeDisAgreeInVisible;

    private boolean homeGoTouristInVisible;

    private boolean storageInVisible;

    private String permissionDialogTitle;

    /**
     * Stored as a plain string; nothing in this class loads or checks the class it names.
     */
    private String touristClassPath;

    private String touristLink;

    private boolean isDebug;

    /**
     * 0 when never set; 0 is never a valid Android resource id, so readers can test for it.
     */
    private int layoutRes;

    /**
     * Left at 0 it equals Gravity.NO_GRAVITY.
     */
    private int gravity;//对弹框在窗口中的位置 Gravity.BOTTOM ........

    private String sign;//每个游戏或者app都会有一个特殊的标识 以作区分 有些是不需要权限申请的 但是需要隐私弹框

    private boolean isJumpPrivacyProtocolOnlyRequestPermission;//弹框出现之前检查是否已经同意过或者有过权限申请

    /**
     * Both colour ints default to 0, which as an ARGB value is fully transparent.
     */
    private int themButtonColor;//同意拒绝按钮背景颜色

    private int themButtonTextColor;//同意拒绝按钮文字颜色

    /**
     * Private so that instances come only from Builder.
     */
    private XCSUPrivacyConfig() {
    }

    public boolean isDebug() {
        return isDebug;
    }

    public String getSign() {
        return sign;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public int getGravity() {
        return gravity;
    }

    public String getPrivacyContent() {
        return privacyContent;
    }

    public String getPhoneStateInfo() {
        return phoneStateInfo;
    }

    public String getGpsInfo() {
        return gpsInfo;
    }

    public String getStorageAndCameraInfo() {
        return storageAndCameraInfo;
    }

    public String getUserProtocolLink() {
        return userProtocolLink;
    }

    public String getPrivacyProtocolLink() {
        return privacyProtocolLink;
    }

    public String getStorageAndCameraTitle() {
        return storageAndCameraTitle;
    }

    public boolean isPhoneStateInVisible() {
        return phoneStateInVisible;
    }

    public boolean isGpsInfoInVisible() {
        return gpsInfoInVisible;
    }

    public String getAgreeTvInfo() {
        return agreeTvInfo;
    }

    public String getDisAgreeTvInfo() {
        return disAgreeTvInfo;
    }

    public boolean isHomeDisAgreeInVisible() {
        return homeDisAgreeInVisible;
    }

    public String getPermissionDialogTitle() {
        return permissionDialogTitle;
    }

    public boolean isStorageInVisible() {
        return storageInVisible;
    }

    public String getTouristClassPath() {
        return touristClassPath;
    }

    public boolean isHomeGoTouristInVisible() {
        return homeGoTouristInVisible;
    }

    public String getTouristLink() {
        return touristLink;
    }

    public boolean isJumpPrivacyProtocolOnlyRequestPermission() {
        return isJumpPrivacyProtocolOnlyRequestPermission;
    }

    public int getThemButtonColor() {
        return themButtonColor;
    }

    public int getThemButtonTextColor() {
        return themButtonTextColor;
    }

    /**
     * A later call for the same field overwrites the earlier value.
     */
    public static class Builder {
        /**
         * Created once per Builder and filled in place; it is the very object build returns.
         */
        private XCSUPrivacyConfig config;

        public Builder() {
            config = new XCSUPrivacyConfig();
        }

        public Builder layoutRes(int layoutRes){
            this.config.layoutRes=layoutRes;
            return this;
        }

        public Builder gravity(int gravity){
            this.config.gravity=gravity;
            return this;
        }

        public Builder privacyContent(String privacyContent){
            this.config.privacyContent=privacyContent;
            return this;
        }

        public Builder phoneStateInfo(String phoneStateInfo){
            this.config.phoneStateInfo=phoneStateInfo;
            return this;
        }

        public Builder gpsInfo(String gpsInfo){
            this.config.gpsInfo=gpsInfo;
            return this;
        }

        public Builder storageAndCameraInfo(String storageAndCameraInfo){
            this.config.storageAndCameraInfo=storageAndCameraInfo;
            return this;
        }

        public Builder storageAndCameraTitle(String storageAndCameraTitle){
            this.config.storageAndCameraTitle=storageAndCameraTitle;
            return this;
        }

        public Builder userProtocolLink(String userProtocolLink){
            this.config.userProtocolLink=userProtocolLink;
            return this;
        }

        public Builder privacyProtocolLink(String privacyProtocolLink){
            this.config.privacyProtocolLink=privacyProtocolLink;
            return this;
        }

        public Builder phoneStateInVisible(boolean phoneStateInVisible){
            this.config.phoneStateInVisible=phoneStateInVisible;
            return this;
        }

        public Builder gpsInfoInVisible(boolean gpsInfoInVisible){
            this.config.gpsInfoInVisible=gpsInfoInVisible;
            return this;
        }

        public Builder storageInVisible(boolean storageInVisible){
            this.config.storageInVisible=storageInVisible;
            return this;
        }

        public Builder isDebug(boolean isDebug){
            this.config.isDebug=isDebug;
            return this;
        }

        public Builder permissionDialogTitle(String permissionDialogTitle){
            this.config.permissionDialogTitle=permissionDialogTitle;
            return this;
        }

        public Builder agreeTvInfo(String agreeTvInfo){
            this.config.agreeTvInfo=agreeTvInfo;
            return this;
        }

        public Builder disAgreeTvInfo(String disAgreeTvInfo){
            this.config.disAgreeTvInfo=disAgreeTvInfo;
            return this;
        }

        public Builder homeDisAgreeInVisible(boolean homeDisAgreeInVisible){
            this.config.homeDisAgreeInVisible=homeDisAgreeInVisible;
            return this;
        }

        public Builder homeGoTouristInVisible(boolean homeGoTouristInVisible){
            this.config.homeGoTouristInVisible=homeGoTouristInVisible;
            return this;
        }

        public Builder sign(String sign){
            this.config.sign=sign;
            return this;
        }

        public Builder touristClassPath(String touristClassPath){
            this.config.touristClassPath=touristClassPath;
            return this;
        }

        public Builder touristLink(String touristLink){
            this.config.touristLink=touristLink;
            return this;
        }

        /**
         * The Builder method and the getter both keep the is prefix of the field name.
         */
        public Builder isJumpPrivacyProtocolOnlyRequestPermission(boolean isJumpPrivacyProtocolOnlyRequestPermission){
            this.config.isJumpPrivacyProtocolOnlyRequestPermission=isJumpPrivacyProtocolOnlyRequestPermission;
            return this;
        }

        public Builder themButtonColor(int themButtonColor){
            this.config.themButtonColor=themButtonColor;
            return this;
        }

        public Builder themButtonTextColor(int themButtonTextColor){
            this.config.themButtonTextColor=themButtonTextColor;
            return this;
        }

        /**
         * Returns the same instance on every call, so Builder methods called after build change a
         * config already handed out; use a new Builder for a second, separate config.
         */
        public XCSUPrivacyConfig build() {
            return config;
        }

    }
}
