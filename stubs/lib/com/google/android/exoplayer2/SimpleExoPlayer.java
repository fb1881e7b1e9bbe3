// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which Maven Central does not serve; written from the app's calls.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A player that decodes and renders nothing but keeps its state: prepare moves it to buffering and then
 * ready, the position advances with the clock while it is ready and playWhenReady is set, and each
 * change is reported to the listeners on the main looper, as the real player does.
 */
public class SimpleExoPlayer implements ExoPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private int windowIndex;
    private long position;
    private long positionTime;
    private float volume = 1;

    SimpleExoPlayer() {
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        change(playWhenReady, STATE_BUFFERING);
        change(playWhenReady, STATE_READY);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (playWhenReady != this.playWhenReady) {
            change(playWhenReady, state);
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        position = positionMs;
        positionTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void stop() {
        change(playWhenReady, STATE_IDLE);
    }

    /** Drops the listeners; the player is not used afterwards. */
    public void release() {
        stop();
        listeners.clear();
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    @Override
    public long getContentPosition() {
        boolean playing = playWhenReady && state == STATE_READY;
        return position + (playing ? SystemClock.elapsedRealtime() - positionTime : 0);
    }

    @Override
    public long getBufferedPosition() {
        return getContentPosition();
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    private void change(boolean playWhenReady, int state) {
        position = getContentPosition();
        positionTime = SystemClock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
        this.state = state;
        handler.post(() -> {
            for (EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
        });
    }
}
