package media.player.helper.exo;

import android.widget.ImageView;

/**
 * Hears what happens to the helper's player. ExoPlayerHelper raises the state, loading, buffering,
 * timeline, repeat mode, size, controller visibility, start and completion callbacks; the title,
 * thumbnail, seek, track, fullscreen and orientation callbacks belong to controls this helper does
 * not add, so it does not raise them.
 */
public interface PlayerControlListener {

    void toggleOrientation();

    void onPlaybackCompleted();

    void onPlayerStateUpdated(boolean playWhenReady, long currentPosition, int playbackState);

    void onLoadingChanged(boolean isLoading);

    void onTimelineChanged(int reason, long currentPosition, boolean isLive);

    void onTitleChanged(String title);

    void onThumbnailLoaded(ImageView imageView);

    void onControllerVisibilityChanged(int visibility);

    void onBufferingChanged(int percentBuffered);

    void onSeekProgress(int progress);

    void onSizeChanged(int width, int height, boolean isVertical);

    void onTrackSelected(int selectedPosition);

    void onFullscreenChanged(boolean fullscreen);

    void onRepeatModeChanged(int repeatMode);

    void onVideoStarted();
}
