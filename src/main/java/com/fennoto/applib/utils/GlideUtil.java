/*
 * Loads images into ImageViews through Glide with fixed presets per use. The presets vary the
 * scaling (centre-crop or fit-centre), whether animation is disabled, and which default
 * placeholder and error image is shown. String sources that are null or empty become "" before
 * loading. The Uri overloads pass the Uri straight through, and one of them skips the load when
 * the Uri is null.
 */
package com.fennoto.applib.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.fennoto.applib.R;
import com.fennoto.applib.base.GlideApp;

public class GlideUtil {

    /**
     * Shows bg_default while loading and when the load fails.
     */
    public static void displayImage(Context context, String src, ImageView imageView) {
        String url = TextUtils.isEmpty(src) || src == null ? "" : src;
        GlideApp.with(context)
                .load(url)
                .centerCrop()
                .error(R.mipmap.bg_default)
                .placeholder(R.mipmap.bg_default)
                .into(imageView);
    }

    /**
     * Sets no placeholder or error image, unlike displayImage.
     */
    public static void displayImageBanner(Context context, String src, ImageView imageView) {
        String url = TextUtils.isEmpty(src) ? "" : src;
        GlideApp.with(context)
                .load(url)
                .centerCrop()
                .into(imageView);
    }

    /**
     * dontAnimate disables animation for this load; otherwise it matches displayImageBanner.
     */
    public static void displayImageSquare(Context context, String src, ImageView imageView) {
        String url = TextUtils.isEmpty(src) ? "" : src;
        GlideApp.with(context)
                .load(url)
                .centerCrop()
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Same as displayImageSquare, but fitCenter scales the whole image to fit inside the view
     * instead of cropping it.
     */
    public static void displayImageSquareFitCenter(Context context, String src, ImageView imageView) {
        String url = TextUtils.isEmpty(src) ? "" : src;
        GlideApp.with(context)
                .load(url)
                .fitCenter()
                .dontAnimate()
                .into(imageView);
    }

    public static void displayImageAvatar(Context context, String src, ImageView imageView) {
        String url = TextUtils.isEmpty(src) ? "" : src;
        GlideApp.with(context)
                .load(url)
                .centerCrop()
                .into(imageView);
    }

    /**
     * Uses icon_default_auther as both placeholder and error image; this call applies no shape
     * transform.
     */
    public static void displayImageRoundCorner(Context context, String src, ImageView imageView) {
        String url = TextUtils.isEmpty(src) ? "" : src;
        GlideApp.with(context)
                .load(url)
                .centerCrop()
                .error(R.mipmap.icon_default_auther)
                .placeholder(R.mipmap.icon_default_auther)
                .into(imageView);
    }
    /**
     * Same load, with rc_default_portrait as placeholder and error image.
     */
    public static void displayImageRoundCorner2(Context context, String src, ImageView imageView) {
        String url = TextUtils.isEmpty(src) ? "" : src;
        GlideApp.with(context)
                .load(url)
                .centerCrop()
                .error(R.mipmap.rc_default_portrait)
                .placeholder(R.mipmap.rc_default_portrait)
                .into(imageView);
    }

    /**
     * Uri variant with no null check; the Uri goes to Glide as given.
     */
    public static void displayImageRoundCorner2(Context context, Uri url, ImageView imageView) {
        GlideApp.with(context)
                .load(url)
                .centerCrop()
                .error(R.mipmap.rc_default_portrait)
                .placeholder(R.mipmap.rc_default_portrait)
                .into(imageView);
    }
    
    /**
     * When the Uri is null nothing is loaded and the view is left as it was.
     */
    public static void displayImageRoundCorner(Context context, Uri url, ImageView imageView) {
        if(url != null) {
            GlideApp.with(context)
                    .load(url)
                    .centerCrop()
                    .error(R.mipmap.icon_default_auther)
                    .placeholder(R.mipmap.icon_default_auther)
                    .into(imageView);
        }
    }

}
