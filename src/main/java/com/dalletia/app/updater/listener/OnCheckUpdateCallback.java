package com.dalletia.app.updater.listener;

public interface OnCheckUpdateCallback {

    /**
     * @param checkUpdate true when the upgrade screen is shown
     */
    void onCheckUpdate(boolean checkUpdate);
}
