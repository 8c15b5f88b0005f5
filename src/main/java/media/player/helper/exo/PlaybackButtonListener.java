package media.player.helper.exo;

/**
 * Hears the taps on the player controller's play and pause buttons. Returning true means the tap
 * was handled, so the helper leaves the player as it is; false lets the player start or pause.
 */
public interface PlaybackButtonListener {

    boolean onPlayButtonTapped();

    boolean onPauseButtonTapped();
}
