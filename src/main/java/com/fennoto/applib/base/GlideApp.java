package com.fennoto.applib.base;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Entry point of the app's Glide requests: GlideApp.with(context).load(...) gives a GlideRequest
 * that takes the request options directly (centerCrop(), error(int), ...).
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static GlideRequests with(Context context) {
        // Glide.with(context) ties the requests to the lifecycle of the context.
        return new GlideRequests(Glide.with(context));
    }
}
