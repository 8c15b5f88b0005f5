/*
 * Drives the login flow in Robolectric from nursery choice through credential checks and server
 * answers. Choosing a nursery picture stores its number under "selectedNursery", opens
 * LoginActivity with that nursery's logo, and decides the host of API requests. Submitting the
 * form either fails validation locally with a snackbar and a focused field, or sends a POST whose
 * result becomes a snackbar, a toast, stored "loginUserData" or a move to MenuActivity. The tests
 * share LoginPrefs.myPref and LoaderDialog.dialog, so setUp clears the loader reference before
 * each test.
 */
package com.welrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrelix.auth.LoginActivity;
import com.welrelix.auth.NurserySelectionActivity;
import com.welrelix.home.MenuActivity;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiProvider;
import app.ui.common.LoaderDialog;
import app.ui.common.LoginPrefs;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() throws Exception {
        AppRun.network();
        LoaderDialog.dialog = null;
    }

    @Test
    public void eachPictureStoresItsNurseryAndLoginFollowsIt() {
        // Each row holds the picture's view id, the nursery number it must store, and the logo
        // drawable LoginActivity must then show.
        int[][] choices = {{R.id.imgYellowBrick, 1, R.drawable.nursery_img_yellow_bricks},
                {R.id.imgCrystalValley, 2, R.drawable.nursery_img_crystal_valley}};
        // Matched to the rows by index: nursery 1 expects school-b.example and nursery 2 expects
        // school-a.example.
        String[] hosts = {"school-b.example", "school-a.example"};
        for (int i = 0; i < 2; i++) {
            // A fresh selection screen is built on each pass, so the second choice does not start
            // from the first pass's screen.
            NurserySelectionActivity nurseries = Robolectric.buildActivity(NurserySelectionActivity.class).setup().get();
            nurseries.findViewById(choices[i][0]).performClick();
            // Runs the main-looper work posted by the click before the next started activity is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            Activity login = AppRun.next(nurseries);
            assertEquals(LoginActivity.class, login.getClass());
            // The default of 0 matches neither expected value, so a missing entry fails the check.
            assertEquals(choices[i][1], LoginPrefs.myPref.getInt("selectedNursery", 0));
            assertEquals(choices[i][2], shadowOf(((ImageView) login.findViewById(R.id.imgLogo)).getDrawable()).getCreatedFromResId());
            // Reads the host from the request built by the terms call without running it, showing
            // that the choice switched the API base URL.
            assertEquals(hosts[i], ApiProvider.apiService.getTermsConditionData().request().url().host());
        }
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndTheRightOneOpensMenu() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, "parent.one@nursery.test", "sunflower");
        // A wrong password must produce the server's message, start no activity and store no user
        // data.
        assertTrue(AppRun.waitFor(() -> "Email or password is incorrect".equals(snackbar(login))));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(LoginPrefs.myPref.getString("loginUserData", "").isEmpty());

        submit(login, "parent.one@nursery.test", "sunflower1");
        // The right password is accepted once the user JSON appears in prefs, and that JSON must
        // match the stored string exactly.
        assertTrue(AppRun.waitFor(() -> LoginPrefs.myPref.contains("loginUserData")));
        assertEquals("{\"email\":\"parent.one@nursery.test\",\"id\":1,\"child_name\":\"Mia Rossi\","
                + "\"image\":\"http://media.nursery.test/media/purple.png\"}", LoginPrefs.myPref.getString("loginUserData", ""));
        assertEquals(MenuActivity.class, AppRun.next(login).getClass());
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertFalse(log.msg, log.msg.contains("sunflower1")); // a release build logs no bodies
        }
    }

    @Test
    public void eachInvalidFieldShowsItsMessageFocusesItAndSendsNothing() throws Exception {
        // Each case is email, password and expected message. A single space counts as a missing
        // email, and an address with no dot after the "@" counts as malformed.
        String[][] cases = {{" ", "sunflower1", "Please enter your email"},
                {"parent.one@nursery", "sunflower1", "Please enter valid email"},
                {"parent.one@nursery.test", "", "Please enter password"}};
        // Matched to the cases by index: the field that must take focus.
        int[] focused = {R.id.edtEmail, R.id.edtEmail, R.id.edtPassword};
        for (int i = 0; i < cases.length; i++) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            submit(login, cases[i][0], cases[i][1]);
            String message = cases[i][2];
            assertTrue(AppRun.waitFor(() -> message.equals(snackbar(login))));
            assertTrue(login.findViewById(focused[i]).isFocused());
            assertNull(LoaderDialog.dialog); // sending the login call shows the loader first
        }
        // A plus sign and a hyphen must still pass local validation, so the refusal message can
        // only come from the server.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, "mia.rossi+parents@my-nursery.test", "sunflower1"); // well formed: sent, then refused
        assertTrue(AppRun.waitFor(() -> "Email or password is incorrect".equals(snackbar(login))));
    }

    /** API errors through the login call: an error body's message, then an error without a body. */
    @Test
    public void aRefusalShowsItsMessageAndAnEmptyOneTheCommonText() throws Exception {
        MockWebServer server = new MockWebServer();
        // Queued in order: the first login gets a 403 whose body carries a message, and the second
        // gets a 500 with no body.
        server.enqueue(new MockResponse().setResponseCode(403).setBody("{\"message\":\"Account locked\"}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        try {
            // Points the HTTP proxy port at the mock server. The absolute URL in the recorded
            // request line shows the call arrived there as a proxied request.
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
            // Set before the activity is built, so the body below must carry it as device_token.
            LoginPrefs.myPref.edit().putString("fcmToken", "token-42").commit();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            submit(login, "parent.one@nursery.test", "sunflower1");
            assertTrue(AppRun.waitFor(() -> "Account locked".equals(ShadowToast.getTextOfLatestToast())));
            RecordedRequest sent = server.takeRequest();
            // No nursery is chosen in this test, and the request goes to the host the first test
            // expects for nursery 1.
            assertEquals("POST http://school-b.example/app/api/auth/login HTTP/1.1", sent.getRequestLine());
            assertEquals("{\"device_id\":\"4a1c2b3d5e6f7a8b\",\"device_token\":\"token-42\",\"device_type\":\"android\","
                    + "\"email\":\"parent.one@nursery.test\",\"password\":\"sunflower1\"}", sent.getBody().readUtf8());

            // The second queued response has no body, so the toast must fall back to the shared
            // error string.
            submit(login, "parent.one@nursery.test", "sunflower1");
            String common = login.getString(R.string.msgCommonApiErrorMsg);
            assertTrue(AppRun.waitFor(() -> common.equals(ShadowToast.getTextOfLatestToast())));
            // The loader must be dismissed after a failed call too.
            assertTrue(AppRun.waitFor(() -> !LoaderDialog.dialog.isShowing()));
        } finally {
            server.shutdown();
            // Runs the same network setup as setUp again once the mock server is gone.
            AppRun.network();
        }
    }

    private static void submit(Activity login, String email, String password) {
        ((EditText) login.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        login.findViewById(R.id.btnGo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the snackbar shown, once an earlier one (shown for 2.75 s) has made way. */
    private static String snackbar(Activity activity) {
        // Each call advances the main looper by 300 ms, so repeated polling moves simulated time
        // past an earlier snackbar's display.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        // Returns null when no snackbar is attached, so the equality checks fail until one is
        // shown.
        return text == null ? null : text.getText().toString();
    }
}
