// Stand-in for Huawei HMS pay: the result of a payment (the stand-in never hands one out).
package com.huawei.hms.support.api.pay;

public class PayResultInfo {
}
