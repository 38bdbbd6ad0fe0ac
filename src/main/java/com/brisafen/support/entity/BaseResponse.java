/*
 * Generic response envelope. isSuccess compares the code by string equality with "0", so a null
 * code or "00" counts as failure.
 */
package com.brisafen.support.entity;

/**
 * 接口返回的外层: code 为 "0" 时成功, data 为数据
 */
public class BaseResponse<T> {

    public static final String SUCCESS_CODE = "0";

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(code);
    }
}
