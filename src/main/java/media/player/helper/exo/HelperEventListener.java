/*
 * Turns player events into view changes and listener calls: buffering shows the progress bar, the
 * first ready state hides the loading view and reports the start, and each state change is passed
 * on with the play flag and position. Every handler reads helper.player and
 * helper.playerControllerListener at call time, so a listener set later still hears events; the
 * cache callbacks only log.
 */
package media.player.helper.exo;

import android.util.Log;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * Listens to an ExoPlayerHelper's player and to its media cache: it shows and hides the helper's
 * loading and progress views and passes the player's events on to the helper's
 * playerControllerListener.
 */
public final class HelperEventListener implements Player.Listener, CacheDataSource.EventListener {
    public final ExoPlayerHelper helper;
    /**
     * Set on the first READY and never cleared; ExoPlayerHelper keeps this one listener across
     * release and initialize, so a rebuilt player does not report onVideoStarted again.
     */
    private boolean started;

    public HelperEventListener(ExoPlayerHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        SimpleExoPlayer player = helper.player;
        if (player == null) {
            return;
        }
        if (helper.progressBar != null) {
            // Only BUFFERING shows the bar; READY, ENDED or IDLE hide it.
            helper.progressBar.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
        }
        PlayerControlListener listener = helper.playerControllerListener;
        if (playbackState == Player.STATE_READY) {
            // The loading view covers the player until the media is first ready.
            helper.loadingView.setVisibility(View.GONE);
            if (!started) {
                started = true;
                if (listener != null) {
                    listener.onVideoStarted();
                }
            }
        }
        // Sent for every state, ENDED included; onPlaybackCompleted comes after that update, so a
        // listener sees the ENDED state first.
        if (listener != null) {
            listener.onPlayerStateUpdated(player.getPlayWhenReady(), player.getCurrentPosition(), playbackState);
            if (playbackState == Player.STATE_ENDED) {
                listener.onPlaybackCompleted();
            }
        }
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        SimpleExoPlayer player = helper.player;
        PlayerControlListener listener = helper.playerControllerListener;
        if (player != null && listener != null) {
            listener.onLoadingChanged(isLoading);
            // The percentage, 0 to 100, is sent with each change of the loading flag.
            listener.onBufferingChanged(player.getBufferedPercentage());
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        SimpleExoPlayer player = helper.player;
        PlayerControlListener listener = helper.playerControllerListener;
        if (player != null && listener != null) {
            listener.onTimelineChanged(reason, player.getCurrentPosition(), player.isCurrentWindowLive());
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        PlayerControlListener listener = helper.playerControllerListener;
        if (listener != null) {
            listener.onRepeatModeChanged(repeatMode);
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        PlayerControlListener listener = helper.playerControllerListener;
        if (listener != null) {
            // isVertical is true only when height exceeds width: 1080x1920 gives true, a square
            // 720x720 gives false.
            listener.onSizeChanged(videoSize.width, videoSize.height, videoSize.height > videoSize.width);
        }
    }

    @Override
    public void onCachedBytesRead(long cacheSizeBytes, long cachedBytesRead) {
        Log.d(ExoPlayerHelper.TAG, "read " + cachedBytesRead + " bytes from the media cache (" + cacheSizeBytes + " bytes cached)");
    }

    @Override
    public void onCacheIgnored(int reason) {
        Log.d(ExoPlayerHelper.TAG, "media cache ignored, reason " + reason);
    }
}
