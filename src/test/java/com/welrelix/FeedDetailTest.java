/*
 * Checks FeedDetailActivity for a picture item, a milestone item and a notification item, with ids
 * 101, 104 and 105 served by the server AppRun starts. open builds the screen as a list row's tap
 * would and waits until the time text ends in "ago", which shows that the reply has been bound.
 * text and colour are also used by DetailScreensTest. The last test calls
 * FeedDetailResponseHandler directly with a hand-built reply to check that an empty description is
 * hidden.
 */
package com.welrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welrelix.api.model.FeedData;
import com.welrelix.api.model.FeedDetailData;
import com.welrelix.api.model.FeedDetailRes;
import com.welrelix.home.FeedDetailActivity;
import com.welrelix.home.FullScreenImageListActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.home.list.FeedDetailResponseHandler;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedDetailTest {
    /**
     * Opaque ARGB values compared with what colour returns, the colours the served pictures are
     * expected to draw.
     */
    static final int RED = 0xFFE53935, YELLOW = 0xFFFDD835;

    /** Opens the detail as a list row's tap does and waits for the stand-in's answer. */
    static FeedDetailActivity open(Activity from, int id, int type, String title) throws Exception {
        // The FeedData extra has an empty time, so the wait below can only pass once the reply is
        // shown.
        Intent intent = new Intent(from, FeedDetailActivity.class).putExtra("feedData", new FeedData(id, type, title, "", "", ""));
        FeedDetailActivity detail = Robolectric.buildActivity(FeedDetailActivity.class, intent).setup().get();
        assertTrue(AppRun.waitFor(() -> text(detail, R.id.txtTimeAgo).endsWith("ago")));
        return detail;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The colour drawn in the middle of the view, once a cross-fade (300 ms) has run. */
    static int colour(View view) {
        // The bitmap takes the view's size, so the view must be laid out: Bitmap.createBitmap
        // throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // The first draw starts the cross-fade. Idling 400 ms passes its 300 ms, and the second
        // draw paints the final picture.
        view.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        view.draw(new Canvas(bitmap));
        // The centre pixel: a 200 by 120 view is sampled at (100, 60).
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void pictureItemShowsCoverAndGridAndOpensThePicturesAtTheTappedOne() throws Exception {
        FeedDetailActivity detail = open(AppRun.loggedIn(), 101, 0, "Painting with fingers");
        assertEquals("Painting with fingers", detail.getSupportActionBar().getTitle());
        assertEquals("Mia mixed red and yellow and found orange all by herself.", text(detail, R.id.txtDescDetail));
        ImageView cover = detail.findViewById(R.id.imgDefaultDetail);
        // A TransitionDrawable shows that the loaded picture has replaced the placeholder with a
        // cross-fade, so colour has something to fade to.
        assertTrue(AppRun.waitFor(() -> cover.getDrawable() instanceof TransitionDrawable));
        assertEquals(RED, colour(cover));
        // A picture item has no play icon over its cover.
        assertEquals(View.GONE, detail.findViewById(R.id.imgPlay).getVisibility());
        RecyclerView grid = detail.findViewById(R.id.rvPhotoVideoGrid);
        assertEquals(5, grid.getChildCount());
        // The width of the first cell, and the gap between the first two cells.
        int width = grid.getChildAt(0).getWidth(), gap = grid.getChildAt(1).getLeft() - grid.getChildAt(0).getRight();
        // Four columns with gaps only between them: a width of 240 and a gap of 8 must fill a
        // 984-pixel grid, since 4 × 240 + 3 × 8 = 984.
        assertEquals(grid.getWidth(), 4 * width + 3 * gap);
        for (int i = 1; i < 5; i++) {
            assertEquals(width, grid.getChildAt(i).getWidth());
        }
        assertEquals(gap, grid.getChildAt(3).getLeft() - grid.getChildAt(2).getRight());
        // Binding a single cell again must not change its width from the rest of the row.
        grid.getAdapter().notifyItemChanged(2); // the third picture alone is measured again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(width, grid.findViewHolderForAdapterPosition(2).itemView.getWidth());

        // Tapping the third cell opens the full-screen list with all five pictures and starts it
        // at index 2.
        grid.getChildAt(2).performClick();
        FullScreenImageListActivity pictures = (FullScreenImageListActivity) AppRun.next(detail);
        ViewPager pager = pictures.findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertTrue(AppRun.waitFor(() -> colour(pager) == YELLOW));
        // The cover opens the same screen at position 0.
        cover.performClick();
        assertEquals(0, shadowOf(detail).getNextStartedActivity().getIntExtra("position", -1));
    }

    @Test
    public void milestoneItemListsItsPointsAndNotificationItemHidesPicturesAndEmptyTextHides() throws Exception {
        Activity menu = AppRun.loggedIn();
        // Type 3 is the milestone layout: a subcategory, a comment and its points.
        FeedDetailActivity milestone = open(menu, 104, 3, "Milestone: counting to ten");
        assertEquals("Mathematics", text(milestone, R.id.txtSubCat));
        assertEquals("Counts confidently and points at each duck.", text(milestone, R.id.txtCommentDetail));
        LinearLayout points = milestone.findViewById(R.id.linComments);
        // The points layout holds two child rows, and the second shows the point text.
        assertEquals(2, points.getChildCount());
        assertEquals("Says the number words clearly", ((TextView) points.getChildAt(1).findViewById(R.id.txtCatDetail)).getText());
        assertEquals(2, ((RecyclerView) milestone.findViewById(R.id.rvPhotoVideoGrid)).getAdapter().getItemCount());

        // Type 4 hides the picture frame and the grid, but still shows the description returned by
        // the server.
        FeedDetailActivity notice = open(menu, 105, 4, "Sports day reminder");
        assertEquals(View.GONE, notice.findViewById(R.id.imgFrame).getVisibility());
        assertEquals(View.GONE, notice.findViewById(R.id.rvPhotoVideoGrid).getVisibility());
        assertEquals(View.VISIBLE, notice.findViewById(R.id.txtDescDetail).getVisibility());
        // A successful reply built by hand, with empty strings and lists, is passed straight to a
        // handler built on notice; afterwards the description view must be GONE.
        new FeedDetailResponseHandler(notice).invoke(Response.success(new FeedDetailRes(new FeedDetailData(4, "Note", "now", "",
                Collections.emptyList(), null, null, Collections.emptyList()), "OK", true)));
        assertEquals(View.GONE, notice.findViewById(R.id.txtDescDetail).getVisibility());
    }
}
