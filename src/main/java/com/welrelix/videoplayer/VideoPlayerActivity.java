/*
 * Plays the first video asset of a parcelled feed item full-screen through ExoPlayerHelper, with a
 * disk cache shared by all instances through the static ApiCallHelper.cache. onCreate builds the
 * helper's settings, resumes position and play state from the saved bundle, and wraps the helper's
 * media source factory in a caching factory before the first initialize. The lifecycle methods
 * then create and release the player in pairs that depend on the SDK level. Rotation hides or
 * shows the action bar and system bars. Most listener callbacks are empty, and the play and pause
 * taps only log and return false.
 */
package com.welrelix.videoplayer;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.appbar.AppBarLayout;
import com.welrelix.R;
import com.welrelix.api.model.FeedDetailData;

import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory;

import app.api.ApiCallHelper;
import app.ui.common.ViewExtensionsKt;

import media.player.helper.exo.ExoPlayerHelper;
import media.player.helper.exo.HelperEventListener;
import media.player.helper.exo.PlaybackButtonListener;
import media.player.helper.exo.PlayerControlListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * A video player activity that plays the feed's video with ExoPlayer using a UI.
 * Main actions:
 * <pre>> Play/Pause video on the screen
 * > Exit/return back from the screen
 * <br/> Responds to the device's orientation
 * <br/> Saves/restores its state using a bundle
 * </pre>
 */
