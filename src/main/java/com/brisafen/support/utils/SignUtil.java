/*
 * Computes an API parameter signature by delegating to CIBNSignUtils, so both give the same digest
 * for the same map.
 */
package com.brisafen.support.utils;

import java.util.Map;

/**
 * 接口参数签名, 与请求头的签名同一规则 (CIBNSignUtils)
 */
public class SignUtil {

    public static String sign(Map<String, String> params) {
        return CIBNSignUtils.encodeParams(params);
    }
}
