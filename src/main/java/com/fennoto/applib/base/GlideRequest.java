/*
 * Extends Glide's RequestBuilder with chainable option methods for the requests that GlideRequests
 * starts.
 */
package com.fennoto.applib.base;

import com.bumptech.glide.RequestBuilder;

/**
 * A Glide RequestBuilder that also takes the request options the app sets.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    GlideRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        // Takes over the settings of the builder made by the RequestManager.
        super(transcodeClass, other);
    }

    public GlideRequest<TranscodeType> centerCrop() {
        // Each option method applies one setting to getMutableOptions(), stores the result back in
        // requestOptions and returns this, so calls chain, e.g. load(url).centerCrop().error(res).
        requestOptions = getMutableOptions().centerCrop();
        return this;
    }

    public GlideRequest<TranscodeType> fitCenter() {
        requestOptions = getMutableOptions().fitCenter();
        return this;
    }

    public GlideRequest<TranscodeType> dontAnimate() {
        requestOptions = getMutableOptions().dontAnimate();
        return this;
    }

    public GlideRequest<TranscodeType> placeholder(int resourceId) {
        requestOptions = getMutableOptions().placeholder(resourceId);
        return this;
    }

    public GlideRequest<TranscodeType> error(int resourceId) {
        requestOptions = getMutableOptions().error(resourceId);
        return this;
    }
}
