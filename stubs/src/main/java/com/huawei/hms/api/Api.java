// Stand-in for Huawei HMS 2.x: an API that a HuaweiApiClient connects to.
package com.huawei.hms.api;

public class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }
}
