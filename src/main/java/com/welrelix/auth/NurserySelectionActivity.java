/*
 * Lets the user tap one of two nursery images and saves the choice under selectedNursery, as 1 or
 * 2, in the shared preferences. It then opens LoginActivity with a scene transition that carries
 * the tapped image as the shared element named logo.
 */
package com.welrelix.auth;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;

import app.main.BaseActivity;
import app.ui.common.LoginPrefs;
import app.ui.common.ViewExtensionsKt;

import com.welrelix.R;

import java.util.HashMap;

/**
 * Lets the user pick a nursery, then opens the login screen.
 */
public final class NurserySelectionActivity extends BaseActivity {
  /**
   * Lazily created map of views by resource id.
   */
  public HashMap _$_findViewCache;

  /**
   * Looks up a view once and reuses it. A null result is stored but reads back as null, so that id
   * is looked up again.
   */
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
    this.setContentView(R.layout.activity_nursery_selection);
    Window window = this.getWindow();
    window.setBackgroundDrawableResource(R.drawable.splash_bg);
    ((AppCompatImageView)this._$_findCachedViewById(R.id.imgYellowBrick)).setOnClickListener(this);
    ((AppCompatImageView)this._$_findCachedViewById(R.id.imgCrystalValley)).setOnClickListener(this);
  }

  @Override
  public void onClick(final View v) {
    Integer viewId = v != null ? v.getId() : null;
    Intent intent;
    // Every click that is not on imgYellowBrick stores 2, including one with a null view.
    if (viewId != null && viewId == R.id.imgYellowBrick) {
      SharedPreferences prefs = LoginPrefs.myPref;
      ViewExtensionsKt.set(prefs, "selectedNursery", 1);
      intent = new Intent(this, LoginActivity.class);
    } else {
      SharedPreferences prefs = LoginPrefs.myPref;
      ViewExtensionsKt.set(prefs, "selectedNursery", 2);
      intent = new Intent(this, LoginActivity.class);
    }

    final Intent loginIntent = intent;
    // The transition needs the tapped view, so a null view saves the choice but starts nothing.
    if (v != null) {
      // Posting starts the activity after the current click handling returns, via the view's
      // message queue.
      v.post(new Runnable() {
        @Override
        public final void run() {
          ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(NurserySelectionActivity.this, v, "logo");
          NurserySelectionActivity.this.startActivity(loginIntent, options.toBundle());
        }
      });
    }

  }
}