public final class VideoPlayerActivity extends AppCompatActivity
        implements PlayerControlListener, PlaybackButtonListener {

    /**
     * Set only at the end of onCreate; the lifecycle methods after it dereference it without a
     * null check.
     */
    public ExoPlayerHelper mExoPlayerHelper;
    /**
     * Created lazily by findViewCached and never cleared, so it maps view ids to views for this
     * activity instance.
     */
    public HashMap<Integer, View> viewCache;
    /**
     * Holds the first asset of the feed item, or an empty string when there is none; it is parsed
     * as the player's only URI.
     */
    public String videoUrl = "";

    /**
     * Landscape hides the action bar and applies immersive-sticky full-screen flags, while
     * portrait shows the bar and keeps only the stable-layout flag. Any other orientation value
     * changes nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
            Window decorView = getWindow();
            View it = decorView.getDecorView();
            // The LAYOUT_* flags lay content out behind the bars so the video does not jump when
            // they hide. IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide
            // again.
            it.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ActionBar actionBar2 = getSupportActionBar();
            if (actionBar2 != null) {
                actionBar2.show();
            }
            Window decorView2 = getWindow();
            View it2 = decorView2.getDecorView();
            it2.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Order matters here: every helper field, the restored state and the cache factory must be set
     * before initialize(true) runs at the end.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        Window decorView = getWindow();
        decorView.setNavigationBarColor(Color.BLACK);
        String asset = null;
        // The "feedData" extra may be missing, in which case both the title and the URL fall back.
        FeedDetailData photo = (FeedDetailData) getIntent().getParcelableExtra("feedData");
        if (photo != null) {
            List<String> assets = photo.getAssets();
            // Only the first asset is played. A missing extra or a null asset list leaves asset null
            // before the default is applied.
            asset = assets != null && !assets.isEmpty() ? assets.get(0) : asset;
        }
        videoUrl = ViewExtensionsKt.orDefaultString(asset, "");
        ((AppBarLayout) findViewCached(R.id.appBarLayout)).setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlackTransparent));
        AppBarLayout appBarLayout = (AppBarLayout) findViewCached(R.id.appBarLayout);
        appBarLayout.setElevation(0.0F);
        appBarLayout.setStateListAnimator(null);
        setSupportActionBar((Toolbar) findViewCached(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(photo != null ? photo.getTitle() : null);
        }
        // Sets the back arrow for the home button; onOptionsItemSelected routes android.R.id.home
        // taps to onBackPressed.
        ViewExtensionsKt.configureActionBar(getSupportActionBar(), true, R.drawable.ic_arrow_back_white);
        String videoUrl = this.videoUrl;
        PlayerView exoPlayerView = (PlayerView) findViewCached(R.id.exoPlayerView);
        ExoPlayerHelper exoPlayerHelper = new ExoPlayerHelper(this, exoPlayerView, null);
        exoPlayerHelper.isAdEnabled = false;
        exoPlayerHelper.isLiveStream = false;
        exoPlayerHelper.volumeIcon.setImageResource(R.drawable.ic_action_volume_up);
        exoPlayerHelper.playerView.setUseController(true);
        exoPlayerHelper.repeatEnabled = false;
        exoPlayerHelper.autoPlay = true;
        // The loop covers one URI only, so a playlist would need urls and mediaUris enlarged
        // together.
        String[] urls = {videoUrl};
        exoPlayerHelper.mediaUris = new Uri[1];
        for (int i = 0; i < 1; i++) {
            exoPlayerHelper.mediaUris[i] = Uri.parse(urls[i]);
        }
        exoPlayerHelper.playerControllerListener = this;
        // On a first launch the helper keeps the values it already had.
        if (savedInstanceState != null) {
            exoPlayerHelper.isAdShown = savedInstanceState.getBoolean("PARAM_IS_AD_WAS_SHOWN", false);
            exoPlayerHelper.playWhenReady = savedInstanceState.getBoolean("PARAM_AUTO_PLAY", true);
            exoPlayerHelper.windowIndex = savedInstanceState.getInt("PARAM_WINDOW", -1);
            // Only a recreated activity overwrites the helper's defaults. C.TIME_UNSET, together
            // with window -1, is used when a key is missing.
            exoPlayerHelper.playbackPosition = savedInstanceState.getLong("PARAM_POSITION", C.TIME_UNSET);
        }
        exoPlayerHelper.isInitialized = true;
        exoPlayerHelper.defaultButtonListener = this;
        // The overlay may already hold a bar with R.id.progressBar, which is reused. Otherwise a
        // large indeterminate one is built, centred, hidden and added. If the player view has no
        // overlay frame, the helper's progressBar is left unchanged.
        int progressColor = ContextCompat.getColor(this, R.color.colorWhite);
        FrameLayout loadingLayout = exoPlayerHelper.playerView.getOverlayFrameLayout();
        ProgressBar p = loadingLayout != null ? (ProgressBar) loadingLayout.findViewById(R.id.progressBar) : null;
        if (loadingLayout != null) {
            if (p == null) {
                ProgressBar progressBar = new ProgressBar(exoPlayerHelper.context, null, android.R.attr.progressBarStyleLarge);
                p = progressBar;
                progressBar.setId(R.id.progressBar);
                FrameLayout.LayoutParams loadParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                loadParams.gravity = Gravity.CENTER;
                p.setLayoutParams(loadParams);
                p.setIndeterminate(true);
                // A resolved color of 0 is treated as unset and replaced with red.
                p.getIndeterminateDrawable().setColorFilter(progressColor == 0 ? Color.RED : progressColor, PorterDuff.Mode.SRC_IN);
                p.setVisibility(View.GONE);
                loadingLayout.addView(p);
            }
            exoPlayerHelper.progressBar = p;
        }
        // The loading view is made visible before initialize, so it appears until the helper hides
        // it.
        exoPlayerHelper.loadingView.setVisibility(View.VISIBLE);
        // The LRU evictor caps the cache at 52428800 bytes, which the log line below reports as 50
        // MB.
        LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(52428800);
        // Media is cached in the "media" folder of the app's cache directory
        File mediaCacheDir = new File(exoPlayerHelper.context.getCacheDir(), "media");
        StringBuilder sb = new StringBuilder();
        sb.append("enableCache (");
        sb.append(50);
        sb.append(" MB)");
        sb.append(", file: ");
        sb.append(mediaCacheDir.getAbsolutePath());
        Log.d("ZAQ", sb.toString());
        // A SimpleCache is created only while the static field is null. Every later activity
        // instance therefore reuses the same cache and folder instead of opening a second one.
        if (ApiCallHelper.cache == null) {
            ApiCallHelper.cache = new SimpleCache(mediaCacheDir, evictor);
        }
        SimpleCache cache = ApiCallHelper.cache;
        DataSource.Factory upstreamFactory = exoPlayerHelper.mediaSourceFactory;
        FileDataSourceFactory cacheReadFactory = new FileDataSourceFactory();
        // The local cache was read after the block above ran, so this repeats the same null guard
        // on the shared field.
        if (cache == null) {
            ApiCallHelper.cache = new SimpleCache(mediaCacheDir, evictor);
        }
        SimpleCache cache2 = ApiCallHelper.cache;
        // The sink writes downloaded data into the shared cache in files of at most 2097152 bytes
        // each.
        CacheDataSinkFactory cacheSink = new CacheDataSinkFactory(cache2, 2097152L);
        HelperEventListener listener = new HelperEventListener(exoPlayerHelper);
        // The factory being replaced was read into upstreamFactory above and is passed into
        // the new one, so that read must stay before this assignment.
        exoPlayerHelper.mediaSourceFactory = new CacheDataSourceFactory(cache, upstreamFactory, cacheReadFactory, cacheSink, 3, listener);
        // The first initialize uses the cache-wrapped factory assigned just above.
        exoPlayerHelper.initialize(true);
        mExoPlayerHelper = exoPlayerHelper;
    }

    /**
     * Returns the view for an id, looking it up once and then serving it from viewCache. A null
     * lookup result is also stored, but because the result is null, the next call searches the
     * layout again.
     */
    public View findViewCached(int param) {
        HashMap<Integer, View> hashMap = this.viewCache;
        View viewCache = hashMap != null ? hashMap.get(param) : null;
        if (viewCache == null) {
            View view = findViewById(param);
            if (this.viewCache == null) {
                this.viewCache = new HashMap<>();
            }
            viewCache = view;
            this.viewCache.put(param, viewCache);
        }
        return viewCache;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * On SDK 23 and below the player is released here and rebuilt in onResume. Newer levels use
     * onStop and onStart instead, so each level gets one release and one initialize per cycle.
     */
    @Override
    public void onPause() {
        super.onPause();
        ExoPlayerHelper exoPlayerHelper = mExoPlayerHelper;
        if (Util.SDK_INT <= 23) {
            exoPlayerHelper.release();
        }
    }

    /**
     * SDK 23 and below always rebuild the player here. Newer levels rebuild only when the player
     * reference is null.
     */
    @Override
    public void onResume() {
        super.onResume();
        ExoPlayerHelper exoPlayerHelper = mExoPlayerHelper;
        if (Util.SDK_INT <= 23 || exoPlayerHelper.player == null) {
            exoPlayerHelper.initialize(true);
        }
    }

    /**
     * Writes the four keys that onCreate reads back. The key names must match those in onCreate,
     * or restored playback falls back to the defaults there.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        ExoPlayerHelper exoPlayerHelper = mExoPlayerHelper;
        outState.putBoolean("PARAM_IS_AD_WAS_SHOWN", !exoPlayerHelper.player.isPlayingAd());
        outState.putBoolean("PARAM_AUTO_PLAY", exoPlayerHelper.player.getPlayWhenReady());
        outState.putInt("PARAM_WINDOW", exoPlayerHelper.player.getCurrentWindowIndex());
        outState.putLong("PARAM_POSITION", exoPlayerHelper.player.getCurrentPosition());
        super.onSaveInstanceState(outState);
    }

    /**
     * On SDK levels above 23 the player is created when the activity becomes visible, pairing with
     * the release in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        ExoPlayerHelper exoPlayerHelper = mExoPlayerHelper;
        if (Util.SDK_INT > 23) {
            exoPlayerHelper.initialize(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ExoPlayerHelper exoPlayerHelper = mExoPlayerHelper;
        if (Util.SDK_INT > 23) {
            exoPlayerHelper.release();
        }
    }

    /**
     * Requests the opposite orientation from the current one. Portrait switches to sensor
     * landscape, and any other value switches to sensor portrait, so the device can still flip
     * within the chosen orientation.
     */
    @Override
    public void toggleOrientation() {
        Resources resources = getResources();
        setRequestedOrientation(resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    /**
     * The player-state callbacks from here to onVideoStarted are all empty; the activity reacts
     * only to orientation toggles and button taps.
     */
    @Override
    public void onPlaybackCompleted() {
    }

    @Override
    public void onPlayerStateUpdated(boolean playWhenReady, long currentPosition, int playbackState) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onTimelineChanged(int reason, long currentPosition, boolean isLive) {
    }

    @Override
    public void onTitleChanged(String title) {
    }

    @Override
    public void onThumbnailLoaded(ImageView imageView) {
    }

    @Override
    public void onControllerVisibilityChanged(int visibility) {
    }

    @Override
    public void onBufferingChanged(int percentBuffered) {
    }

    @Override
    public void onSeekProgress(int progress) {
    }

    @Override
    public void onSizeChanged(int width, int height, boolean isVertical) {
    }

    /**
     * Returning false, together with the pause handler, leaves the tap to the helper rather than
     * consuming it, going by the boolean return.
     */
    @Override
    public boolean onPlayButtonTapped() {
        Log.v(ViewExtensionsKt.getClassName(this), "onPlayBtnTap()");
        return false;
    }

    @Override
    public boolean onPauseButtonTapped() {
        Log.v(ViewExtensionsKt.getClassName(this), "onPauseBtnTap()");
        return false;
    }

    @Override
    public void onTrackSelected(int selectedPosition) {
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onVideoStarted() {
    }

    /**
     * Closes the activity with a fade instead of the default transition. The toolbar's home button
     * reaches the same path.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Only the home item is consumed here; any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
