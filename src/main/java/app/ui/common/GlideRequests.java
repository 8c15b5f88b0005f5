package app.ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import e.b.a.Glide;
import e.b.a.RequestBuilder;
import e.b.a.RequestManager;
import e.b.a.n.Lifecycle;
import e.b.a.n.RequestManagerTreeNode;
import e.b.a.q.RequestOptions;

public class GlideRequests extends RequestManager {

    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public RequestBuilder as(Class resourceClass) {
        // Every builder from this manager is a GlideRequest, which the casts in m, asDrawable and
        // load depend on.
        return new GlideRequest<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    public RequestBuilder m() {
        GlideRequest<Bitmap> requestBuilder = (GlideRequest<Bitmap>) this.as(Bitmap.class).A_2(RequestManager.l);

        return requestBuilder;
    }

    public RequestBuilder asDrawable() {
        GlideRequest<Drawable> requestBuilder = (GlideRequest<Drawable>) this.as(Drawable.class);

        return requestBuilder;
    }

    public GlideRequest<Drawable> load(String string) {

        RequestBuilder requestBuilder = this.asDrawable();
        // The return value is dropped because GlideRequest.load changes requestBuilder itself.
        requestBuilder.load(string);

        return (GlideRequest<Drawable>) requestBuilder;

    }

    @Override
    public void q(RequestOptions requestOptions) {

        // The options passed to the superclass are always a GlideRequestOptions. Other options are
        // copied into a new one first.
        if (requestOptions instanceof GlideRequestOptions) {
            super.q(requestOptions);
        } else {
            GlideRequestOptions requestOptions1 = new GlideRequestOptions();
            super.q(requestOptions1.applyOptions(requestOptions));
        }

    }

}
