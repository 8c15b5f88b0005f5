/*
 * Validates the email and password typed on the login screen. It posts them to auth/login along
 * with the device id and the stored push token, and LoginResponseHandler receives the reply. On
 * creation it shows the logo of the nursery saved under selectedNursery. The enter transition is
 * held until that image is set, so the shared logo from nursery selection animates with the right
 * picture. The sign-up button opens SignUpActivity with a fade.
 */
package com.welrelix.auth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityOptionsCompat;

import app.api.ApiCallHelper;
import app.api.ApiProvider;
import app.main.BaseActivity;
import app.ui.common.LoginPrefs;
import app.ui.common.ViewExtensionsKt;
import login.request.LoginReq;
import startup.ui.LoginResponseHandler;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.welrelix.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * A login screen that offers login via email/password.
 */
public final class LoginActivity extends BaseActivity {
  /**
   * Views by resource id, filled lazily by _$_findCachedViewById.
   */
  public HashMap _$_findViewCache;

  // Checks email and password, shows a message and focuses the first invalid field
  private boolean isInputValid() {
    // The checks run in order: email empty, email format, then password empty. The first failure
    // shows one snackbar, focuses that field and returns false, so each tap shows at most one
    // message.
    AppCompatEditText emailText = (AppCompatEditText)this._$_findCachedViewById(R.id.edtEmail);
    boolean isValid;
    if (ViewExtensionsKt.isEmpty(emailText)) {
      View rootView = ViewExtensionsKt.getContentView(this);
      // With no content view the snackbar is skipped, but focus still moves to the field.
      if (rootView != null) {
        Snackbar.make(rootView, "Please enter your email", Snackbar.LENGTH_LONG).show();
      }
      ((AppCompatEditText)this._$_findCachedViewById(R.id.edtEmail)).requestFocus();
      isValid = false;
    } else {
      AppCompatEditText editText = (AppCompatEditText)this._$_findCachedViewById(R.id.edtEmail);
      String email = ViewExtensionsKt.getTrimText(editText);
      if (Pattern.compile("^[_A-Za-z0-9+-]+(\\.[_A-Za-z0-9+-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$", Pattern.CASE_INSENSITIVE).matcher(email).matches()) {
        editText = (AppCompatEditText)this._$_findCachedViewById(R.id.edtPassword);
        // The password is checked only for emptiness; no length or character rule applies here.
        if (ViewExtensionsKt.isEmpty(editText)) {
          View rootView = ViewExtensionsKt.getContentView(this);
          if (rootView != null) {
            Snackbar.make(rootView, "Please enter password", Snackbar.LENGTH_LONG).show();
          }
          ((AppCompatEditText)this._$_findCachedViewById(R.id.edtPassword)).requestFocus();
          isValid = false;
        } else {
          isValid = true;
        }
      } else {
        View rootView = ViewExtensionsKt.getContentView(this);
        if (rootView != null) {
          Snackbar.make(rootView, "Please enter valid email", Snackbar.LENGTH_LONG).show();
        }
        ((AppCompatEditText)this._$_findCachedViewById(R.id.edtEmail)).requestFocus();
        isValid = false;
      }
    }

    return isValid;
  }

