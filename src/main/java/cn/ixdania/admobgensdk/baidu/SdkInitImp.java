/*
 * Baidu implementation of ISdkInit. init passes the shared SDK context and the configured app id
 * to a_2.a and does nothing for a null configuration; beforInit has no work.
 */
package cn.ixdania.admobgensdk.baidu;

import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.common.ISdkInit;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;

import com.baidu.mobads.a_2;

public class SdkInitImp implements ISdkInit {
    @Override
    public void beforInit() {
    }

    @Override
    public void init(IADMobGenConfiguration conf) {
        if (conf == null) {
            return;
        }
        a_2.a(ADMobGenSDK.instance().getAdMobSdkContext(), conf.getAppId());
    }

    @Override
    public String getPlatform() {
        return "baidu";
    }

    @Override
    public String getSdkVersion() {
        return "1.2.2.1";
    }
}
