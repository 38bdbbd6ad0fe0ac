// Stand-in for NewbieGuide (not served here): shows the guide pages one after another over the activity's
// content, each a dimmed layer with its highlighted views left clear and their tip layouts beside them.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

public class Controller {
    private final Builder builder;
    private final SharedPreferences prefs;
    private FrameLayout layer;
    private int index = -1;

    Controller(Builder builder) {
        this.builder = builder;
        prefs = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
    }

    public void show() {
        if (builder.pages.isEmpty() || layer != null) return;
        if (!builder.alwaysShow && prefs.getBoolean(String.valueOf(builder.label), false)) return;
        prefs.edit().putBoolean(String.valueOf(builder.label), true).apply();
        if (builder.listener != null) builder.listener.onShowed(this);
        showPage(0);
    }

    /** Takes the guide off the screen; it reports removal once. */
    public void remove() {
        if (layer == null) return;
        ((ViewGroup) layer.getParent()).removeView(layer);
        layer = null;
        if (builder.listener != null) builder.listener.onRemoved(this);
    }

    private void showPage(int i) {
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        if (layer != null) content.removeView(layer);
        index = i;
        GuidePage page = builder.pages.get(i);
        layer = new PageLayer(builder.activity, page);
        content.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (HighLight highLight : page.getHighLights()) {
            if (highLight.getOptions() != null && highLight.getOptions().relativeGuide != null) {
                highLight.getOptions().relativeGuide.addTo(layer, highLight);
            }
        }
    }

    /** A tap on a highlight runs its listener; any tap moves on to the next page or ends the guide. */
    private void onTap(GuidePage page, float x, float y) {
        for (HighLight highLight : page.getHighLights()) {
            RectF rect = highLight.getRectF(layer);
            if (rect.contains(x, y) && highLight.getOptions() != null && highLight.getOptions().onClickListener != null) {
                highLight.getOptions().onClickListener.onClick(layer);
                return;
            }
        }
        if (layer == null) return;
        if (index + 1 < builder.pages.size()) {
            showPage(index + 1);
        } else {
            remove();
        }
    }

    private class PageLayer extends FrameLayout {
        private final GuidePage page;

        PageLayer(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setClickable(true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path holes = new Path();
            for (HighLight highLight : page.getHighLights()) {
                RectF rect = highLight.getRectF(this);
                float round = highLight.getRound();
                // The shape is ignored here: every highlight is cut out as a rounded rectangle
                // with getRound() as its corner radius, while NewbieGuide draws CIRCLE and OVAL
                // highlights as circles and ovals.
                holes.addRoundRect(rect, round, round, Path.Direction.CW);
            }
            canvas.save();
            canvas.clipOutPath(holes);
            canvas.drawColor(page.getBackgroundColor());
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                onTap(page, event.getX(), event.getY());
            }
            return true;
        }
    }
}
