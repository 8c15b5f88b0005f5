package media.player.helper.exo;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds an ExoPlayer for a PlayerView, plays mediaUris through mediaSourceFactory, and keeps the
 * play state, window and position across release() and the next initialize().
 * The caller sets the public fields, then isInitialized, then calls initialize().
 */
public final class ExoPlayerHelper {
    static final String TAG = "ExoPlayerHelper";

    public final Context context;
    public final PlayerView playerView;
    /**
     * Covers the player until the media is first ready; the caller makes it visible.
     */
    public final View loadingView;
    /**
     * Mutes and unmutes the player when tapped; the caller gives it its picture.
     */
    public final ImageView volumeIcon;
    /**
     * Shown while the player buffers; set by the caller, may stay null.
     */
    public ProgressBar progressBar;

    public SimpleExoPlayer player;
    private boolean released;
    /**
     * Reads the media; wrapped in a ProgressiveMediaSource.Factory for each of mediaUris.
     */
    public DataSource.Factory mediaSourceFactory;
    public Uri[] mediaUris = new Uri[0];

    public PlayerControlListener playerControllerListener;
    public PlaybackButtonListener defaultButtonListener;

    /**
     * Ads are not supported: these two only keep what the caller sets and saves.
     */
    public boolean isAdEnabled;
    public boolean isAdShown;
    /**
     * A live stream starts at its live edge, not at a saved position.
     */
    public boolean isLiveStream;
    public boolean repeatEnabled;
    /**
     * The player starts playing once ready only when both autoPlay and playWhenReady are set.
     */
    public boolean autoPlay = true;
    public boolean playWhenReady = true;
    /**
     * The window and position to start from; C.INDEX_UNSET starts at the first window's default
     * position. release() stores the player's current ones here.
     */
    public int windowIndex = C.INDEX_UNSET;
    public long playbackPosition = C.TIME_UNSET;
    /**
     * initialize() builds no player until the caller has set this.
     */
    public boolean isInitialized;

    private final HelperEventListener eventListener = new HelperEventListener(this);

    /**
     * loadingView may be null: a black cover in the player's overlay is used then.
     */
    public ExoPlayerHelper(Context context, PlayerView playerView, View loadingView) {
        this.context = context;
        this.playerView = playerView;
        this.mediaSourceFactory = new DefaultDataSourceFactory(context);
        FrameLayout overlay = playerView.getOverlayFrameLayout();
        if (loadingView == null) {
            loadingView = new View(context);
            loadingView.setBackgroundColor(Color.BLACK);
            loadingView.setVisibility(View.GONE);
            if (overlay != null) {
                overlay.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }
        this.loadingView = loadingView;
        volumeIcon = new ImageView(context);
        if (overlay != null) {
            overlay.addView(volumeIcon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        volumeIcon.setOnClickListener(view -> {
            if (player != null) {
                boolean mute = player.getVolume() > 0f;
                player.setVolume(mute ? 0f : 1f);
                volumeIcon.setAlpha(mute ? 0.5f : 1f);
            }
        });
        playerView.setControllerVisibilityListener(visibility -> {
            if (playerControllerListener != null) {
                playerControllerListener.onControllerVisibilityChanged(visibility);
            }
        });
        playerView.setControlDispatcher(new DefaultControlDispatcher() {
            @Override
            public boolean dispatchSetPlayWhenReady(Player target, boolean play) {
                PlaybackButtonListener buttons = defaultButtonListener;
                if (buttons != null && (play ? buttons.onPlayButtonTapped() : buttons.onPauseButtonTapped())) {
                    return true;
                }
                return super.dispatchSetPlayWhenReady(target, play);
            }
        });
    }

    /**
     * Builds the player if there is none or it was released, and binds it to playerView; with
     * prepare it also hands the player mediaUris, from the stored window and position, and
     * prepares it.
     */
    public void initialize(boolean prepare) {
        if (!isInitialized || (player != null && !released)) {
            return;
        }
        player = new SimpleExoPlayer.Builder(context).build();
        released = false;
        player.addListener(eventListener);
        player.setRepeatMode(repeatEnabled ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
        player.setPlayWhenReady(autoPlay && playWhenReady);
        playerView.setPlayer(player);
        if (prepare) {
            ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(mediaSourceFactory);
            List<MediaSource> mediaSources = new ArrayList<>();
            for (Uri uri : mediaUris) {
                mediaSources.add(factory.createMediaSource(MediaItem.fromUri(uri)));
            }
            if (windowIndex == C.INDEX_UNSET || isLiveStream) {
                player.setMediaSources(mediaSources);
            } else {
                player.setMediaSources(mediaSources, windowIndex, playbackPosition);
            }
            player.prepare();
        }
    }

    /**
     * Stores the play state, window and position, then releases the player and unbinds it. The
     * released player stays in player until the next initialize(): from API 28 the activity's
     * onSaveInstanceState runs after onStop has released it and still reads its last state.
     */
    public void release() {
        if (player == null || released) {
            return;
        }
        playWhenReady = player.getPlayWhenReady();
        windowIndex = player.getCurrentWindowIndex();
        playbackPosition = player.getCurrentPosition();
        player.removeListener(eventListener);
        player.release();
        released = true;
        playerView.setPlayer(null);
    }
}
