package app.ui.common;

import e.b.a.Priority;
import e.b.a.m.Option;
import e.b.a.m.m;
import e.b.a.m.u.DiskCacheStrategy;
import e.b.a.m.w.c.DownsampleStrategy;
import e.b.a.q.BaseRequestOptions;
import e.b.a.q.RequestOptions;

/**
 * Every override re-casts the superclass result to this class. A cast holds only while the
 * superclass returns a GlideRequestOptions; otherwise it throws ClassCastException.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    @Override
    public BaseRequestOptions a(BaseRequestOptions requestOptions) {
        return (GlideRequestOptions) super.a(requestOptions);
    }

    @Override
    public BaseRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public BaseRequestOptions c_4() {
        return (GlideRequestOptions) super.c_4();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns the result of c_4 rather than Object.clone, so the copy is built by the
        // superclass and cast like the other overrides.
        return (GlideRequestOptions) super.c_4();
    }

    @Override
    public BaseRequestOptions decode(Class resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @Override
    public BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public BaseRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    public BaseRequestOptions h(int resourceId) {
        return (GlideRequestOptions) super.h(resourceId);
    }

    @Override
    public BaseRequestOptions j() {
        // Sets t on this instance and returns it without calling the superclass.
        t = true;
        return this;
    }

    @Override
    public BaseRequestOptions l() {
        return (GlideRequestOptions) super.l();
    }

    @Override
    public BaseRequestOptions m() {
        return (GlideRequestOptions) super.m();
    }

    @Override
    public BaseRequestOptions n() {
        return (GlideRequestOptions) super.n();
    }

    @Override
    public BaseRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public BaseRequestOptions q(int resourceId) {
        return (GlideRequestOptions) super.q(resourceId);
    }

    @Override
    public BaseRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public BaseRequestOptions set(Option option, Object value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public BaseRequestOptions u(m value) {
        return (GlideRequestOptions) super.u(value);
    }

    @Override
    public BaseRequestOptions v(boolean flag) {
        return (GlideRequestOptions) super.v(flag);
    }

    @Override
    public BaseRequestOptions y(boolean flag) {
        return (GlideRequestOptions) super.y(flag);
    }

    /**
     * Copies the given options into this instance through super.a. GlideRequests.q uses it to turn
     * plain options into this class.
     */
    public GlideRequestOptions applyOptions(BaseRequestOptions<?> requestOptions) {
        return (GlideRequestOptions) super.a(requestOptions);
    }
}
