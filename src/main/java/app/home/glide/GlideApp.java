package app.home.glide;

import android.view.View;

import com.bumptech.glide.Glide;

import app.ui.common.GlideRequests;

/**
 * Entry point of the app's Glide API: the request managers it hands out are GlideRequests,
 * because GeneratedAppGlideModuleImpl makes Glide build them.
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static GlideRequests with(View view) {
        return (GlideRequests) Glide.with(view);
    }
}
