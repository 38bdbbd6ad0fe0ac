/*
 * A text style for the reader: size, line spacing, a typeface file path, and a loaded Typeface.
 * The three-argument constructor fills the size, spacing and path but never the Typeface, which
 * stays null until setFontTypeface is called.
 */
package com.solvetec.reader.support.bean;

import android.graphics.Typeface;

public class TextStyleBean {

    private float mTextSize;
    private float mLineSpace;
    private String mTypefacePath;
    //show the right font type
    private Typeface mFontTypeface;

    /**
     * Leaves size and spacing at 0 and both font fields null.
     */
    public TextStyleBean() {
    }


    public TextStyleBean(float mTextSize, float mLineSpace, String mTypefacePath) {
        this.mTextSize = mTextSize;
        this.mLineSpace = mLineSpace;
        this.mTypefacePath = mTypefacePath;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextSize(float mTextSize) {
        this.mTextSize = mTextSize;
    }

    public float getLineSpace() {
        return mLineSpace;
    }

    public void setLineSpace(float mLineSpace) {
        this.mLineSpace = mLineSpace;
    }

    public String getTypefacePath() {
        return mTypefacePath;
    }

    public void setTypefacePath(String mTypefacePath) {
        this.mTypefacePath = mTypefacePath;
    }

    public Typeface getFontTypeface() {
        return mFontTypeface;
    }

    public void setFontTypeface(Typeface mFontTypeface) {
        this.mFontTypeface = mFontTypeface;
    }
}
