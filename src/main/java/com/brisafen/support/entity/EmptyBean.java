package com.brisafen.support.entity;

/**
 * 没有数据的接口返回
 */
public class EmptyBean {
}
