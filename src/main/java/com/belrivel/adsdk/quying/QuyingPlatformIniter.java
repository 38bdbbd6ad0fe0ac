/*
 * Starts the quying ad SDK with the configured third-party app id, and the outcome arrives later
 * through the SDK's callback. Setup only goes ahead when the context given to the constructor is
 * an Application.
 */
package com.belrivel.adsdk.quying;

import android.app.Application;
import android.content.Context;

import com.belrivel.adsdk.support.base.BaseAdPlatformIniter;
import com.belrivel.adsdk.support.entity.AdConfig;
import com.iaalz.tzjyg.ww.sdk.Datas.Builder;
import com.iaalz.tzjyg.ww.sdk.Interfaces.ISDKinitialize;
import com.iaalz.tzjyg.ww.sdk.RDCpplict;
import com.iaalz.tzjyg.ww.sdk.RDSDK;

public class QuyingPlatformIniter extends BaseAdPlatformIniter {

    public QuyingPlatformIniter(Context context, String thirdPartSdkAppId, AdConfig config) {
        super(context, thirdPartSdkAppId, config);
    }

    @Override
    protected void onInit() {
        // A non-Application context skips SDK setup entirely, and neither a success log nor a
        // failure log is produced.
        if (!(mContext instanceof Application)) {
            return;
        }
        Application application = (Application) mContext;
        Builder builder = Builder.create()
                .setAppId(thirdPartSdkAppId)
                .setPermission(false);
        RDCpplict.init(application, builder.build(), new ISDKinitialize() {
            @Override
            public void initSucceed(RDSDK rdsdk) {
                // Runs when the SDK reports success; isInit is left as it is.
                showInitSuccessLog();
            }

            @Override
            public void initError(String s) {
                // Clears isInit on failure so the platform no longer counts as initialized.
                isInit = false;
                showInitFailedLog();
            }
        });


    }

    @Override
    public String getPlatformType() {
        return "quying";
    }

    @Override
    protected boolean isPrintInitSuccessMsg() {
        return false;
    }
}
