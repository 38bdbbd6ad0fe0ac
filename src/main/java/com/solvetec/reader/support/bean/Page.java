/*
 * Represents one page of reader content. A page is either text, given as one string or as a list
 * of lines, or an ad page, and it can be linked to its host chapter. isAd depends only on whether
 * an AdPageItem is present, and isNeedPay asks the host chapter.
 */
package com.solvetec.reader.support.bean;

import java.util.List;

public class Page {


    /**
     * content of page
     */
    private String content = "";

    /**
     * content of some ad
     */
    private AdPageItem adPageItem;

    private List<String> lines;

    private int pageNo;
    /**
     * host chapter;
     */
    private Chapter mHostChapter;

    public Page(AdPageItem adPageItem) {
        this.adPageItem = adPageItem;
    }

    public Page(String content) {
        this.content = content;
    }

    /**
     * Joins the lines with no separator, so ["ab", "cd"] gives "abcd"; a null list throws
     * NullPointerException at size().
     */
    public Page(List<String> lines) {
        this.lines = lines;
        for (int i = 0; i < lines.size(); i++) {
            content += lines.get(i);
        }
    }

    public boolean isNeedPay(){
        // A page without a host chapter never needs payment.
        if (mHostChapter != null){
            return mHostChapter.isNeedPay();
        }
        return false;
    }

    /**
     * Does not rebuild content, so content and lines can disagree afterwards.
     */
    public void setLines(List<String> lines) {
        this.lines = lines;
    }

    public boolean isAd() {
        return null != adPageItem;
    }

    public AdPageItem getAdPageItem() {
        return adPageItem;
    }

    public void setAdPageItem(AdPageItem adPageItem) {
        this.adPageItem = adPageItem;
    }

    public List<String> getLines() {
        return lines;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    @Override
    public String toString() {
        return "Page{" +
                "adPageItem=" + adPageItem +
                ", mHostChapter=" + mHostChapter +
                '}';
    }

    public void setHostChapter(Chapter chapter) {
        this.mHostChapter = chapter;
    }

    public Chapter getHostChapter() {
        return mHostChapter;
    }
}
