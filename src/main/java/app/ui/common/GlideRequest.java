/*
 * Request builder subclass that overrides Glide's fluent option and load methods so each returns
 * GlideRequest instead of the base RequestBuilder, which lets calls chain without losing the
 * subtype. Each override only delegates to the superclass and casts the result back.
 * GlideRequests.as builds new instances through the constructor. The casts depend on each super
 * call returning this builder or a clone of it, and both of those keep the GlideRequest runtime
 * class.
 */
package app.ui.common;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * TranscodeType is the resource class the finished request hands to its target; GlideRequests
 * builds these for Drawable and Bitmap.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    @Override
    public GlideRequest<TranscodeType> apply(BaseRequestOptions requestOptions) {
        // Copies the settings present in requestOptions over this builder's own options and leaves
        // the other settings as they are.
        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }

    @Override
    public GlideRequest<TranscodeType> load(Object model) {

        return (GlideRequest<TranscodeType>) super.load(model);

    }

    /**
     * GlideRequests.load calls this through a variable typed as RequestBuilder, and dynamic
     * dispatch still lands here.
     */
    @Override
    public GlideRequest<TranscodeType> load(String string) {

        return (GlideRequest<TranscodeType>) super.load(string);

    }

    @Override
    public GlideRequest<TranscodeType> decode(Class resourceClass) {
        return (GlideRequest<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.downsample(strategy);
    }

    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    public GlideRequest<TranscodeType> override(int width, int height) {
        return (GlideRequest<TranscodeType>) super.override(width, height);
    }

    @Override
    public GlideRequest<TranscodeType> priority(Priority priority) {
        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    @Override
    public GlideRequest<TranscodeType> set(Option option, Object value) {
        return (GlideRequest<TranscodeType>) super.set(option, value);
    }

    @Override
    public GlideRequest<TranscodeType> transform(Transformation value) {
        return (GlideRequest<TranscodeType>) super.transform(value);
    }

    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean flag) {
        return (GlideRequest<TranscodeType>) super.skipMemoryCache(flag);
    }

    @Override
    public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
        return (GlideRequest<TranscodeType>) super.useAnimationPool(flag);
    }

    /**
     * Adds requestListener next to any listeners already registered instead of replacing them.
     */
    @Override
    public GlideRequest<TranscodeType> addListener(RequestListener requestListener) {

        return (GlideRequest<TranscodeType>) super.addListener(requestListener);

    }

    /**
     * GlideRequests.as calls this with itself as the manager, its Glide and context, and the class
     * the request will transcode to.
     */
    public GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {

        super(glide, requestManager, transcodeClass, context);

    }

    /**
     * Object cloning keeps the runtime class, so the copy is a GlideRequest and this cast
     * succeeds.
     */
    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequest<TranscodeType> error(int resourceId) {
        // resourceId is an Android resource id for the image shown when the load fails.
        return (GlideRequest<TranscodeType>) super.error(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> placeholder(int resourceId) {
        // resourceId is an Android resource id for the image shown while the load is still
        // running.
        return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
    }

}
