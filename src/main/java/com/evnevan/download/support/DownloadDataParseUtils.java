/*
 * Converts a transcoded chapter into the local download entity, copying its URLs, names and text
 * and its navigation links.
 */
package com.evnevan.download.support;

import com.evnevan.download.BookLocalEntity;
import com.xa.transcode.bean.XAContent;

public class DownloadDataParseUtils {

    /**
     * Calls content.getNavi() three times, so a null navigation object throws here; the chapter
     * URL fills both the URL and the ID fields.
     */
    public static BookLocalEntity contentToBookEntity(XAContent content) {
        BookLocalEntity entity = new BookLocalEntity();
        entity.setChapterURL(content.getChapterUrl());
        entity.setChapterId(content.getChapterUrl());
        entity.setBookName(content.getBookName());
        entity.setChapterName(content.getChapterName());
        entity.setChapterContent(content.getContent());
        entity.setCatalogueURL(content.getNavi().getCatalogUrl()); //目录的地址
        entity.setIsTransCode(true);                //是否目录已经转换
        entity.setChapterNextURL(content.getNavi().getNextUrl());
        entity.setChapterPreURL(content.getNavi().getPreUrl());
        return entity;
    }
}
