/*
 * Unchecked exception thrown when required payment configuration is missing.
 */
package com.brisafen.payadapter.support;

/**
 * desc: 支付配置相关异常
 */
public class PayConfigErrorException extends RuntimeException {
    public PayConfigErrorException(String message) {
        super(message);
    }
}
