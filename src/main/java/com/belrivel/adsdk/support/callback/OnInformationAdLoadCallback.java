/*
 * Every event except a failed load passes the ad it concerns, so one callback can serve several
 * feed ads. A failure gives only a code and a message.
 */
package com.belrivel.adsdk.support.callback;

import com.belrivel.adsdk.support.base.IEcokInformationAd;

/**
 * Events of an information (feed) ad load.
 */
public interface OnInformationAdLoadCallback {
    void onAdLoadSuccess(IEcokInformationAd informationAd);

    void onAdLoadFailed(String code, String message);

    void onAdExposure(IEcokInformationAd informationAd);

    void onAdClick(IEcokInformationAd informationAd);

    void onAdClose(IEcokInformationAd informationAd);
}
