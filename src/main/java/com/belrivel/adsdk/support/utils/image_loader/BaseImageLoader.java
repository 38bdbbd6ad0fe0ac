package com.belrivel.adsdk.support.utils.image_loader;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/**
 * Loads the image of an ad into a view; the app hands one to BelrivelImageLoaderManager.
 */
public interface BaseImageLoader {
    void load(Context context, String url, ImageView imageView);

    void load(Fragment fragment, String url, ImageView imageView);
}
