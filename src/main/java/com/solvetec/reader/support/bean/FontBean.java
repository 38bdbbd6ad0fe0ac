/*
 * Describes one selectable font: its type key, its display name, whether it is downloaded, and a
 * status message. The two-argument constructor sets the downloaded flag to false.
 */
package com.solvetec.reader.support.bean;

public class FontBean {
    private String type;
    private String fontName;
    /**
     * No constructor sets this, so it stays null until setDownLoadMessage runs.
     */
    private String downLoadMessage;
    private boolean isDownLoad;


    public FontBean(String type, String fontName) {
        this(type,fontName,false);
    }

    public FontBean(String type, String fontName, boolean isDownLoad) {
        this.type = type;
        this.fontName = fontName;
        this.isDownLoad = isDownLoad;
    }

    public boolean isDownLoad() {
        return isDownLoad;
    }

    public void setDownLoad(boolean downLoad) {
        isDownLoad = downLoad;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getDownLoadMessage() {
        return downLoadMessage;
    }

    public void setDownLoadMessage(String downLoadMessage) {
        this.downLoadMessage = downLoadMessage;
    }
}
