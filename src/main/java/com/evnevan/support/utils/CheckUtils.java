/*
 * A single static check: a chapter is usable only if it exists and its text is non-null and
 * non-empty.
 */
package com.evnevan.support.utils;

import android.text.TextUtils;

import com.xa.transcode.bean.XAContent;

/**
 * 章节内容校验
 */
public class CheckUtils {

    /**
     * 章节有正文才算有效 (缓存或转码得到的内容为空时重新获取)
     */
    public static boolean isContentLegal(XAContent content) {
        return content != null && !TextUtils.isEmpty(content.getContent());
    }
}
