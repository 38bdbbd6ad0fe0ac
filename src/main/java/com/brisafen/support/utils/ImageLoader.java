/*
 * Thin wrappers over Glide that load a model (URL, file, resource or anything Glide accepts) into
 * an ImageView. Overloads taking a Fragment tie the request to that fragment's lifecycle, and
 * those taking a Context tie it to the context's.
 */
package com.brisafen.support.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;

/**
 * Glide 加载图片
 */
public class ImageLoader {

    public static void load(Context context, Object model, ImageView imageView) {
        // Glide picks the decoded type, so animated images stay animated.
        Glide.with(context).load(model).into(imageView);
    }

    public static void load(Context context, Object model, ImageView imageView, RequestListener<Bitmap> listener) {
        // asBitmap makes the listener receive a Bitmap and decodes only a single frame.
        Glide.with(context).asBitmap().load(model).listener(listener).into(imageView);
    }

    public static void load(Fragment fragment, Object model, ImageView imageView, RequestListener<Bitmap> listener) {
        Glide.with(fragment).asBitmap().load(model).listener(listener).into(imageView);
    }

    public static void loadWithSize(Fragment fragment, Object model, ImageView imageView, int width, int height) {
        // Width and height are in pixels and replace the view's measured size as the decode
        // target.
        Glide.with(fragment).load(model).override(width, height).into(imageView);
    }

    public static void loadWithPlaceHolder(Context context, Object model, int placeHolder, int error, ImageView imageView) {
        // placeHolder shows while loading and error shows on failure; both are resource ids.
        Glide.with(context).load(model).placeholder(placeHolder).error(error).into(imageView);
    }

    public static void loadWithPlaceHolder(Fragment fragment, Object model, int placeHolder, int error, ImageView imageView) {
        Glide.with(fragment).load(model).placeholder(placeHolder).error(error).into(imageView);
    }

    public static void loadWithNoPlaceHolder(Context context, Object model, ImageView imageView) {
        // Sets no placeholder and turns off the transition animation, so the image appears without
        // a fade.
        Glide.with(context).load(model).dontAnimate().into(imageView);
    }
}
