/*
 * Shows the details of one event that arrives as the Parcelable extra "eventData". The event's
 * name becomes the toolbar title. Its image, date range, relative time and description fill the
 * layout's views, and tapping the image hands the event to EventImageClickListener. Every view
 * lookup goes through findCachedViewById, which keeps each view after its first lookup. Both the
 * hardware back key and the toolbar home item close the screen with a fade.
 */
package com.welrelix.home;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.welrelix.R;
import com.welrelix.api.model.EventData;

import app.home.list.EventImageClickListener;
import app.main.BaseActivity;
import app.ui.common.ViewExtensionsKt;

import java.util.HashMap;

public final class EventDetailActivity extends BaseActivity {
    public static final int DEFAULT_VALUE;
    public HashMap viewCache;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_event_detail);
        // The extra may be absent, and then event is null: the title is set to null and the
        // content views keep whatever the layout gives them.
        EventData event = (EventData) getIntent().getParcelableExtra("eventData");
        setSupportActionBar((Toolbar) findCachedViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(event != null ? event.getName() : null);
        }
        ViewExtensionsKt.configureActionBar(getSupportActionBar(), true, R.drawable.ic_arrow_back_white);
        if (event != null) {
            AppCompatImageView imgEvent = (AppCompatImageView) findCachedViewById(R.id.imgEvent);
            ViewExtensionsKt.loadImage(imgEvent, event.getImage(), R.drawable.place_holder_grey, R.drawable.place_holder_grey);
            TextView txtDate = (AppCompatTextView) findCachedViewById(R.id.txtDate);
            // The txtEventDate format string gets the start date and the end date as its first and
            // second arguments.
            txtDate.setText(getString(R.string.txtEventDate, event.getStartDate(), event.getEndDate()));
            TextView txtTimeAgo = (AppCompatTextView) findCachedViewById(R.id.txtTimeAgo);
            txtTimeAgo.setText(event.getTimeAgo());
            TextView txtEventDesc = (AppCompatTextView) findCachedViewById(R.id.txtEventDesc);
            txtEventDesc.setText(event.getDescription());
            ((AppCompatImageView) findCachedViewById(R.id.imgEvent)).setOnClickListener(new EventImageClickListener(event, this));
        }
    }

    /**
     * Keeps each looked-up view in viewCache, keyed by its id, and creates the map on the first
     * call. When findViewById returns null, null is stored, but get then returns null again, so
     * the lookup is retried on the next call and never stays empty. For that reason a call made
     * before setContentView does no lasting harm.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition has to follow finish directly so that the fade pair replaces
        // the default exit animation.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean onOptionsItemSelected;
        // The toolbar's home/up button reports android.R.id.home. It is sent to onBackPressed so
        // it gets the same fade exit, and every other item goes to the superclass.
        if (item.getItemId() != android.R.id.home) {
            onOptionsItemSelected = super.onOptionsItemSelected(item);
        } else {
            onBackPressed();
            onOptionsItemSelected = true;
        }
        return onOptionsItemSelected;
    }
}
