/*
 * Runnable that passes the fragment held in a Ref.ObjectRef to HomeActivity.replaceFragment. The
 * reference is read only when run() executes, so whatever element it holds at that moment is used.
 */
package app.home.list;

import androidx.fragment.app.Fragment;

import com.welrelix.home.HomeActivity;

import kotlin.jvm.internal.Ref;

public final class HomeFragmentDelayedSwitch implements Runnable {
    public final HomeActivity activity;
    public final Ref.ObjectRef fragmentRef;

    public HomeFragmentDelayedSwitch(HomeActivity homeActivity, Ref.ObjectRef objectRef) {
        this.activity = homeActivity;
        this.fragmentRef = objectRef;
    }

    @Override
    public final void run() {
        this.activity.replaceFragment((Fragment) this.fragmentRef.element);
    }
}
