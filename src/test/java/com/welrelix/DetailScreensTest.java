/*
 * Opens the event and notification detail screens straight from an Intent, after AppRun.loggedIn
 * has stored a user and reached Menu, and checks what they show. The event test reads the title,
 * the two dates joined by " - ", the time, the description and the picture's colour. It then taps
 * the picture, checks that the full-screen pager holds one page, and builds the screen again with
 * no extra. The notification test waits for the description from the server, then taps the link
 * where it is drawn and checks the VIEW intent for its address.
 */
package com.welrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.welrelix.api.model.EventData;
import com.welrelix.api.model.FeedData;
import com.welrelix.home.EventDetailActivity;
import com.welrelix.home.NotificationDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailScreensTest {
    @Test
    public void eventDetailShowsTheEventAndOpensItsPictureFullScreen() throws Exception {
        Activity menu = AppRun.loggedIn();
        // The picture's address is expected to draw as FeedDetailTest.YELLOW at its centre, both
        // here and in the full-screen pager.
        EventData fair = new EventData("Summer fair", "http://media.nursery.test/media/yellow.png", "03 Jul 2027", "04 Jul 2027",
                "1 month ago", "Games, cakes and a tombola in the nursery garden.");
        EventDetailActivity event = Robolectric.buildActivity(EventDetailActivity.class,
                new Intent(menu, EventDetailActivity.class).putExtra("eventData", fair)).setup().get();
        assertEquals("Summer fair", event.getSupportActionBar().getTitle());
        // Start and end dates joined: "03 Jul 2027" and "04 Jul 2027" give "03 Jul 2027 - 04 Jul
        // 2027".
        assertEquals("03 Jul 2027 - 04 Jul 2027", FeedDetailTest.text(event, R.id.txtDate));
        assertEquals("1 month ago", FeedDetailTest.text(event, R.id.txtTimeAgo));
        assertEquals("Games, cakes and a tombola in the nursery garden.", FeedDetailTest.text(event, R.id.txtEventDesc));
        // The image loads in the background, so the colour is polled until the cross-fade shows
        // yellow.
        assertTrue(AppRun.waitFor(() -> FeedDetailTest.colour(event.findViewById(R.id.imgEvent)) == FeedDetailTest.YELLOW));

        event.findViewById(R.id.imgEvent).performClick();
        // AppRun.next builds the activity that the picture tap asked to start, and the test reads
        // its pager.
        ViewPager pager = AppRun.next(event).findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(AppRun.waitFor(() -> FeedDetailTest.colour(pager) == FeedDetailTest.YELLOW));

        // With no eventData extra the screen still builds, and its title stays null.
        EventDetailActivity bare = Robolectric.buildActivity(EventDetailActivity.class, new Intent(menu, EventDetailActivity.class)).setup().get();
        assertNull(bare.getSupportActionBar().getTitle());
    }

    @Test
    public void notificationDetailShowsTheServersDescriptionWithTappableLinks() throws Exception {
        Activity menu = AppRun.loggedIn();
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, new Intent(menu, NotificationDetailActivity.class)
                .putExtra("feedData", new FeedData(105, 4, "Sports day reminder", "1 year ago", "", ""))).setup().get();
        assertEquals("Sports day reminder", detail.getSupportActionBar().getTitle());
        TextView text = detail.findViewById(R.id.txtNotification);
        String pdf = "http://media.nursery.test/media/newsletter.pdf";
        assertTrue(AppRun.waitFor(() -> text.getText().toString().equals(
                "Sports day is on Friday: bring trainers and a water bottle. Details in the newsletter: " + pdf)));

        // A tap on the link, where it is drawn, opens it.
        Layout layout = text.getLayout();
        // Five characters into the address is inside the link and away from its edges, and the
        // layout gives the line that offset sits on.
        int at = text.getText().toString().indexOf(pdf) + 5, line = layout.getLineForOffset(at);
        // The layout position plus the text view's padding gives view coordinates, and two pixels
        // above the baseline is still inside the glyphs of that line.
        float x = text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at), y = text.getTotalPaddingTop() + layout.getLineBaseline(line) - 2;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make the tap that the text view's link
        // handling acts on.
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // getNextStartedActivity returns null if the tap started nothing, and the next line would
        // then throw.
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(pdf, opened.getDataString());
    }
}
