/*
 * Fades the logo in on the splash background and hands the animation's callbacks to
 * SplashAnimationListener, which receives this activity.
 */
package com.welrelix.auth;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import app.main.BaseActivity;
import startup.ui.SplashAnimationListener;

import com.welrelix.R;

import java.util.HashMap;

/**
 * Splash screen that fades in the logo.
 */
public final class SplashActivity extends BaseActivity {
  public static final int NO_FLAG = 0;
  /**
   * Views by resource id, created on the first lookup and reused.
   */
  public HashMap _$_findViewCache;

  public View _$_findCachedViewById(int viewId) {
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }

    View view = (View)this._$_findViewCache.get(viewId);
    if (view == null) {
      view = this.findViewById(viewId);
      this._$_findViewCache.put(viewId, view);
    }

    return view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_splash);
    Window window = this.getWindow();
    window.setBackgroundDrawableResource(R.drawable.splash_bg);
    AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
    animation.setInterpolator(new DecelerateInterpolator());
    // The fade waits 700 ms, then runs for 2500 ms with deceleration, so the logo is fully opaque
    // about 3200 ms after the start.
    animation.setStartOffset(700L);
    animation.setDuration(2500L);
    AppCompatImageView logo = (AppCompatImageView)this._$_findCachedViewById(R.id.imgLogo);
    logo.setAnimation(animation);
    animation.start();
    // The listener is attached after start(), but the 700 ms offset means the fade has not yet
    // begun, so the listener still receives its callbacks.
    animation.setAnimationListener(new SplashAnimationListener(this));
  }
}
