/*
 * Shows one fixed layout resource as the only child of this frame, filling it, from either
 * constructor; the height spec from the parent is ignored when measuring.
 */
package com.dalletia.olduserandcompliance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 审核合规性:静态文本实现
 */
public class ADComplianceTitleView extends FrameLayout {
    private View mComplineText;

    public ADComplianceTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(context);
    }

    public ADComplianceTitleView(Context context) {
        super(context);
        addView(context);
    }

    /**
     * Inflating with a null parent drops the XML root's layout params, hence the explicit
     * MATCH_PARENT params; removeAllViews keeps a single child if this runs again.
     */
    public void addView(Context context){
        mComplineText = LayoutInflater.from(context).inflate(R.layout.ad_compliance_title_view,null);
        mComplineText.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        removeAllViews();
        addView(mComplineText);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, LayoutParams.WRAP_CONTENT);
    }
}
