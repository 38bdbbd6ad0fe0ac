package com.belrivel.adsdk.support.utils.image_loader;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/**
 * Process-wide holder for the image loader used to show ad images, which the host app supplies
 * through setImageLoader.
 */
public class BelrivelImageLoaderManager {

    private BaseImageLoader imageLoader;

    private BelrivelImageLoaderManager() {
    }


    /**
     * The nested Holder class creates the single instance on first access, with thread safety from
     * class initialization.
     */
    public static BelrivelImageLoaderManager getInstance() {
        return Holder.S_EVENT_MANAGER;
    }

    /**
     * Until a loader is set, a do-nothing EmptyImageLoader is created and kept, so load calls are
     * accepted but no image is shown.
     */
    public BaseImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new EmptyImageLoader();
        }
        return imageLoader;
    }

    public void setImageLoader(BaseImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    private static class Holder {
        static final BelrivelImageLoaderManager S_EVENT_MANAGER = new BelrivelImageLoaderManager();
    }

    public static class EmptyImageLoader implements BaseImageLoader {
        @Override
        public void load(Context context, String url, ImageView imageView) {

        }

        @Override
        public void load(Fragment fragment, String url, ImageView imageView) {

        }

    }
}
