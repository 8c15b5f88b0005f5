/*
 * Checks that a refused API call shows a toast with the server's message, or with the common error
 * text when the reply has no body or no reply comes at all, and that the loader dialog is shown
 * and then dismissed each time. First NotificationDetailActivity asks for a feed item the server
 * refuses. Then a Retrofit service built here calls a local HttpServer that answers 500 with no
 * body, and calls it once more after that server stops. After each wait,
 * assertLoaderShownThenDismissed checks the static LoaderDialog.dialog against the dialog
 * Robolectric saw last.
 */
package com.welrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.welrelix.api.ApiService;
import com.welrelix.api.model.FeedData;
import com.welrelix.home.NotificationDetailActivity;

import java.net.InetSocketAddress;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiCallHelper;
import app.api.ApiProvider;
import app.ui.common.LoaderDialog;
import app.ui.common.LoginPrefs;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** A refused call toasts the server's message, or the common text when there is no body. */
@RunWith(RobolectricTestRunner.class)
public class ApiErrorTest {
    /**
     * assertSame needs LoaderDialog.dialog to be the very dialog shown last, so a loader kept from
     * another screen fails here. The title check ties it to the loader layout, and isShowing must
     * be false, so a call whose loader never closes fails.
     */
    private static void assertLoaderShownThenDismissed() {
        assertSame(LoaderDialog.dialog, ShadowDialog.getLatestDialog());
        assertEquals("Loading…", ((TextView) LoaderDialog.dialog.findViewById(R.id.txtLoaderTitle)).getText().toString());
        assertFalse(LoaderDialog.dialog.isShowing());
    }

    @Test
    public void errorsToastTheBodyMessageOrTheCommonText() throws Exception {
        AppRun.network();
        LoaderDialog.dialog = null; // a loader left by an earlier test's screen belongs to a window that is gone
        // The stored user has id 1, and the toast awaited below names user 1.
        LoginPrefs.myPref.edit().putString("loginUserData", "{\"id\":1,\"email\":\"parent.one@nursery.test\","
                + "\"child_name\":\"Mia Rossi\",\"image\":\"http://media.nursery.test/media/purple.png\"}").commit();
        ApiProvider.createApiService(); // as Menu and Home do before their rows open this screen
        // Item 999 is one the server refuses, so the request the screen makes during setup takes
        // the error path, and the server's message becomes the toast.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NotificationDetailActivity.class)
                .putExtra("feedData", new FeedData(999, 4, "Sports day", "", "", ""));
        NotificationDetailActivity screen = Robolectric.buildActivity(NotificationDetailActivity.class, open).setup().get();
        // waitFor runs the main looper until the toast matches or 10 s pass, and returns false on
        // timeout.
        assertTrue(AppRun.waitFor(() -> "No feed item 999 for user 1".equals(ShadowToast.getTextOfLatestToast())));
        assertLoaderShownThenDismissed();

        // Port 0 lets the system pick a free port, which is read back when the base URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A length of -1 sends the 500 with no body, so the reply carries no message of its own.
        server.createContext("/", exchange -> { exchange.sendResponseHeaders(500, -1); exchange.close(); });
        server.start();
        // This service has only the Gson converter and points at the local server, so its call
        // meets the bodiless 500 rather than the app's usual server.
        ApiService bodiless = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
        String common = screen.getString(R.string.msgCommonApiErrorMsg);
        // The success handler only returns Unit, so any toast can come only from the helper's
        // error handling.
        ApiCallHelper.enqueue(screen, bodiless.feedDetail(1, 1, 0), r -> Unit.INSTANCE, null, null, false, false, 60);
        // The finally block stops the server even when the wait fails, and the next call relies on
        // it being gone.
        try {
            assertTrue(AppRun.waitFor(() -> common.equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            server.stop(0);
        }
        assertLoaderShownThenDismissed();

        // The expected text equals the previous toast, so only a higher count proves that a new
        // toast came.
        int shown = ShadowToast.shownToastCount(); // the server is gone: no response at all
        ApiCallHelper.enqueue(screen, bodiless.feedDetail(1, 1, 0), r -> Unit.INSTANCE, null, null, false, false, 60);
        assertTrue(AppRun.waitFor(() -> ShadowToast.shownToastCount() > shown));
        assertEquals(common, ShadowToast.getTextOfLatestToast());
        assertLoaderShownThenDismissed();
    }
}
