// Stand-in for Huawei HMS account: the result of a sign-out.
package com.huawei.hms.support.api.hwid;

public class SignOutResult {
}
