// Stand-in for the WeChat OpenSDK: a request to the WeChat client.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
