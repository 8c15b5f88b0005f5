package com.welrelix.auth;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;

import app.main.BaseActivity;
import app.ui.common.LoginPrefs;

import com.google.android.material.button.MaterialButton;
import com.welrelix.R;
import com.welrelix.home.HomeActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import java.util.HashMap;

/**
 * Shows a sign-up screen whose logo matches the nursery stored under selectedNursery. Its sign-up
 * button opens HomeActivity, and Back closes this screen with a fade, returning to whatever
 * started it.
 */
public final class SignUpActivity extends BaseActivity {
  /**
   * Views by resource id, created on the first lookup.
   */
  public HashMap _$_findViewCache;

  /**
   * Reuses a view once found. A null lookup result is stored but reads back as null, so that id is
   * searched again on each call.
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
    this.setContentView(R.layout.activity_signup);
    Window window = this.getWindow();
    // splash_bg fills the window behind the layout.
    window.setBackgroundDrawableResource(R.drawable.splash_bg);
    SharedPreferences prefs = LoginPrefs.myPref;
    Integer noDefault = null;
    // Nursery 1 is assumed when no selection has been stored.
    Integer defaultNursery = 1;

    // Chooses the getter by comparing the Integer type with String, int, boolean, float and long,
    // and throws UnsupportedOperationException when none match. The int branch reads
    // selectedNursery with default 1.
    KClass<?> prefType = Reflection.getOrCreateKotlinClass(Integer.class);
    Object value;
    Integer selectedNursery;
    if (Intrinsics.areEqual(prefType, Reflection.getOrCreateKotlinClass(String.class))) {
      value = prefs.getString("selectedNursery", (String)(Object)((Object)defaultNursery instanceof String ? defaultNursery : noDefault));
      selectedNursery = (Integer)value;
    } else if (Intrinsics.areEqual(prefType, Reflection.getOrCreateKotlinClass(int.class))) {
      selectedNursery = prefs.getInt("selectedNursery", defaultNursery != null ? defaultNursery.intValue() : -1);
    } else {
      if (Intrinsics.areEqual(prefType, Reflection.getOrCreateKotlinClass(boolean.class))) {
        Boolean defaultBoolean = (Boolean)(Object)((Object)defaultNursery instanceof Boolean ? defaultNursery : noDefault);
        value = prefs.getBoolean("selectedNursery", defaultBoolean != null ? defaultBoolean.booleanValue() : false);
      } else if (Intrinsics.areEqual(prefType, Reflection.getOrCreateKotlinClass(float.class))) {
        Float defaultFloat = (Float)(Object)((Object)defaultNursery instanceof Float ? defaultNursery : noDefault);
        value = prefs.getFloat("selectedNursery", defaultFloat != null ? defaultFloat.floatValue() : -1.0F);
      } else {
        if (!Intrinsics.areEqual(prefType, Reflection.getOrCreateKotlinClass(long.class))) {
          throw new UnsupportedOperationException("Not yet implemented");
        }

        Long defaultLong = (Long)(Object)((Object)defaultNursery instanceof Long ? defaultNursery : noDefault);
        value = prefs.getLong("selectedNursery", defaultLong != null ? defaultLong.longValue() : -1L);
      }

      selectedNursery = (Integer)value;
    }

    // A stored 1 shows the first nursery logo. Any other value, such as the 2 saved for the second
    // image, shows the second logo.
    if (selectedNursery != null && selectedNursery == 1) {
      AppCompatImageView logo = (AppCompatImageView)this._$_findCachedViewById(R.id.imgLogo);
      logo.setImageResource(R.drawable.nursery_img_yellow_bricks);
    } else {
      AppCompatImageView logo = (AppCompatImageView)this._$_findCachedViewById(R.id.imgLogo);
      logo.setImageResource(R.drawable.nursery_img_crystal_valley);
    }

    ((MaterialButton)this._$_findCachedViewById(R.id.btnSinUp)).setOnClickListener(this);
  }

  @Override
  public void onBackPressed() {
    this.finish();
    // Fade animations replace the default exit transition.
    this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

  @Override
  public void onClick(View v) {
    // A null view gives a null id, and the click is ignored.
    Integer viewId = v != null ? v.getId() : null;
    if (viewId != null && viewId == R.id.btnSinUp) {
      // This screen is not finished, so it stays on the back stack below HomeActivity.
      this.startActivity(new Intent(this, HomeActivity.class));
    }

  }
}
