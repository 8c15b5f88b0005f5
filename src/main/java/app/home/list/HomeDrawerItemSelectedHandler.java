/*
 * Reacts to a navigation drawer selection: it picks the fragment for that position, closes the
 * drawer and, after a short delay, asks HomeActivity to show the fragment. The choice is kept in a
 * Ref.ObjectRef, which HomeFragmentSwitcher reads when its Runnable runs.
 */
package app.home.list;

import android.os.Handler;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.home.list.fragment.EventListFragment;
import app.home.list.fragment.FeedListFragment;
import app.home.list.fragment.NewsletterFragment;
import app.home.list.fragment.SponsorListFragment;

import com.welrelix.R;
import com.welrelix.home.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class HomeDrawerItemSelectedHandler extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final HomeActivity activity;

    public HomeDrawerItemSelectedHandler(HomeActivity homeActivity) {
        super(1);
        this.activity = homeActivity;
    }

    @Override
    public Unit invoke(Integer num) {
        int intValue = num.intValue();
        HomeActivity homeActivity = this.activity;
        // The fragment lives in an ObjectRef so the delayed Runnable can read it after this method
        // has returned.
        Ref.ObjectRef objectRef = new Ref.ObjectRef();
        objectRef.element = null;
        // Positions map as 0 to the feed list, 1 to newsletters, 2 to events and 3 to sponsors.
        // Any other value leaves the reference null.
        if (intValue != 0) {
            if (intValue != 1) {
                if (intValue != 2) {
                    if (intValue == 3) {
                        objectRef.element = new SponsorListFragment();
                    }
                } else {
                    objectRef.element = new EventListFragment();
                }
            } else {
                objectRef.element = new NewsletterFragment();
            }
        } else {
            objectRef.element = new FeedListFragment();
        }
        ((DrawerLayout) homeActivity.findCachedViewById(R.id.drawerLayout)).closeDrawer(GravityCompat.START);
        if (((Fragment) objectRef.element) != null) {
            // Only a matched position schedules the replacement, 280 ms later, on a Handler bound
            // to the calling thread's Looper.
            new Handler().postDelayed(new HomeFragmentSwitcher(homeActivity, objectRef), 280);
        }
        return Unit.INSTANCE;
    }
}
