/*
 * Contract for one compression task: compress() starts it, destroy() stops later callbacks, and
 * the nested callback reports a start, then a success or a failure with the photo list.
 */
package com.brisafen.imagecompress.core;

import com.brisafen.imagecompress.bean.Photo;

import java.util.List;

/**
 * 一次图片压缩任务
 */
public interface IImageCompress {

    void compress();

    /** 停止任务, 之后不再回调 */
    void destroy();

    interface OnCompressResultCallback {
        void onStart(IImageCompress iImageCompress);

        void onCompressSuccess(List<Photo> list);

        void onCompressFailed(List<Photo> list, String msg);
    }
}
