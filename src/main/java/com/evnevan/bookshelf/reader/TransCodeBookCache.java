/*
 * Process-wide holder for one XAContent, created lazily through the holder-class idiom.
 * cacheChapterUrl replaces any stored content with a new object that carries only the chapter URL.
 */
package com.evnevan.bookshelf.reader;

import com.xa.transcode.bean.XAContent;

public class TransCodeBookCache {

    private XAContent content;

    public void setContent(XAContent content){
        this.content = content;
    }

    public XAContent getContent(){
        return content;
    }

    private static class Holder{
        private static final TransCodeBookCache INSTANCE= new TransCodeBookCache();
    }

    public static TransCodeBookCache getInstance(){
        return Holder.INSTANCE;
    }

    public void cacheChapterUrl(String url){
        content = new XAContent();
        content.setChapterUrl(url);
    }
}
