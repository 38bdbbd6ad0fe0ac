package com.evnevan.mine.data.bean;

import com.evnevan.main.mine.data.bean.LoginBean;

/**
 * 一键登录的结果, 与其它登录相同
 */
public class NewLoginBean extends LoginBean {
}
