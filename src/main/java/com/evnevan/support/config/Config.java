/*
 * Keeps login and dialog settings in SPUtil under string keys, with helpers that turn stored
 * timestamps into decisions. Login type, phone binding and the first-install flag are read and
 * written directly. The captcha countdown and the once-a-day home message compare stored epoch
 * milliseconds with the current time, and logout resets the binding flag and the login type.
 */
package com.evnevan.support.config;

import com.brisafen.support.utils.SPUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * desc   : 全局配置类
 */

public class Config {

    public static void setLoginType(String type){
        SPUtil.putString(KEY_LOGIN_TYPE, type);
    }

    public static String getLoginType(){
        return SPUtil.getString(KEY_LOGIN_TYPE);
    }


    public static final String PLATFORM_QQ = "qq";
    public static final String PLATFORM_PHONE = "phone";
    public static final String PLATFORM_WECHAT = "weixin";
    public static final String PLATFORM_SINA = "sina";

    /**
     * Maps each platform key to its display name.
     */
    private static Map<String, String> THIRD_PART_NAME_MAP = new HashMap<>();
    static {
        THIRD_PART_NAME_MAP.put(PLATFORM_QQ, "QQ");
        THIRD_PART_NAME_MAP.put(PLATFORM_PHONE, "手机");
        THIRD_PART_NAME_MAP.put(PLATFORM_WECHAT, "微信");
        THIRD_PART_NAME_MAP.put(PLATFORM_SINA, "微博");
    }

    /** 登陆方式 */
    public static final String KEY_LOGIN_TYPE = "key_login_type";
    /** 是否新安装 */
    public static final String KEY_IS_NEW_INSTALL = "KEY_IS_NEW_INSTALL";
    /** 是否绑定手机号 */
    public static final String KEY_IS_BIND_MOBILE = "key_is_bind_mobile";
    /** 验证码重新获取的时间戳 */
    public static final String KEY_LOGIN_CODE_EXPIRATION_TIME = "key_expiration_time";

    /** 默认验证码倒计时 */
    public static final long DEFAULT_COUNT_DOWN_DURATION = 60 * 1000;

    /***************************************登录注册相关***************************************/
    public static long getLoginCaptchaCountDownExpirationTime() {
        return SPUtil.getLong(KEY_LOGIN_CODE_EXPIRATION_TIME, 0);
    }

    public static void setLoginCaptchaCountDownExpirationTime(long time) {
        SPUtil.putLong(KEY_LOGIN_CODE_EXPIRATION_TIME, time);
    }

    /**
     * Gives the remaining milliseconds while the stored expiration is still ahead, else a full
     * 60-second countdown. An expiration 15,000 ms away returns 15,000, and an expired or zero
     * time returns 60,000.
     */
    public static long getCaptchaCountDownTimeRemaining(long expirationTime){
        long now = System.currentTimeMillis();
        return now < expirationTime ? (expirationTime - now) : DEFAULT_COUNT_DOWN_DURATION;
    }

    public static boolean isNewInstall(){
        // Defaults to true, so it reports a new install until setNewInstall stores false.
        return SPUtil.getBoolean(KEY_IS_NEW_INSTALL, true);
    }

    public static void setNewInstall(){
        SPUtil.putBoolean(KEY_IS_NEW_INSTALL, false);
    }

    public static boolean isBindMobile(){
        return SPUtil.getBoolean(KEY_IS_BIND_MOBILE, false);
    }

    public static void setBindMobileState(boolean isBindMobile){
        SPUtil.putBoolean(KEY_IS_BIND_MOBILE, isBindMobile);
    }


    /****************************************弹窗消息提示******************************************/
    public static final String KEY_HOME_MESSAGE_SHOW_TIME = "key_home_message_show_time";


    public static long getLastShowMessageTime(){
        return SPUtil.getLong(KEY_HOME_MESSAGE_SHOW_TIME, 0);
    }

    public static void setLastShowMessageTime(){
        SPUtil.putLong(KEY_HOME_MESSAGE_SHOW_TIME, System.currentTimeMillis());
    }

    public static boolean checkShowLastShowMessageTime(){
        long lastTime = Config.getLastShowMessageTime(); //上次显示的时间
        long currentTime = System.currentTimeMillis();
        long zeroTime = Config.getZeroTime(currentTime);
        // True when the last show time falls before today's local midnight, so the message shows
        // at most once per calendar day. With nothing stored the time is 0, and it shows.
        return zeroTime > lastTime;
    }

    /**
     * 获取日期当天零点的毫秒时间
     */
    public static long getZeroTime(long time){
        // Uses the default time zone, so the result is local midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time); //设置为指定时间
        calendar.set(Calendar.HOUR_OF_DAY,0); //时
        calendar.set(Calendar.MINUTE,0); //分
        calendar.set(Calendar.SECOND,0); //秒
        calendar.set(Calendar.MILLISECOND,0); //毫秒
        return calendar.getTimeInMillis(); //得到指定日期的毫秒数
    }

    /**
     * 退出登录
     */
    public static void logout(){
        SPUtil.putBoolean(KEY_IS_BIND_MOBILE, false);
        // Sets the login type to an empty string rather than removing the key.
        setLoginType("");
    }

}
