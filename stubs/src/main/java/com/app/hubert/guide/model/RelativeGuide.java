// Stand-in for NewbieGuide (not served here): a tip layout placed on one side (gravity) of a highlight,
// padding away from it; subclasses adjust the margins and the inflated view.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RelativeGuide {

    public static class MarginInfo {
        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;
        public int gravity;
    }

    protected HighLight highLight;
    private final int layout;
    private final int gravity;
    private final int padding;

    public RelativeGuide(int layout, int gravity) {
        this(layout, gravity, 0);
    }

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    /** Inflates the tip into the guide layer next to the highlight. */
    public void addTo(ViewGroup layer, HighLight highLight) {
        this.highLight = highLight;
        View view = LayoutInflater.from(layer.getContext()).inflate(layout, layer, false);
        MarginInfo info = new MarginInfo();
        RectF rect = highLight.getRectF(layer);
        switch (gravity) {
            case Gravity.LEFT:
                info.gravity = Gravity.END;
                info.rightMargin = (int) (layer.getWidth() - rect.left + padding);
                info.topMargin = (int) rect.top;
                break;
            case Gravity.TOP:
                info.gravity = Gravity.BOTTOM;
                info.bottomMargin = (int) (layer.getHeight() - rect.top + padding);
                info.leftMargin = (int) rect.left;
                break;
            case Gravity.RIGHT:
                info.leftMargin = (int) (rect.right + padding);
                info.topMargin = (int) rect.top;
                break;
            default:
                info.topMargin = (int) (rect.bottom + padding);
                info.leftMargin = (int) rect.left;
                break;
        }
        offsetMargin(info, layer, view);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = info.gravity;
        params.leftMargin = info.leftMargin;
        params.topMargin = info.topMargin;
        params.rightMargin = info.rightMargin;
        params.bottomMargin = info.bottomMargin;
        view.setLayoutParams(params);
        onLayoutInflated(view);
        layer.addView(view);
    }

    protected void onLayoutInflated(View view) {
    }

    protected void offsetMargin(MarginInfo marginInfo, ViewGroup viewGroup, View view) {
    }
}
