package com.welrelix.utils;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Application's Glide module; it keeps Glide's default configuration.
 */
public final class MyAppGlideModule extends AppGlideModule {
}
