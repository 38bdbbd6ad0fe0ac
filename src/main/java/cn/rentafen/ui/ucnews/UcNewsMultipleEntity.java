/*
 * Wraps either a news article bean or an ad information object as one list row and decides which
 * layout type the adapter uses for it. It also measures how much of a given view is on screen,
 * reusing one Rect per entity for that calculation.
 */
package cn.rentafen.ui.ucnews;

import android.graphics.Rect;
import android.view.View;

import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;
import cn.rentafen.database.entity.ucnews.NewsArticleBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class UcNewsMultipleEntity implements MultiItemEntity {

    /**
     * These values are the keys the adapter maps to layouts, so they only need to be distinct.
     * TYPE_ZERO is the fallback for any style_type other than 3 or 5.
     */
    public static final int TYPE_THREE = 0;
    public static final int TYPE_ZERO = 1;
    public static final int TYPE_FIVE = 2;
    public static final int TYPE_AD = 4;

    private NewsArticleBean bean;
    private Boolean isAdItem;
    /**
     * Scratch rectangle overwritten by every getVisibilityPercents call, so it holds no result
     * between calls.
     */
    public Rect rect = new Rect();

    private IADMobGenInformation iadMobGenInformation;

    public IADMobGenInformation getIADMobGenInformation() {
        return iadMobGenInformation;
    }

    public void setIADMobGenInformation(IADMobGenInformation iadMobGenInformation) {
        this.iadMobGenInformation = iadMobGenInformation;
    }

    public UcNewsMultipleEntity(NewsArticleBean bean, boolean isAdItem) {
        this.bean = bean;
        this.isAdItem = isAdItem;
    }

    /**
     * The ad flag is checked first, so an ad row never reads the bean's style_type.
     */
    @Override
    public int getItemType() {

        if (isAdItem) {
            return TYPE_AD;

        } else if (bean.getStyle_type() == 5) {
            return TYPE_FIVE;
        } else if (bean.getStyle_type() == 3) {
            return TYPE_THREE;
        } else {
            return TYPE_ZERO;
        }
    }

    public NewsArticleBean getBean() {
        return bean;
    }


    public Boolean getAdItem() {
        return isAdItem;
    }

    public void setAdItem(Boolean adItem) {
        isAdItem = adItem;
    }

    /**
     * Returns 100 when the visible rect spans the view's full height, otherwise the visible share
     * using integer division.
     */
    public int getVisibilityPercents(View view) {
        int percents = 100;
        view.getLocalVisibleRect(rect);
        int height = view.getHeight();
        if (rect.top != 0 || rect.bottom != height) {
            if (rect.top > 0) {
                // Clipped at the top: a 200 px view with top 50 gives (200 - 50) * 100 / 200 = 75.
                percents = (height - rect.top) * 100 / height;
            } else if (rect.bottom > 0 && rect.bottom < height) {
                // Clipped at the bottom: a bottom of 60 on a 200 px view gives 60 * 100 / 200 =
                // 30.
                percents = rect.bottom * 100 / height;
            }
        }
        return percents;
    }


}
