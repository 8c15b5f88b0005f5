/*
 * Forwards each of Glide's setup calls to one MyAppGlideModule and supplies the factory Glide uses
 * for request managers, so the cast in GlideApp.with holds for every manager it returns.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.welrelix.utils.MyAppGlideModule;

import app.ui.common.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * Registers MyAppGlideModule with Glide, which looks this class up by name and builds it with the
 * application context. Its request manager factory makes every Glide.with(...) return a
 * GlideRequests.
 */
public final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MyAppGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        // The wrapped module is made once here, and each later setup call goes to this same
        // instance.
        appGlideModule = new MyAppGlideModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set excludes no module class.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Each call builds a new GlideRequests from the arguments Glide passes in; returning a
        // plain RequestManager here would make GlideApp's cast fail.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}
