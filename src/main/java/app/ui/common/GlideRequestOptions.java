/*
 * Option set that matches GlideRequest: a final RequestOptions subclass whose fluent overrides
 * delegate to the superclass and cast back, so chains keep this type.
 * GlideRequests.setRequestOptions stores instances of it as a manager's default options and turns
 * plain RequestOptions into this class through applyOptions. The casts assume each super call
 * returns this object or a clone of it.
 */
package app.ui.common;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    @Override
    public GlideRequestOptions apply(BaseRequestOptions requestOptions) {
        // Settings present in requestOptions replace this instance's values, and the others are
        // kept.
        return (GlideRequestOptions) super.apply(requestOptions);
    }

    @Override
    public GlideRequestOptions autoClone() {
        // This locks the instance, and each later modifying call then returns a changed copy, so
        // callers must keep the returned value and not the original.
        return (GlideRequestOptions) super.autoClone();
    }

    @Override
    public GlideRequestOptions clone() {
        // Object cloning keeps the runtime class, and that is what lets this cast succeed.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions decode(Class resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @Override
    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    public GlideRequestOptions error(int resourceId) {
        return (GlideRequestOptions) super.error(resourceId);
    }

    @Override
    public GlideRequestOptions lock() {
        // Locks this instance and returns it, not a copy.
        return (GlideRequestOptions) super.lock();
    }

    @Override
    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @Override
    public GlideRequestOptions override(int width, int height) {
        // width and height are the size in pixels that loaded images are fitted to, in place of
        // the target's own size.
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public GlideRequestOptions placeholder(int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    @Override
    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public GlideRequestOptions set(Option option, Object value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public GlideRequestOptions transform(Transformation value) {
        return (GlideRequestOptions) super.transform(value);
    }

    @Override
    public GlideRequestOptions skipMemoryCache(boolean flag) {
        // Passing true makes loads skip Glide's memory cache for both reads and writes.
        return (GlideRequestOptions) super.skipMemoryCache(flag);
    }

    @Override
    public GlideRequestOptions useAnimationPool(boolean flag) {
        return (GlideRequestOptions) super.useAnimationPool(flag);
    }

    /**
     * Copies the given options into this instance through super.apply.
     * GlideRequests.setRequestOptions uses it to turn plain options into this class.
     */
    public GlideRequestOptions applyOptions(BaseRequestOptions<?> requestOptions) {
        // This calls super.apply directly. The apply override above would give the same result,
        // because it only delegates and casts.
        return (GlideRequestOptions) super.apply(requestOptions);
    }
}
