/*
 * Wraps one Glide RequestManager, made in GlideApp.with, and turns its load calls into
 * GlideRequests.
 */
package com.fennoto.applib.base;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.RequestManager;

/**
 * Starts GlideRequests on a Glide RequestManager.
 */
public class GlideRequests {

    private final RequestManager requestManager;

    GlideRequests(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public GlideRequest<Drawable> load(String string) {
        // Both overloads decode to a Drawable; only the source type differs.
        return new GlideRequest<>(Drawable.class, requestManager.load(string));
    }

    public GlideRequest<Drawable> load(Uri uri) {
        return new GlideRequest<>(Drawable.class, requestManager.load(uri));
    }
}
