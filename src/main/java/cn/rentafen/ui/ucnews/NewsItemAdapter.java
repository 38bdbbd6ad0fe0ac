/*
 * Binds UcNewsMultipleEntity rows to a RecyclerView through BaseMultiItemQuickAdapter. The base
 * adapter asks each entity for its item type and inflates the layout registered for that type in
 * the constructor. convert then fills the inflated holder. News rows get a title, an ad-flag label
 * and Glide-loaded thumbnails whose URLs carry size query parameters. Ad rows host a view supplied
 * by the entity's IADMobGenInformation. Holders are recycled, so the ad-flag visibility and the ad
 * container are reset on each bind rather than assumed fresh.
 */
package cn.rentafen.ui.ucnews;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;
import cn.rentafen.R;
import cn.rentafen.app.WeatherApplication;
import cn.rentafen.database.entity.ucnews.NewsArticleBean;
import cn.rentafen.utils.DensityUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NewsItemAdapter extends BaseMultiItemQuickAdapter<UcNewsMultipleEntity, BaseViewHolder> {

    /**
     * Each type constant is paired with one layout, and getItemType returns only these four
     * values, so every row type has a layout to inflate.
     */
    public NewsItemAdapter(List<UcNewsMultipleEntity> data, Activity activity) {
        super(data);

        addItemType(UcNewsMultipleEntity.TYPE_ZERO, R.layout.news_item_type_zero);
        addItemType(UcNewsMultipleEntity.TYPE_THREE, R.layout.news_item_type_three);
        addItemType(UcNewsMultipleEntity.TYPE_FIVE, R.layout.news_item_type_five);
        addItemType(UcNewsMultipleEntity.TYPE_AD, R.layout.item_sort_type_ad);
    }

    /**
     * Called by the base adapter for each bound position. item.getBean() is read first for all
     * branches, including ads, whose branch then uses only the ad object.
     */
    @Override
    protected void convert(BaseViewHolder helper, UcNewsMultipleEntity item) {

        NewsArticleBean newsArticleBean = item.getBean();

        switch (item.getItemType()) {
            case UcNewsMultipleEntity.TYPE_ZERO:
                // An item_type of 8 shows the tv_ad_flag label and any other value hides it. Both
                // paths are set because a recycled holder keeps the visibility from its previous
                // row.
                if (newsArticleBean.getItem_type()==8){
                    helper.getView(R.id.tv_ad_flag).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.tv_ad_flag).setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_news_title, newsArticleBean.getTitle());
                helper.setText(R.id.tv_news_intro, newsArticleBean.getSource_name());
                // Only the first thumbnail is used for this layout.
                if (newsArticleBean.getThumbnails() != null && newsArticleBean.getThumbnails().size() > 0) {
                    NewsArticleBean.ThumbnailsBean thumbnailsBean = newsArticleBean.getThumbnails().get(0);
                    // The requested size is 100 by 75 dp converted to pixels and appended as width
                    // and height parameters with a leading "&", so the thumbnail URL is expected
                    // to already contain a query string.
                    Glide.with(mContext).load(thumbnailsBean.getUrl() +
                            "&width=" + DensityUtils.dp2px(mContext, 100) +
                            "&height=" + DensityUtils.dp2px(mContext, 75))
                            .apply(WeatherApplication.GLIDE_OPTIONS)
                            .into((ImageView) helper.getView(R.id.iv1));
                }
                break;
            case UcNewsMultipleEntity.TYPE_THREE:
                if (newsArticleBean.getItem_type()==8){
                    helper.getView(R.id.tv_ad_flag).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.tv_ad_flag).setVisibility(View.GONE);
                }
                helper.setText(R.id.news_item_title, newsArticleBean.getTitle());
                if (newsArticleBean.getThumbnails() != null && newsArticleBean.getThumbnails().size() > 0) {
                    NewsArticleBean.ThumbnailsBean thumbnailsBean = newsArticleBean.getThumbnails().get(0);
                    // Width and height are the thumbnail's own dimensions divided by 2.5 as a
                    // double, so a 500 by 300 thumbnail requests "&width=200.0&height=120.0".
                    Glide.with(mContext).load(thumbnailsBean.getUrl() + "&width=" + thumbnailsBean.getWidth() / 2.5 + "&height=" + thumbnailsBean.getHeight() / 2.5).apply(WeatherApplication.GLIDE_OPTIONS).into((ImageView) helper.getView(R.id.news_item_img_iv1));
                }
                break;
            case UcNewsMultipleEntity.TYPE_FIVE:
                if (newsArticleBean.getItem_type()==8){
                    helper.getView(R.id.tv_ad_flag).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.tv_ad_flag).setVisibility(View.GONE);
                }
                // The title is set only when thumbnails exist. The first three thumbnails then
                // fill iv1, iv2 and iv3 with the same 2.5 scaling as the three-style row.
                if (newsArticleBean.getThumbnails() != null && newsArticleBean.getThumbnails().size() > 0) {
                    helper.setText(R.id.news_item_title, newsArticleBean.getTitle());
                    if (newsArticleBean.getThumbnails() != null && newsArticleBean.getThumbnails().size() > 0) {
                        Glide.with(mContext).load(newsArticleBean.getThumbnails().get(0).getUrl() + "&width=" + newsArticleBean.getThumbnails().get(0).getWidth() / 2.5 + "&height=" + newsArticleBean.getThumbnails().get(0).getHeight() / 2.5).apply(WeatherApplication.GLIDE_OPTIONS).into((ImageView) helper.getView(R.id.news_item_img_iv1));
                        Glide.with(mContext).load(newsArticleBean.getThumbnails().get(1).getUrl() + "&width=" + newsArticleBean.getThumbnails().get(1).getWidth() / 2.5 + "&height=" + newsArticleBean.getThumbnails().get(1).getHeight() / 2.5).apply(WeatherApplication.GLIDE_OPTIONS).into((ImageView) helper.getView(R.id.news_item_img_iv2));
                        Glide.with(mContext).load(newsArticleBean.getThumbnails().get(2).getUrl() + "&width=" + newsArticleBean.getThumbnails().get(2).getWidth() / 2.5 + "&height=" + newsArticleBean.getThumbnails().get(2).getHeight() / 2.5).apply(WeatherApplication.GLIDE_OPTIONS).into((ImageView) helper.getView(R.id.news_item_img_iv3));
                    }
                }
                break;
            case UcNewsMultipleEntity.TYPE_AD:
                // An ad row with no information object binds nothing and leaves the container as
                // the layout inflated it.
                IADMobGenInformation iadMobGenInformation = item.getIADMobGenInformation();
                if (iadMobGenInformation != null) {
                    View adView = iadMobGenInformation.getInformationAdView();
                    // The ad view is already attached to this holder
                    if(((ViewGroup) helper.getView(R.id.fl_ad_layout)).getChildCount() > 0 && ((ViewGroup) helper.getView(R.id.fl_ad_layout)).getChildAt(0) == adView){
                        return;
                    }
                    // A recycled holder may still contain a different ad view, so the container is
                    // emptied before the new one is added.
                    if (((ViewGroup) helper.getView(R.id.fl_ad_layout)).getChildCount() > 0) {
                        ((ViewGroup) helper.getView(R.id.fl_ad_layout)).removeAllViews();
                    }
                    // Android rejects adding a view that already has a parent, which happens when
                    // this ad view was attached to another holder, so it is detached first.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    helper.getView(R.id.fl_ad_layout).setVisibility(View.VISIBLE);
                    ((ViewGroup) helper.getView(R.id.fl_ad_layout)).addView(adView);
                    // render is called only after the view is visible and attached. The early
                    // return above keeps a rebind of the same ad from adding and rendering it
                    // again.
                    iadMobGenInformation.render();
                }
                break;
            default:
                break;

        }

    }
}
