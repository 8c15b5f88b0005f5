package app.ui.common;

import android.content.Context;

import e.b.a.Glide;
import e.b.a.Priority;
import e.b.a.RequestBuilder;
import e.b.a.RequestManager;
import e.b.a.m.Option;
import e.b.a.m.m;
import e.b.a.m.u.DiskCacheStrategy;
import e.b.a.m.w.c.DownsampleStrategy;
import e.b.a.q.BaseRequestOptions;
import e.b.a.q.RequestListener;

import java.util.ArrayList;

/**
 * Builder returned by GlideRequests.as. Its overrides re-cast to this class, so each relies on the
 * superclass returning this builder type.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    @Override
    public RequestBuilder A_2(BaseRequestOptions requestOptions) {
        return (GlideRequest) super.A_2(requestOptions);
    }

    @Override
    public RequestBuilder load(Object model) {

        // Writes the model straight into this builder rather than into a copy, so callers may
        // ignore the return value, as GlideRequests.load does.
        this.F = model;
        this.I = true;

        return this;

    }

    @Override
    public RequestBuilder load(String string) {

        this.F = string;
        this.I = true;

        return this;

    }

    @Override
    public BaseRequestOptions a(BaseRequestOptions requestOptions) {
        // Routes through A_2, the same path as the A_2 override, rather than super.a.
        return (GlideRequest) super.A_2(requestOptions);
    }

    @Override
    public BaseRequestOptions decode(Class resourceClass) {
        return (GlideRequest) super.decode(resourceClass);
    }

    @Override
    public BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequest) super.diskCacheStrategy(strategy);
    }

    @Override
    public BaseRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequest) super.downsample(strategy);
    }

    @Override
    public BaseRequestOptions l() {
        return (GlideRequest) super.l();
    }

    @Override
    public BaseRequestOptions m() {
        return (GlideRequest) super.m();
    }

    @Override
    public BaseRequestOptions n() {
        return (GlideRequest) super.n();
    }

    @Override
    public BaseRequestOptions override(int width, int height) {
        return (GlideRequest) super.override(width, height);
    }

    @Override
    public BaseRequestOptions priority(Priority priority) {
        return (GlideRequest) super.priority(priority);
    }

    @Override
    public BaseRequestOptions set(Option option, Object value) {
        return (GlideRequest) super.set(option, value);
    }

    @Override
    public BaseRequestOptions u(m value) {
        return (GlideRequest) super.u(value);
    }

    @Override
    public BaseRequestOptions v(boolean flag) {
        return (GlideRequest) super.v(flag);
    }

    @Override
    public BaseRequestOptions y(boolean flag) {
        return (GlideRequest) super.y(flag);
    }

    @Override
    public RequestBuilder z(RequestListener requestListener) {

        // A null listener is ignored. The list is created on the first non-null one, and repeated
        // listeners are added again, not merged.
        if (requestListener != null) {
            if (this.G == null) {
                this.G = new ArrayList<>();
            }
            this.G.add(requestListener);
        }

        return this;

    }

    public GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {

        super(glide, requestManager, transcodeClass, context);

    }

    @Override
    public GlideRequest<TranscodeType> c_4() {
        return (GlideRequest<TranscodeType>) super.c_4();
    }

    @Override
    public GlideRequest<TranscodeType> h(int resourceId) {
        return (GlideRequest<TranscodeType>) super.h(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> q(int resourceId) {
        return (GlideRequest<TranscodeType>) super.q(resourceId);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to this class's c_4 override, so a clone is still a GlideRequest.
        return c_4();
    }

}
