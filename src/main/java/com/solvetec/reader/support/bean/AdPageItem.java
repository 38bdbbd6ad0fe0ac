/*
 * Holds the parts of an ad page: the view that renders it, the ad object, and a rectangle. Only
 * the view is set by the constructor; the ad and the rectangle stay null until their setters run.
 */
package com.solvetec.reader.support.bean;

import android.graphics.RectF;
import android.view.View;

public class AdPageItem{
    private RectF mRectF;
    /**
     * Typed as Object, so readers must cast it to whatever type the caller stored.
     */
    private Object ad;
    /**
     * ad of content View
     */
    private View adView;

    public AdPageItem(View adView) {
        this.adView = adView;
    }

    public View getAdView() {
        return adView;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public Object getAd() {
        return ad;
    }

    public void setAd(Object ad) {
        this.ad = ad;
    }

    public RectF getRectF() {
        return mRectF;
    }

    public void setRectF(RectF mRectF) {
        this.mRectF = mRectF;
    }

    @Override
    public String toString() {
        // Prints the view and the ad through their own toString methods.
        return "AdPageItem{" +
                "mRectF=" + mRectF +
                ", ad=" + ad +
                ", adView=" + adView +
                '}';
    }
}
