// Stand-in for Toro 3 (im.ene.toro), which Maven Central does not serve; written from the app's calls.
package im.ene.toro.exoplayer;

import android.net.Uri;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import im.ene.toro.ToroPlayer;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.media.VolumeInfo;
import im.ene.toro.widget.Container;

/**
 * Plays a row's Uri: initialize creates a player, prepares it at the given position and puts it into
 * the row's PlayerView; player state changes go to the added listeners.
 */
public class ExoPlayerViewHelper {
    private final ToroPlayer toroPlayer;
    private final Uri uri;
    private final List<Playable.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Player.EventListener forwarder = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            for (Playable.EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, playbackState);
            }
        }
    };
    private SimpleExoPlayer player;
    private VolumeInfo volumeInfo = new VolumeInfo(false, 1);

    public ExoPlayerViewHelper(ToroPlayer toroPlayer, Uri uri) {
        this.toroPlayer = toroPlayer;
        this.uri = uri;
    }

    public void addEventListener(Playable.EventListener listener) {
        listeners.add(listener);
    }

    public void removeEventListener(Playable.EventListener listener) {
        listeners.remove(listener);
    }

    public void initialize(Container container, PlaybackInfo playbackInfo) {
        if (player == null) {
            player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(container.getContext()),
                    new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter())), new DefaultLoadControl());
            player.addListener(forwarder);
            setVolumeInfo(volumeInfo);
            ((PlayerView) toroPlayer.getPlayerView()).setPlayer(player);
            player.prepare(new ExtractorMediaSource(uri, null, null, null, null));
        }
        player.seekTo(playbackInfo.getResumeWindow(), playbackInfo.getResumePosition());
    }

    public void play() {
        player.setPlayWhenReady(true);
    }

    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public boolean isPlaying() {
        return player != null && player.getPlayWhenReady();
    }

    public void release() {
        if (player != null) {
            ((PlayerView) toroPlayer.getPlayerView()).setPlayer(null);
            player.release();
            player = null;
        }
    }

    public PlaybackInfo getLatestPlaybackInfo() {
        return player == null ? new PlaybackInfo() : new PlaybackInfo(player.getCurrentWindowIndex(), player.getContentPosition());
    }

    public void setVolumeInfo(VolumeInfo volumeInfo) {
        this.volumeInfo = volumeInfo;
        if (player != null) {
            player.setVolume(volumeInfo.isMute() ? 0 : volumeInfo.getVolume());
        }
    }
}
