/*
 * Returns an advertising id chosen by the running app's package name, with "1" for any package not
 * listed.
 */
package com.evnevan.support.utils;

import com.brisafen.base.BaseApplication;
import com.brisafen.support.utils.PackageUtil;

public class AdIdUtils {

    public static String getAdId() {
        String kxId = "1";
        String appId = PackageUtil.getPackageName(BaseApplication.getAppContext());
        if ("com.evnevan".equals(appId)) {
            kxId = "YOUR_AD_ID_1";
        } else if ("cn.xuehua.kxsydq".equals(appId)) {
            kxId = "YOUR_AD_ID_2";
        }
        return kxId;
    }

}
