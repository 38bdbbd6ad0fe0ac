/*
 * Both fields stay null unless filled by reflection, as Gson does when parsing JSON.
 */
package com.belrivel.mcabtest.support.entity;

/**
 * 接口返回的公共部分: code 为 "0" 时成功
 */
public class BaseResponse {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
