// Stand-in for Toro 3 (im.ene.toro), which Maven Central does not serve; written from the app's calls.
package im.ene.toro.exoplayer;

import com.google.android.exoplayer2.Player;

/** Holds the player event listener types of {@link ExoPlayerViewHelper}. */
public interface Playable {
    /** Player events forwarded by the helper. */
    interface EventListener extends Player.EventListener {
    }

    /** Listener whose methods do nothing. */
    class DefaultEventListener implements EventListener {
    }
}
