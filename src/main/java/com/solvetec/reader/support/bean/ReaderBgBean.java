/*
 * A value type for one reading theme: background, border and text color strings plus a night-mode
 * flag. equals and hashCode use the same four fields, so two beans built from the same values
 * match in sets, in maps, and when compared with the Config themes.
 */
package com.solvetec.reader.support.bean;

import java.util.Objects;

public class ReaderBgBean {

    private String readerBg;
    private String readerBgBorder;
    private String readerContentTextColor;

    private boolean isNightMode;

    /**
     * Leaves all colors null and the flag false; equals still works, since Objects.equals accepts
     * nulls.
     */
    public ReaderBgBean() {
    }


    public ReaderBgBean(String readerBg, String readerBgBorder, String readerContentTextColor, boolean isNightMode) {
        this.readerBg = readerBg;
        this.readerBgBorder = readerBgBorder;
        this.readerContentTextColor = readerContentTextColor;
        this.isNightMode = isNightMode;
    }

    public String getReaderBg() {
        return readerBg;
    }

    public void setReaderBg(String readerBg) {
        this.readerBg = readerBg;
    }

    public String getReaderBgBorder() {
        return readerBgBorder;
    }

    public void setReaderBgBorder(String readerBgBorder) {
        this.readerBgBorder = readerBgBorder;
    }

    public String getReaderContentTextColor() {
        return readerContentTextColor;
    }

    public void setReaderContentTextColor(String readerContentTextColor) {
        this.readerContentTextColor = readerContentTextColor;
    }

    public boolean isNightMode() {
        return isNightMode;
    }

    public void setNightMode(boolean nightMode) {
        isNightMode = nightMode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also accepts subclasses, so a subclass instance with the same fields compares
        // equal.
        if (!(o instanceof ReaderBgBean)) return false;
        ReaderBgBean that = (ReaderBgBean) o;
        return isNightMode == that.isNightMode &&
                Objects.equals(readerBg, that.readerBg) &&
                Objects.equals(readerBgBorder, that.readerBgBorder) &&
                Objects.equals(readerContentTextColor, that.readerContentTextColor);
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields that equals compares, which keeps it consistent with equals.
        // Changing a field while the bean sits in a hashed collection changes its hash, so the
        // collection will no longer find it.
        return Objects.hash(readerBg, readerBgBorder, readerContentTextColor, isNightMode);
    }

}
