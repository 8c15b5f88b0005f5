/*
 * Publishes the default SharedPreferences through LoginPrefs.myPref for the screens that read it,
 * then deletes the media folder under the app cache directory each time the process starts.
 */
package com.welrelix;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.ui.common.LoginPrefs;

import java.io.File;

public class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        LoginPrefs.myPref = defaultSharedPreferences;

        //Remove the media cache directory
        final File cacheRoot = new File(getCacheDir(),"media");
        kotlin.io.FilesKt.deleteRecursively(cacheRoot);

    }
}
