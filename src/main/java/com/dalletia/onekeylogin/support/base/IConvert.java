package com.dalletia.onekeylogin.support.base;

/**
 * 基础数据转换接口
 *
 * @param <D> 待转换的类
 * @param <T> 需要转换的类
 */
public interface IConvert<D, T> {
    /**
     * 数据的转换
     *
     * @param d 待转换的数据对象
     * @return 转换后的数据对象
     */
    T convert(D d);
}
