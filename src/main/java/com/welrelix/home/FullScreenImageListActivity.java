/*
 * Shows a swipeable full-screen pager of images whose URLs come from the "imageList" extra,
 * opening at the index in the "position" extra. The screen gets a black navigation bar and a
 * translucent, flat app bar with an empty title, so the image stays in view. Views are looked up
 * through a per-id cache, and both back paths finish with a fade.
 */
package com.welrelix.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.welrelix.R;

import app.home.list.adapter.FullScreenImagePagerAdapter;
import app.main.BaseActivity;
import app.ui.common.ViewExtensionsKt;

import java.util.HashMap;
import java.util.List;

public final class FullScreenImageListActivity extends BaseActivity {
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_full_screen_image_list);
        Window window = getWindow();
        window.setNavigationBarColor(Color.BLACK);
        // A missing "imageList" extra becomes an empty list, so the adapter always gets a list and
        // shows no pages.
        List urlList = ViewExtensionsKt.orEmptyList(getIntent().getStringArrayListExtra("imageList"));
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // With no extras at all, or with no "position" key, the pager starts at page 0.
        int defaultPosition = extras != null ? extras.getInt("position", 0) : 0;
        ((AppBarLayout) findCachedViewById(R.id.appBarLayout)).setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlackTransparent));
        AppBarLayout appBarLayout = (AppBarLayout) findCachedViewById(R.id.appBarLayout);
        appBarLayout.setElevation(0.0F);
        // AppBarLayout sets its elevation through a StateListAnimator, so this is cleared as well
        // to keep the zero elevation from being put back.
        appBarLayout.setStateListAnimator(null);
        setSupportActionBar((Toolbar) findCachedViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is empty so that no text is drawn over the images.
            actionBar.setTitle("");
        }
        ViewExtensionsKt.configureActionBar(getSupportActionBar(), true, R.drawable.ic_arrow_back_white);
        ViewPager viewPager = (ViewPager) findCachedViewById(R.id.viewPager);
        viewPager.setAdapter(new FullScreenImagePagerAdapter(urlList));
        ViewPager pager = (ViewPager) findCachedViewById(R.id.viewPager);
        // This has to come after setAdapter so the pager has a count to work against. ViewPager
        // clamps an index that is out of range, so position 5 with three URLs opens on page 2.
        pager.setCurrentItem(defaultPosition);
    }

    /**
     * Looks each view up only once and keeps it in viewCache. A null result is looked up again on
     * the next call.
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
        // The fade pair replaces the default exit animation and has to follow finish directly.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean onOptionsItemSelected;
        // The home/up button goes through onBackPressed to share the fade, and every other item
        // goes to the superclass.
        if (item.getItemId() != android.R.id.home) {
            onOptionsItemSelected = super.onOptionsItemSelected(item);
        } else {
            onBackPressed();
            onOptionsItemSelected = true;
        }
        return onOptionsItemSelected;
    }
}
