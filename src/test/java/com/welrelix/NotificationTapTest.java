/*
 * Checks how HandleNotifyActivity routes a notification tap. When HomeActivity.isForeground is
 * true it starts nothing and finishes. Otherwise it restarts the app at SplashActivity, passing on
 * the "title" extra with clear-top and single-top flags, and then finishes.
 */
package com.welrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.welrelix.activity.HandleNotifyActivity;
import com.welrelix.auth.SplashActivity;
import com.welrelix.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tap on the push notification starts HandleNotifyActivity. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTapTest {
    /**
     * Builds the handler from the intent a notification tap delivers, carrying a title extra.
     */
    private static Activity tap() {
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), HandleNotifyActivity.class)
                .putExtra("title", "Sports day");
        return Robolectric.buildActivity(HandleNotifyActivity.class, tap).setup().get();
    }

    @Test
    public void tapRestartsAtSplashUnlessHomeIsInFront() throws Exception {
        // Home's onResume sets this and its onDestroy clears it.
        HomeActivity.isForeground = true;
        Activity handler = tap();
        // Home is already in front, so nothing is started and the handler only closes itself.
        assertNull(shadowOf(handler).getNextStartedActivity());
        assertTrue(handler.isFinishing());

        HomeActivity.isForeground = false;
        handler = tap();
        Intent splash = shadowOf(handler).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("Sports day", splash.getStringExtra("title"));
        // The flags must equal exactly this pair, with no extra flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, splash.getFlags());
        assertTrue(handler.isFinishing());
    }
}
