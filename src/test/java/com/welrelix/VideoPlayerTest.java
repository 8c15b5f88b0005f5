/*
 * Covers video playback for a feed item. The first test opens item 102 through
 * FeedDetailTest.open, taps its image, builds VideoPlayerActivity from the intent that produces,
 * and advances the main looper until the player is ready and past 300 ms. It then checks that clip
 * bytes are held in ApiCallHelper.cache and on disk under cacheDir/media, that rotation toggles
 * the action bar, and that a paused position survives recreation. The other tests check that an
 * item with no assets yields no clip URL, and that running the application's onCreate removes the
 * media cache directory.
 */
package com.welrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.welrelix.api.model.FeedDetailData;
import com.welrelix.home.FeedDetailActivity;
import com.welrelix.videoplayer.VideoPlayerActivity;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.api.ApiCallHelper;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    /**
     * This string is passed to getCachedBytes as the cache key, so it has to match the key the
     * player stores the clip under.
     */
    static final String CLIP = "http://media.nursery.test/media/clip.mp4";

    /**
     * Copies the application's current configuration and changes only its orientation, so
     * configurationChange sees nothing but a rotation.
     */
    static Configuration turned(int orientation) {
        Configuration configuration = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        configuration.orientation = orientation;
        return configuration;
    }

    @Test
    public void videoItemPlaysItsClipThroughTheCacheAndKeepsItsPlaceAcrossRecreation() throws Exception {
        // Because the field is nulled here, the non-null cache read later must have been built
        // during this test.
        ApiCallHelper.cache = null; // as in a new process
        FeedDetailActivity detail = FeedDetailTest.open(AppRun.loggedIn(), 102, 1, "Our first dance");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.imgPlay).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.rvPhotoVideoGrid).getVisibility());
        detail.findViewById(R.id.imgDefaultDetail).performClick();
        ActivityController<VideoPlayerActivity> screen =
                Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        // This reference is only valid until recreate; the restored player is read again after it.
        SimpleExoPlayer player = screen.get().mExoPlayerHelper.player;
        // Each poll moves the clock on by 50 ms, and the loop only ends once the state is READY
        // and the position has passed 300 ms, which shows that playback actually advanced.
        assertTrue(AppRun.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the clock the player plays by
            return player.getPlaybackState() == Player.STATE_READY && player.getCurrentPosition() > 300;
        }));
        // C.LENGTH_UNSET asks for the cached length from position 0 to the end, so any positive
        // count means part of the clip went through the cache.
        assertTrue(ApiCallHelper.cache.getCachedBytes(CLIP, 0, C.LENGTH_UNSET) > 0);
        assertTrue(new File(detail.getCacheDir(), "media").list().length > 0);

        // Landscape should hide the action bar, and the switch back to portrait should show it
        // again.
        screen.configurationChange(turned(Configuration.ORIENTATION_LANDSCAPE));
        assertFalse(screen.get().getSupportActionBar().isShowing());
        screen.configurationChange(turned(Configuration.ORIENTATION_PORTRAIT));
        assertTrue(screen.get().getSupportActionBar().isShowing());

        screen.get().findViewById(com.google.android.exoplayer2.ui.R.id.exo_pause).performClick();
        Thread.sleep(300); // the playback thread takes the pause
        // The position is read once the player is paused, so recreation should restore exactly
        // this value.
        long position = player.getCurrentPosition();
        screen.recreate();
        SimpleExoPlayer again = screen.get().mExoPlayerHelper.player;
        // After recreation the player should be paused, on the first window, and at the same
        // position.
        assertFalse(again.getPlayWhenReady());
        assertEquals(0, again.getCurrentWindowIndex());
        assertEquals(position, again.getCurrentPosition());
    }

    @Test
    public void anItemWithNoAssetsOpensWithNoClip() {
        // The item is built with empty asset lists.
        FeedDetailData item = new FeedDetailData(1, "Our first dance", "now", "", Collections.emptyList(), null, null, Collections.emptyList());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("feedData", item);
        assertEquals("", Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get().videoUrl);
    }

    @Test
    public void appStartEmptiesTheMediaCache() throws Exception {
        File media = new File(RuntimeEnvironment.getApplication().getCacheDir(), "media");
        media.mkdirs();
        assertTrue(new File(media, "0.0.0.v3.exo").createNewFile());
        // Calling onCreate again runs the app's startup path, which should remove the whole media
        // directory, including the file created above.
        RuntimeEnvironment.getApplication().onCreate();
        assertFalse(media.exists());
    }
}
