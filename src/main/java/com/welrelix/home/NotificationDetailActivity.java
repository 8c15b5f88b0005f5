/*
 * Shows one feed item that arrives as the "feedData" extra. Its title becomes the toolbar title,
 * and its id and type go to the feedDetail request together with the logged-in user's id. The
 * response goes to NotificationDetailResponseHandler, and no failure or no-argument handler is
 * passed. The feed data is read through a Lazy, and both back paths finish with a fade.
 */
package com.welrelix.home;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.welrelix.R;
import com.welrelix.api.ApiService;
import com.welrelix.api.model.FeedData;
import com.welrelix.api.model.UserData;

import app.api.ApiCallHelper;
import app.api.ApiProvider;
import app.home.list.NotificationDetailResponseHandler;
import app.main.BaseActivity;
import app.ui.common.LoginPrefs;
import app.ui.common.ViewExtensionsKt;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public final class NotificationDetailActivity extends BaseActivity {
    public HashMap viewCache;
    /**
     * The intent is read on first access and not during construction, because getIntent returns
     * null before the activity is attached.
     */
    public final Lazy feedData;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_notification_detail);
        setSupportActionBar((Toolbar) findCachedViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            FeedData data = getFeedData();
            actionBar.setTitle(data != null ? data.getTitle() : null);
        }
        ViewExtensionsKt.configureActionBar(getSupportActionBar(), true, R.drawable.ic_arrow_back_white);
        FeedData data = getFeedData();
        // Without the extra, both id and type become 0 and the request is still sent.
        int id = ViewExtensionsKt.orDefaultInt(data != null ? Integer.valueOf(data.getId()) : null, 0);
        FeedData typeData = getFeedData();
        int type = ViewExtensionsKt.orDefaultInt(typeData != null ? Integer.valueOf(typeData.getType()) : null, 0);
        UserData loginData = LoginPrefs.getLoginUserData();
        ApiService apiService = ApiProvider.apiService;
        // Both the failure slot and the no-argument slot are null, so in those cases only the
        // helper's own behaviour applies.
        ApiCallHelper.enqueue(this, apiService.feedDetail(loginData.getId(), id, type), new NotificationDetailResponseHandler(this), null, null, false, false, 60);
    }

    public NotificationDetailActivity() {
        final class FeedDataFactory extends Lambda<FeedData> implements Function0<FeedData> {
            @Override
            public FeedData invoke() {
                return (FeedData) NotificationDetailActivity.this.getIntent().getParcelableExtra("feedData");
            }

            public FeedDataFactory() {
                super(0);
            }
        }
        // The factory reads the "feedData" extra the first time the Lazy is asked for its value.
        feedData = ApiCallHelper.lazy(new FeedDataFactory());
    }

    public View findCachedViewById(int i) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    /**
     * onCreate calls this three times and gets the same instance each time through the Lazy.
     */
    public final FeedData getFeedData() {
        return (FeedData) feedData.getValue();
    }

    @Override
    public void onBackPressed() {
        finish();
        // The fade pair replaces the default exit animation and has to follow finish directly.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean onOptionsItemSelected;
        // The home/up button goes through onBackPressed for the same fade, and any other item goes
        // to the superclass.
        if (item.getItemId() != android.R.id.home) {
            onOptionsItemSelected = super.onOptionsItemSelected(item);
        } else {
            onBackPressed();
            onOptionsItemSelected = true;
        }
        return onOptionsItemSelected;
    }
}
