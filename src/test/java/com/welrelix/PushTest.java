/*
 * Drives MyFirebaseMessagingService directly, as Firebase would after resolving it from the
 * manifest. A message becomes a notification only when its data carries a title and body. That
 * notification's channel is created, and tapping it starts HandleNotifyActivity. A new token is
 * saved under "fcmToken" in LoginPrefs.myPref and is then sent as device_token in the next login
 * POST to a MockWebServer reached through the proxy port.
 */
package com.welrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.google.firebase.messaging.RemoteMessage;
import com.welrelix.activity.HandleNotifyActivity;
import com.welrelix.auth.LoginActivity;
import com.welrelix.fcm.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import app.ui.common.LoaderDialog;
import app.ui.common.LoginPrefs;

/** Firebase hands the manifest's messaging service a message or a new token. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Test
    public void dataMessagePostsNotificationThatOpensHandleNotify() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolving the messaging-event action against the app's own package proves the manifest
        // registers this service.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        assertEquals(MyFirebaseMessagingService.class.getName(),
                app.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager manager = app.getSystemService(NotificationManager.class);

        // "from" and the gcm.notification.* key are not part of a RemoteMessage's data map, so
        // this message has no data, and no notification may be posted.
        Bundle bare = new Bundle();
        bare.putString("from", "sender-1");
        bare.putString("gcm.notification.title", "ignored");
        service.onMessageReceived(new RemoteMessage(bare));
        assertEquals(0, shadowOf(manager).size());

        // Title and body sent as plain data keys are what the service turns into a notification.
        Bundle data = new Bundle();
        data.putString("from", "sender-1");
        data.putString("title", "Sports day");
        data.putString("body", "Bring a sun hat");
        service.onMessageReceived(new RemoteMessage(data));
        Notification posted = shadowOf(manager).getNotification(0);
        assertEquals("com.turnzero.notification", posted.getChannelId());
        // The channel must exist in the manager under the id the notification names.
        assertEquals("com.turnzero.notification", manager.getNotificationChannel(posted.getChannelId()).getId());
        assertEquals("Sports day", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Bring a sun hat", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Firing the tap intent must start HandleNotifyActivity, which is read from the
        // application because no activity is running.
        posted.contentIntent.send();
        assertEquals(HandleNotifyActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newTokenIsStoredAndSentByTheNextLogin() throws Exception {
        AppRun.network();
        // The token must be stored at once, before any login uses it.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-77");
        assertEquals("token-77", LoginPrefs.myPref.getString("fcmToken", null));

        MockWebServer server = new MockWebServer();
        // Answers 200 with status false, so the login is refused, but only after the request is
        // recorded.
        server.enqueue(new MockResponse().setBody("{\"status\":false,\"message\":\"Email or password is incorrect\"}"));
        server.start();
        try {
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.edtEmail)).setText("parent.one@nursery.test");
            ((EditText) login.findViewById(R.id.edtPassword)).setText("sunflower1");
            login.findViewById(R.id.btnGo).performClick();
            // Nothing idles the main looper after the click, so the request is awaited with a
            // timeout instead.
            assertTrue(server.takeRequest(10, TimeUnit.SECONDS).getBody().readUtf8().contains("\"device_token\":\"token-77\""));
            assertTrue(AppRun.waitFor(() -> !LoaderDialog.dialog.isShowing())); // the answer is in
        } finally {
            server.shutdown();
            AppRun.network();
        }
    }
}
