/*
 * Holds two splash display settings that the splash controller reads from the global ad config:
 * whether the SDK shows the ad in immersive mode, and the logo height taken off the screen height
 * when the ad is sized.
 */
package com.belrivel.adsdk.adsuyi.splash;

public class AdSuyiSplashConfig {
    //广告是否全屏显示，不带logo
    private boolean isImmersive;
    //广告内容区域高度-logo区
    private int splashLogoHeight;

    public AdSuyiSplashConfig(boolean isImmersive, int height) {
        this.isImmersive = isImmersive;
        splashLogoHeight = height;
    }

    public boolean isImmersive() {
        return isImmersive;
    }

    public void setImmersive(boolean immersive) {
        isImmersive = immersive;
    }

    public int getSplashLogoHeight() {
        return splashLogoHeight;
    }

    public void setSplashLogoHeight(int splashLogoHeight) {
        this.splashLogoHeight = splashLogoHeight;
    }
}
