/*
 * Checks SignUpActivity in Robolectric. Its logo follows the "selectedNursery" value in
 * LoginPrefs.myPref whether the screen is opened directly or from LoginActivity's sign-up button.
 * Its own button opens HomeActivity with FeedListFragment in the container and an empty user name,
 * since no one has logged in. The drawer rows are then checked with the helper from
 * HomeDrawerTest.
 */
package com.welrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrelix.auth.LoginActivity;
import com.welrelix.auth.SignUpActivity;
import com.welrelix.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.home.list.fragment.FeedListFragment;
import app.ui.common.LoaderDialog;
import app.ui.common.LoginPrefs;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    @Before
    public void setUp() throws Exception {
        AppRun.network();
        LoaderDialog.dialog = null;
    }

    @Test
    public void showsTheNurserysLogoAndOpensHomeBeforeAnyLogin() throws Exception {
        // Set before the activity is built, because the logo is read when the screen is set up.
        LoginPrefs.myPref.edit().putInt("selectedNursery", 1).commit();
        SignUpActivity first = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        assertEquals(R.drawable.nursery_img_yellow_bricks, logo(first));

        // Switched to nursery 2 so the login route must show a different logo than the direct one.
        LoginPrefs.myPref.edit().putInt("selectedNursery", 2).commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnSignUp).performClick();
        Activity signUp = AppRun.next(login);
        assertEquals(R.drawable.nursery_img_crystal_valley, logo(signUp));

        signUp.findViewById(R.id.btnSinUp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity home = AppRun.next(signUp);
        assertEquals(HomeActivity.class, home.getClass());
        assertTrue(((HomeActivity) home).getSupportFragmentManager().findFragmentById(R.id.container) instanceof FeedListFragment);
        // No login happened, so no user name is shown.
        assertEquals("", ((TextView) home.findViewById(R.id.txtUserName)).getText().toString());
        assertTrue(AppRun.waitFor(() -> !LoaderDialog.dialog.isShowing()));
        // Reuses HomeDrawerTest's check that each drawer row opens its screen, this time on a home
        // screen reached without logging in.
        HomeDrawerTest.opensEachRow((HomeActivity) home);
    }

    private static int logo(Activity screen) {
        // Reads the resource id the drawable was created from, which identifies the nursery logo.
        return shadowOf(((ImageView) screen.findViewById(R.id.imgLogo)).getDrawable()).getCreatedFromResId();
    }
}
