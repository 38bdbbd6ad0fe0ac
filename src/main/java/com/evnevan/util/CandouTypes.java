/*
 * Groups string constants under source-retained @StringDef annotations, so Android lint can check
 * that a String marked with one of them holds only that group's values. The annotations are
 * dropped at compile time and add no runtime check. The groups cover where the reader was opened
 * from, the transcode on/off switch, the transcode method, how a book source is opened, and
 * recommendation categories.
 */
package com.evnevan.util;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Holds only nested annotation types. TranscodeReaderSource.SOUSUO and SearchOpenType.SOUSUO share
 * the value "sousuo", so the string alone does not show which group it came from.
 */
public class CandouTypes {

    /**
     * 原生阅读器{@link cn.dalletia.read.sdk.ui.ReadBookActivity}打开源
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({TranscodeReaderSource.SHUJIA,
            TranscodeReaderSource.SOUSUO,
            TranscodeReaderSource.LIANJIE,
            TranscodeReaderSource.HISTORY})
    public @interface TranscodeReaderSource {

        /**
         * 从书架打开
         */
        String SHUJIA = "shujia";

        /**
         * 从搜索页打开
         */
        String SOUSUO = "sousuo";

        /**
         * 存在书源地址
         */
        String LIANJIE = "lianjie";

        /**
         * 从浏览记录打开
         */
        String HISTORY = "history";

    }

    /**
     * 是否开启转码
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({TranscodeEnable.OPEN, TranscodeEnable.CLOSE})
    public @interface TranscodeEnable {
        // The switch is the strings "yes" and "no" rather than a boolean, so values must be
        // compared as strings.
        String OPEN = "yes";
        String CLOSE = "no";
    }

    /**
     * 转码的方法
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({TranscodeSource.SOURCE_LOCAL, TranscodeSource.SOURCE_JS, TranscodeSource.SOURCE_BACKGROUND})
    public @interface TranscodeSource {
        /**
         * 本地规则
         */
        String SOURCE_LOCAL = "bendi";

        /**
         * js 转码
         */
        String SOURCE_JS = "js";

        /**
         * 在后台进行的显示转码
         */
        String SOURCE_BACKGROUND = "houtai";
    }

    /**
     * 打开书源的方式
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({SearchOpenType.SHELF,
            SearchOpenType.SOUSUO,
            SearchOpenType.XIANGQING,
            SearchOpenType.HUANYUAN,})
    public @interface SearchOpenType {
        /**
         * 搜索页
         */
        String SOUSUO = "sousuo";

        /**
         * 书架页
         */
        String SHELF = "shelf";

        /**
         * 详情页
         */
        String XIANGQING = "xiangqing";

        /**
         * 换源页
         */
        String HUANYUAN = "huanyuan";
    }

    /**
     * 推荐页分类的类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({RecommendBookType.QUANBU,
            RecommendBookType.XUANHUAN,
            RecommendBookType.XIANXIA,
            RecommendBookType.DUSHI,
            RecommendBookType.LISHI,
            RecommendBookType.XIANSHI,
            RecommendBookType.YOUXI,
            RecommendBookType.KEHUAN,
            RecommendBookType.QINGXIAOSHUO,
            RecommendBookType.WUXIA,
            RecommendBookType.QIHUAN,
            RecommendBookType.JUNSHI,
            RecommendBookType.XUANYI,
            RecommendBookType.TIYU})
    public @interface RecommendBookType {
        // A new category needs both a constant here and an entry in the StringDef list above; lint
        // flags any value missing from that list wherever RecommendBookType is required.
        String QUANBU = "quanbu";
        String XUANHUAN = "xuanhuan";
        String XIANXIA = "xianxia";
        String DUSHI = "dushi";
        String LISHI = "lishi";
        String XIANSHI = "xianshi";
        String YOUXI = "youxi";
        String KEHUAN = "kehuan";
        String QINGXIAOSHUO = "qingxiaoshuo";
        String WUXIA = "wuxia";
        String QIHUAN = "qihuan";
        String JUNSHI = "junshi";
        String XUANYI = "xuanyi";
        String TIYU = "tiyu";
    }


}
