package com.jd.ai.stat;

import android.content.Context;

/**
 * 统计模块主接口
 */

public final class JDStatInterface {

    /**
     * The order of these values matches the int constants below, 0 through 4.
     */
    public enum UploadPolicy{
        /**
         * 实时统计
         */
        UPLOAD_POLICY_REALITME,
        /**
         * wifi环境下统计上传
         */
        UPLOAD_POLICY_WIFI_ONLY,
        /**
         * 批量统计上报
         */
        UPLOAD_POLICY_BATCH,
        /**
         * 根据间隔时间 循环检测上报
         */
        UPLOAD_POLICY_INTERVAL,
        /**
         * DEBUG
         */
        UPLOAD_POLICY_DEBUG
    }

    /**
     * Set only by init; every other method here is empty.
     */
    private static Context mContext;

    /**
     * These parallel the UploadPolicy order and are not read anywhere in this class.
     */
    private static final int UPLOAD_POLICY_REALITME = 0;
    private static final int UPLOAD_POLICY_WIFI_ONLY = 1;
    private static final int UPLOAD_POLICY_BATCH = 2;
    private static final int UPLOAD_POLICY_INTERVAL = 3;
    private static final int UPLOAD_POLICY_DEBUG = 4;

    /**
     * 统计模块初始化，仅保存上下文
     *
     * @param context   android上下文
     * @param appid     未使用
     */
    public static void init(Context context, String appid){
        // The application context is held statically, so it lives as long as the process.
        mContext = context != null ? context.getApplicationContext() : null;
    }

    /**
     * 设置上报policy（空实现）
     *
     * @param policy 见UploadPolicy
     * @see UploadPolicy
     */
    public static void setUploadPolicy(UploadPolicy policy){

    }

    /**
     * 设置统计的url（空实现）
     * @param url 统计的服务器地址
     */
    public static void setUrl(String url){

    }

    /**
     * 统计数据记录开始，对应recordEnd（空实现）
     *
     * @param context   android上下文
     */
    public static void recordBegin(Context context){

    }

    /**
     * 统计数据记录结束，对应recordBegin（空实现）
     */
    public static void recordEnd(){
    }

    /**
     * 统计数据上报（空实现）
     */
    public static void rePort(){
    }

}
