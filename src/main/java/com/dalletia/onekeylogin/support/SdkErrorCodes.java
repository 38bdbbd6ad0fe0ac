package com.dalletia.onekeylogin.support;

import java.util.HashMap;
import java.util.Map;

/**
 * Error codes the wrapper reports, with their messages; an unknown code is its own message.
 */
public class SdkErrorCodes {

    private static final Map<String, String> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put("-200", "-200:sdk init failed");
        MESSAGES.put("-207", "-207:request token failed");
    }

    public static String getMessage(String code) {
        String msg = MESSAGES.get(code);
        return msg == null ? code : msg;
    }
}