  /**
   * Returns the cached view, otherwise calls findViewById and stores the result. A null result is
   * stored too but reads back as null, so that id is looked up again on every call.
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
    this.setContentView(R.layout.activity_login);
    Window window = this.getWindow();
    // splash_bg is set as the window background, the same as on the nursery selection and splash
    // screens.
    window.setBackgroundDrawableResource(R.drawable.splash_bg);
    // Holds the shared-element enter transition until the logo image is chosen below;
    // startPostponedEnterTransition releases it.
    this.postponeEnterTransition();
    ApiProvider.createApiService();
    SharedPreferences prefs = LoginPrefs.myPref;
    Integer noDefault = null;
    // Nursery 1 is used when selectedNursery has never been stored.
    Integer defaultNursery = 1;

    // Selects the SharedPreferences getter by comparing the Integer type with String, int,
    // boolean, float and long in turn, and throws UnsupportedOperationException when none match.
    // For an integer preference the int branch reads selectedNursery with default 1.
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

    // A stored 1 shows the first nursery logo. Any other value, such as the 2 that
    // NurserySelectionActivity saves for its second image, shows the second logo.
    if (selectedNursery != null && selectedNursery == 1) {
      AppCompatImageView logo = (AppCompatImageView)this._$_findCachedViewById(R.id.imgLogo);
      logo.setImageResource(R.drawable.nursery_img_yellow_bricks);
    } else {
      AppCompatImageView logo = (AppCompatImageView)this._$_findCachedViewById(R.id.imgLogo);
      logo.setImageResource(R.drawable.nursery_img_crystal_valley);
    }

    this.startPostponedEnterTransition();
    ((MaterialButton)this._$_findCachedViewById(R.id.btnGo)).setOnClickListener(this);
    ((MaterialButton)this._$_findCachedViewById(R.id.btnSignUp)).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    Integer viewId = v != null ? v.getId() : null;
    // A null view gives a null id, so neither button branch runs.
    if (viewId != null && viewId == R.id.btnGo) {
      if (this.isInputValid()) {
        AppCompatEditText editText = (AppCompatEditText)this._$_findCachedViewById(R.id.edtEmail);
        String email = ViewExtensionsKt.getTrimText(editText);
        editText = (AppCompatEditText)this._$_findCachedViewById(R.id.edtPassword);
        String password = ViewExtensionsKt.getTrimText(editText);
        Context context = this;
        // ANDROID_ID from Settings.Secure identifies the device in the login request.
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        SharedPreferences prefs = LoginPrefs.myPref;

        String defaultToken = "";
        String fcmToken;
        // The token type is String, so the String branch is taken and an unset fcmToken comes back
        // as the empty default.
        KClass<?> tokenType = Reflection.getOrCreateKotlinClass(String.class);
        if (Intrinsics.areEqual(tokenType, Reflection.getOrCreateKotlinClass(String.class))) {
          fcmToken = prefs.getString("fcmToken", defaultToken);
        } else if (Intrinsics.areEqual(tokenType, Reflection.getOrCreateKotlinClass(int.class))) {
          Integer defaultInt = (Integer)(Object)((Object)defaultToken instanceof Integer ? defaultToken : null);
          Object value = prefs.getInt("fcmToken", defaultInt != null ? defaultInt.intValue() : -1);
          fcmToken = (String)value;
        } else if (Intrinsics.areEqual(tokenType, Reflection.getOrCreateKotlinClass(boolean.class))) {
          Boolean defaultBoolean = (Boolean)(Object)((Object)defaultToken instanceof Boolean ? defaultToken : null);
          Object value = prefs.getBoolean("fcmToken", defaultBoolean != null ? defaultBoolean.booleanValue() : false);
          fcmToken = (String)value;
        } else if (Intrinsics.areEqual(tokenType, Reflection.getOrCreateKotlinClass(float.class))) {
          Float defaultFloat = (Float)(Object)((Object)defaultToken instanceof Float ? defaultToken : null);
          Object value = prefs.getFloat("fcmToken", defaultFloat != null ? defaultFloat.floatValue() : -1.0F);
          fcmToken = (String)value;
        } else {
          if (!Intrinsics.areEqual(tokenType, Reflection.getOrCreateKotlinClass(long.class))) {
            throw new UnsupportedOperationException("Not yet implemented");
          }

          Long defaultLong = (Long)(Object)((Object)defaultToken instanceof Long ? defaultToken : null);
          Object value = prefs.getLong("fcmToken", defaultLong != null ? defaultLong.longValue() : -1L);
          fcmToken = (String)value;
        }

        // orDefaultString is given an empty fallback for a missing token.
        String token = ViewExtensionsKt.orDefaultString(fcmToken, "");
        // The arguments are device id, token, the fixed platform "android", email and password, in
        // the order LoginReq takes them.
        LoginReq request = new LoginReq(deviceId, token, "android", email, password);
        // The call is queued rather than run here, and LoginResponseHandler handles its outcome.
        ApiCallHelper.enqueue(this, ApiProvider.apiService.login(request), new LoginResponseHandler(this), null, null, false, false, 60);
      }
    } else if (viewId != null) {
      int signUpId = R.id.btnSignUp;
      if (viewId == signUpId) {
        // Sign-up opens with a fade in and out and leaves this screen on the back stack.
        Bundle options = ActivityOptionsCompat.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
        this.startActivity(new Intent(this, SignUpActivity.class), options);
      }
    }

  }
}
