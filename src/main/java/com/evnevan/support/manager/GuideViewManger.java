/*
 * Shows two newbie-guide overlays: a two-page shelf guide that highlights two given views in turn,
 * and a one-page interest guide for a single view. Each call builds highlight options whose click
 * handler removes the guide through the shared controller field, then stores the new controller in
 * that field and shows the guide. When a guide is removed, a preference flag is written so callers
 * can tell it was already shown.
 */
package com.evnevan.support.manager;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.evnevan.bookstore.tab.TabBookStoreFragment;
import com.evnevan.support.widget.RelativeCustomGuideView;
import com.evnevan.support.widget.RelativeShelfGuideView;
import com.brisafen.support.utils.DensityUtil;
import com.brisafen.support.utils.SPUtil;

public class GuideViewManger {

    /**
     * Holds the controller of the most recent guide; the click listeners read it at click time, so
     * each new show call replaces the controller they remove.
     */
    Controller controller;
    private Activity mActivity;

    public GuideViewManger(Activity activity) {
        mActivity = activity;
    }

    /**
     * 书架引导图（两页）
     */
    public void showGuideView(View... views) {
        // Without an activity no guide can be attached, so both methods return before building
        // anything.
        if (mActivity == null) {
            return;
        }
        RelativeCustomGuideView customGuideView = new RelativeCustomGuideView(Gravity.BOTTOM, DensityUtil.dip2px(mActivity, -20), RelativeCustomGuideView.ALIGN_RIGHT, "想看什么书,");
        HighlightOptions options = new HighlightOptions.Builder()
                .setRelativeGuide(customGuideView)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (controller != null) {
                            controller.remove();
                        }
                    }
                })
                .build();

        RelativeShelfGuideView shelfGuideView = new RelativeShelfGuideView(Gravity.BOTTOM, DensityUtil.dip2px(mActivity, -20), RelativeShelfGuideView.ALIGN_RIGHT, "");
        HighlightOptions optionTwo = new HighlightOptions.Builder()
                .setRelativeGuide(shelfGuideView)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (controller != null) {
                            controller.remove();
                        }
                    }
                })
                .build();

        // Reads views[0] and views[1], so at least two views are required; fewer throw
        // ArrayIndexOutOfBoundsException. alwaysShow(true) shows the guide on every call, so the
        // once-only check rests on the SHOW_SHELF_GUIDE flag written below.
        controller = NewbieGuide.with(mActivity)
                .setLabel("home_guide")
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(views[0], HighLight.Shape.ROUND_RECTANGLE, 100, 0, options)
                        .setBackgroundColor(Color.parseColor("#80000000")))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(views[1], HighLight.Shape.ROUND_RECTANGLE, 100, 0, optionTwo)
                        .setBackgroundColor(Color.parseColor("#80000000")))
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // Written on removal, whether the guide was closed by the highlight click
                        // or another way, marking the shelf guide as seen.
                        SPUtil.putBoolean("SHOW_SHELF_GUIDE", true);
                    }
                }).show();
    }

    /**
     * 兴趣引导图
     *
     * @param interestView 兴趣引导view
     */
    public void showGuideView(View interestView) {
        // A call with exactly one View resolves to this overload rather than the varargs one, so
        // the shelf guide needs two or more arguments.
        if (mActivity == null) {
            return;
        }
        RelativeCustomGuideView customGuideView = new RelativeCustomGuideView(Gravity.BOTTOM, DensityUtil.dip2px(mActivity, -20), RelativeCustomGuideView.ALIGN_RIGHT, "想看什么书,");
        HighlightOptions options = new HighlightOptions.Builder()
                .setRelativeGuide(customGuideView)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (controller != null) {
                            controller.remove();
                        }
                    }
                })
                .build();
        // Uses the same label as the shelf guide, but a smaller corner value of 30 and a darker
        // #99 backdrop alpha against #80 there.
        controller = NewbieGuide.with(mActivity)
                .setLabel("home_guide")
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(interestView, HighLight.Shape.ROUND_RECTANGLE, 30, 0, options)
                        .setBackgroundColor(Color.parseColor("#99000000")))
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // Uses the key defined on TabBookStoreFragment, so that fragment and this
                        // manager share one flag.
                        SPUtil.putBoolean(TabBookStoreFragment.IS_SHOW_GUIDE, true);
                    }
                }).show();
    }
}
