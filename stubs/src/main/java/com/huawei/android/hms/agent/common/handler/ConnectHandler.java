// Stand-in for the Huawei HMS agent: connection result callback (0 = connected).
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
