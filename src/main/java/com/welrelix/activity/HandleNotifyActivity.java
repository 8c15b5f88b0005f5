package com.welrelix.activity;

import android.content.Intent;
import android.os.Bundle;

import app.main.BaseActivity;
import app.terms.IntentExtrasSetter;

import com.welrelix.auth.SplashActivity;
import com.welrelix.home.HomeActivity;

/**
 * This activity is used to handle notification click action.
 * Unless HomeActivity is in the foreground, the app is started again
 * from the Splash screen with the notification extras.
 */
public final class HandleNotifyActivity extends BaseActivity {

  @Override
  public void onBackPressed() {
    finish();
    overridePendingTransition(0, 0);
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    Bundle extras = intent.getExtras();
    // If HomeActivity is already in the foreground nothing new is started, and this activity only
    // closes itself.
    if (!HomeActivity.isForeground) {
      IntentExtrasSetter extrasSetter = new IntentExtrasSetter(extras);
      Intent splashIntent = new Intent(this, SplashActivity.class);
      extrasSetter.invoke(splashIntent);
      startActivity(splashIntent);
    }
    finish();
    // Zero enter and exit animations keep this pass-through screen from flashing.
    overridePendingTransition(0, 0);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    // The launch intent goes through the same path as a later intent, so both cases behave alike.
    onNewIntent(intent);
  }
}
