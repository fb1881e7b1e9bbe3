// Stand-in for Toro 3 (im.ene.toro), which Maven Central does not serve; written from the app's calls.
package im.ene.toro;

import android.view.View;

import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

/** A list row that the {@link Container} can start and stop. */
public interface ToroPlayer {
    View getPlayerView();

    PlaybackInfo getCurrentPlaybackInfo();

    void initialize(Container container, PlaybackInfo playbackInfo);

    void play();

    void pause();

    boolean isPlaying();

    void release();

    boolean wantsToPlay();

    int getPlayerOrder();

    /** Playback events of a row. */
    interface EventListener {
        void onBuffering();

        void onPlaying();

        void onPaused();

        void onCompleted();
    }
}
