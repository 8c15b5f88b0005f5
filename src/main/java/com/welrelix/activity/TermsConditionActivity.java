/*
 * Shows the terms screen. It loads the terms through getTermsConditionData and sends checkbox
 * changes to TermsCheckListener while the Next button starts disabled. On Next it records
 * acceptance in the shared preferences and opens nursery selection, closing this task's
 * activities.
 */
package com.welrelix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;

import app.main.BaseActivity;
import app.terms.TermsCheckListener;
import app.terms.TermsResponseHandler;
import app.api.ApiCallHelper;
import app.api.ApiProvider;
import app.ui.common.LoginPrefs;
import app.ui.common.ViewExtensionsKt;

import com.google.android.material.button.MaterialButton;
import com.welrelix.R;
import com.welrelix.auth.NurserySelectionActivity;

import java.util.HashMap;

public final class TermsConditionActivity extends BaseActivity {
  /**
   * Cache of views by resource id, created on the first lookup.
   */
  public HashMap _$_findViewCache;

  /**
   * Returns the cached view or looks it up. A missing view is stored as null, so get returns null
   * again and the lookup repeats on the next call.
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
    this.setContentView(R.layout.activity_terms_condition);
    // Runs before the terms request below, which reads ApiProvider.apiService.
    ApiProvider.createApiService();
    this.setSupportActionBar((Toolbar)this._$_findCachedViewById(R.id.toolbar));
    ActionBar actionBar = this.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(this.getString(R.string.screenTitleTermsConditions));
    }

    ViewExtensionsKt.configureActionBar(this.getSupportActionBar(),false,R.drawable.ic_arrow_back_white);
    MaterialButton nextButton = (MaterialButton)this._$_findCachedViewById(R.id.btnNext);
    // Next starts disabled and dimmed to 0.5 alpha.
    ViewExtensionsKt.setEnabledWithAlpha(nextButton, false, 0.5F);
    ((AppCompatCheckBox)this._$_findCachedViewById(R.id.cbTermsCondition)).setOnCheckedChangeListener(new TermsCheckListener(this));
    ((MaterialButton)this._$_findCachedViewById(R.id.btnNext)).setOnClickListener(this);
    ApiCallHelper.enqueue(this, ApiProvider.apiService.getTermsConditionData(), new TermsResponseHandler(this), null, null, false, false, 60);
  }

  @Override
  public void onClick(View v) {
    // A null view yields a null id, so the click is ignored.
    Integer viewId = v != null ? v.getId() : null;
    if (viewId != null && viewId == R.id.btnNext) {
      SharedPreferences prefs = LoginPrefs.myPref;
      // Saves isTermsConditionAccept as true in the app-wide preferences that MyApp assigns to
      // LoginPrefs.myPref.
      ViewExtensionsKt.set(prefs, "isTermsConditionAccept", true);
      Bundle options = ActivityOptionsCompat.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
      this.startActivity(new Intent(this, NurserySelectionActivity.class), options);
      // finishAffinity closes this activity and those below it in the task, so Back from nursery
      // selection does not return here.
      this.finishAffinity();
    }

  }

}
