/*
 * Runnable that HomeDrawerItemSelectedHandler posts with a 280 ms delay. When it runs, it passes
 * the fragment stored in the shared ObjectRef to HomeActivity.replaceFragment.
 */
package app.home.list;

import androidx.fragment.app.Fragment;

import com.welrelix.home.HomeActivity;

import kotlin.jvm.internal.Ref;

public final class HomeFragmentSwitcher implements Runnable {
    public final HomeActivity activity;
    public final Ref.ObjectRef fragmentRef;

    public HomeFragmentSwitcher(HomeActivity homeActivity, Ref.ObjectRef objectRef) {
        this.activity = homeActivity;
        this.fragmentRef = objectRef;
    }

    @Override
    public final void run() {
        this.activity.replaceFragment((Fragment) this.fragmentRef.element);
    }
}
