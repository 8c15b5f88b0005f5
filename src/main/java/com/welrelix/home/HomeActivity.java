/*
 * Hosts the main screen. On creation it calls ApiProvider.createApiService and puts a
 * FeedListFragment into R.id.container. The static isForeground flag tells other code whether this
 * screen is alive and resumed. Back first closes an open start-side drawer, and only a back press
 * with the drawer closed finishes the screen with a fade.
 */
package com.welrelix.home;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.welrelix.R;

import app.api.ApiProvider;
import app.home.list.fragment.FeedListFragment;
import app.main.BaseActivity;

import java.util.HashMap;

public final class HomeActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Becomes true in onResume and false in onDestroy, and is shared across all instances. Nothing
     * clears it on pause, so it stays true while the screen is paused or stopped.
     */
    public static boolean isForeground;
    public HashMap viewCache;

    /**
     * Removes whatever fragment is in R.id.container and adds the given one. commit runs later on
     * the main thread, and calling it after the state has been saved throws IllegalStateException.
     */
    public final void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_home);
        ApiProvider.createApiService();
        // On recreation the fragment manager restores the old fragment, which stays.
        if (bundle == null)
            replaceFragment(new FeedListFragment());
    }

    // Navigation item selection is not handled by this screen.
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }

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
        // While the start drawer is open, back only closes it. A second press then finishes the
        // screen.
        if (((DrawerLayout) findCachedViewById(R.id.drawerLayout)).isDrawerOpen(GravityCompat.START)) {
            ((DrawerLayout) findCachedViewById(R.id.drawerLayout)).closeDrawer(GravityCompat.START);
        } else {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void onDestroy() {
        // The flag is cleared before the superclass tears the screen down.
        isForeground = false;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
    }
}
