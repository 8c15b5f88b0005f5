/*
 * Checks where SplashActivity goes once about four seconds of main-looper time have passed. A
 * fresh install goes to TermsConditionActivity, accepted terms go to NurserySelectionActivity, and
 * accepted terms with stored "loginUserData" go to MenuActivity.
 */
package com.welrelix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welrelix.activity.TermsConditionActivity;
import com.welrelix.auth.NurserySelectionActivity;
import com.welrelix.auth.SplashActivity;
import com.welrelix.home.MenuActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.common.LoginPrefs;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Before
    public void setUp() throws Exception {
        AppRun.network();
    }

    @Test
    public void freshInstallOpensTermsWhenTheAnimationEnds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Four seconds of simulated time must cover the splash animation, since the next screen
        // starts only when it ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(TermsConditionActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void acceptedTermsOpenNurserySelectionAndAStoredUserOpensMenu() {
        LoginPrefs.myPref.edit().putBoolean("isTermsConditionAccept", true).commit();
        assertEquals(NurserySelectionActivity.class.getName(), landing());
        // Any stored user JSON, here just an id, is enough to skip nursery selection.
        LoginPrefs.myPref.edit().putString("loginUserData", "{\"id\":1}").commit();
        assertEquals(MenuActivity.class.getName(), landing());
    }

    private static String landing() {
        // Builds a new splash each call, so each call reads the preferences as they stand then.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }
}
