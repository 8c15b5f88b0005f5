/*
 * Checks HomeActivity's drawer. It shows the stored user's name and email, and each row swaps the
 * fragment in R.id.container exactly 280 ms after the tap, with the drawer closed. Back first
 * closes the drawer, then finishes the screen. Answers for lists whose view has already gone do
 * not break the final Feed list, and logout asks before clearing preferences. The timing comes
 * from idling Robolectric's main looper on its clock, not from real waits.
 */
package com.welrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelix.auth.NurserySelectionActivity;
import com.welrelix.home.HomeActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.home.list.fragment.EventListFragment;
import app.home.list.fragment.FeedListFragment;
import app.home.list.fragment.NewsletterFragment;
import app.home.list.fragment.SponsorListFragment;
import app.ui.common.LoaderDialog;
import app.ui.common.LoginPrefs;

@RunWith(RobolectricTestRunner.class)
public class HomeDrawerTest {
    /**
     * idleFor moves the main looper's clock forward and runs each task that falls due within that
     * time.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the drawer's slide end, as the frames drawn meanwhile would. */
    static boolean settledOpen(DrawerLayout drawer) {
        // The drawer slide moves only when computeScroll runs on a drawn frame, which a test has
        // none of, so time is advanced first and then computeScroll is called by hand. idle(0)
        // runs what it posted.
        idle(700);
        drawer.computeScroll();
        idle(0);
        return drawer.isDrawerOpen(Gravity.START);
    }

    /** Opens Newsletters, Events, Sponsors and Feed from the drawer, each 280 ms after the tap. */
    static void opensEachRow(HomeActivity home) throws Exception {
        DrawerLayout drawer = home.findViewById(R.id.drawerLayout);
        RecyclerView rows = drawer.findViewById(R.id.rvSlidingMenu);
        // Indexed by drawer row: 0 Feed, 1 Newsletters, 2 Events, 3 Sponsors.
        Class<?>[] fragments = {FeedListFragment.class, NewsletterFragment.class, EventListFragment.class, SponsorListFragment.class};
        // Home starts on Feed, so Feed's row comes last, and each tap in this order changes the
        // fragment the asserts look for.
        for (int row : new int[] {1, 2, 3, 0}) {
            // false opens the drawer at once, with no slide to wait for.
            drawer.openDrawer(Gravity.START, false);
            // Scrolling and idling lay out the row, so its view holder exists before the tap.
            rows.scrollToPosition(row);
            idle(100);
            rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btnSlidingMenu).performClick();
            // At 279 ms the old fragment is still in place and one more millisecond brings the new
            // one: the swap is due exactly 280 ms after the tap.
            idle(279);
            assertNotEquals(fragments[row], home.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
            idle(1);
            assertEquals(fragments[row], home.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
            assertFalse(settledOpen(drawer));
            // Waits for the new list's loader to close, but no more than 10 s, and does not assert
            // the result.
            AppRun.waitFor(() -> LoaderDialog.dialog == null || !LoaderDialog.dialog.isShowing());
        }
    }

    @Test
    public void drawerShowsTheUserAndEachRowShowsItsFragment280msAfterClosing() throws Exception {
        AppRun.loggedIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DrawerLayout drawer = home.findViewById(R.id.drawerLayout);
        assertEquals("Mia Rossi", ((TextView) drawer.findViewById(R.id.txtUserName)).getText());
        assertEquals("parent.one@nursery.test", ((TextView) drawer.findViewById(R.id.txtEmail)).getText());
        opensEachRow(home);

        // The first Back only closes the open drawer, and the second one finishes the screen.
        drawer.openDrawer(Gravity.START, false);
        home.onBackPressed();
        assertFalse(settledOpen(drawer));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aListsAnswerArrivingAfterItsViewHasGoneIsDropped() throws Exception {
        AppRun.loggedIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Lets the first list's loader close before the fragments are swapped.
        AppRun.waitFor(() -> !LoaderDialog.dialog.isShowing());
        // Feed appears again at the end, so only its list may fill, while the four earlier
        // fragments each lose their view straight after asking for a page.
        for (Fragment shown : new Fragment[] {new FeedListFragment(), new NewsletterFragment(), new EventListFragment(), new SponsorListFragment(), new FeedListFragment()}) {
            home.replaceFragment(shown);
            home.getSupportFragmentManager().executePendingTransactions(); // asks for its first page, then gives way at once
        }
        // A real sleep, since the replies arrive on network threads. They reach the fragments only
        // when waitFor runs the main looper.
        Thread.sleep(500); // the earlier answers are in, and each is let through below
        RecyclerView feed = home.findViewById(R.id.rvFeedList);
        // Five rows show that the last Feed list got its page, and that the earlier answers did
        // not break anything.
        assertTrue(AppRun.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 5));
    }

    @Test
    public void drawerLogoutAsksThenClearsThePreferencesAsMenuDoes() throws Exception {
        AppRun.loggedIn();
        // Extra keys are stored before logout, to see which ones it keeps.
        LoginPrefs.myPref.edit().putString("fcmToken", "token-1").putBoolean("isTermsConditionAccept", true).putInt("selectedNursery", 2).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btnLogout).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.msgLogout), ((TextView) ask.findViewById(android.R.id.message)).getText());
        // OK on the dialog logs out. idle(0) runs what the click posted.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // Only fcmToken and isTermsConditionAccept are left, so loginUserData and selectedNursery
        // were removed.
        assertEquals(new HashSet<>(Arrays.asList("fcmToken", "isTermsConditionAccept")), LoginPrefs.myPref.getAll().keySet());
        assertEquals(NurserySelectionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
