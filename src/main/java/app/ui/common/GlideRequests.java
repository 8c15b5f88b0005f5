/*
 * Glide request manager whose builders are all GlideRequest instances, so loads started from it
 * chain with that subtype. as is the one place that creates builders. asBitmap, asDrawable and
 * load go through it and cast its result, and setRequestOptions keeps the manager's default
 * options as GlideRequestOptions.
 */
package app.ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequests extends RequestManager {

    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public RequestBuilder as(Class resourceClass) {
        // Every builder from this manager is a GlideRequest, which the casts in asBitmap, asDrawable
        // and load depend on.
        return new GlideRequest<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    public GlideRequest<Bitmap> asBitmap() {
        // super.asBitmap gets its builder by calling the overridden as, so the cast to
        // GlideRequest holds.
        GlideRequest<Bitmap> requestBuilder = (GlideRequest<Bitmap>) super.asBitmap();

        return requestBuilder;
    }

    public RequestBuilder asDrawable() {
        GlideRequest<Drawable> requestBuilder = (GlideRequest<Drawable>) this.as(Drawable.class);

        return requestBuilder;
    }

    public GlideRequest<Drawable> load(String string) {

        RequestBuilder requestBuilder = this.asDrawable();
        requestBuilder.load(string);

        return (GlideRequest<Drawable>) requestBuilder;

    }

    @Override
    public void setRequestOptions(RequestOptions requestOptions) {

        // For example, a plain RequestOptions with a placeholder fails this test, so its settings
        // are copied onto a new GlideRequestOptions, and that copy is what gets stored.
        if (requestOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            GlideRequestOptions requestOptions1 = new GlideRequestOptions();
            super.setRequestOptions(requestOptions1.applyOptions(requestOptions));
        }

    }

}
