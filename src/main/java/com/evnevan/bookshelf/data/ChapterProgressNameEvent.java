/*
 * Mutable message pairing a chapter name with a reading percentage; both are set at construction
 * and can be replaced through the setters.
 */
package com.evnevan.bookshelf.data;

//关于进度的一些临时消息
public class ChapterProgressNameEvent {
    private String chapterName;
    /**
     * No range is enforced, so any double the caller passes is stored as given.
     */
    private double readerPercent;

    public ChapterProgressNameEvent(String chapterName, double readerPercent) {
        this.chapterName = chapterName;
        this.readerPercent = readerPercent;
    }

    public double getReaderPercent() {
        return readerPercent;
    }

    public void setReaderPercent(double readerPercent) {
        this.readerPercent = readerPercent;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }
}
