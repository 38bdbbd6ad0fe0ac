// Stand-in for NewbieGuide (not served here): an area of the screen that a guide page leaves clear.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public interface HighLight {
    /** The area in the coordinates of the given view (its padding included). */
    RectF getRectF(View target);

    Shape getShape();

    int getRound();

    HighlightOptions getOptions();

    enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }
}
