/*
 * Supplies the banner library with rounded image views and hands image loading to the shared
 * ImageLoader utility, passing it the context, path object and view unchanged.
 */
package com.evnevan.support.manager;

import android.content.Context;
import android.widget.ImageView;

import com.evnevan.App;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brisafen.support.utils.DensityUtil;
import com.youth.banner.loader.ImageLoader;

public class BannerGlideImageLoader extends ImageLoader{
    private int mCornerRadius;

    public BannerGlideImageLoader() {
        // The 4 dp corner radius is converted to pixels once, using the application context, and
        // reused for every view this loader creates.
        mCornerRadius = DensityUtil.dip2px(App.getAppContext(), 4);
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        com.brisafen.support.utils.ImageLoader.load(context, path, imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        RoundedImageView roundedImageView = new RoundedImageView(context);
        roundedImageView.setCornerRadius(mCornerRadius);
        return roundedImageView;
    }
}
