// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which Maven Central does not serve; written from the app's calls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

/**
 * A video view that renders nothing: it holds the player it is given and, as the library does, a
 * {@link PlaybackControlView} child with the id exo_controller.
 */
public class PlayerView extends FrameLayout {
    private Player player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        PlaybackControlView controller = new PlaybackControlView(context, null);
        controller.setId(getResources().getIdentifier("exo_controller", "id", context.getPackageName()));
        addView(controller, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    /** Nothing is rendered, so the resize mode has no effect. */
    public void setResizeMode(int resizeMode) {
    }

    /** Nothing is rendered, so no buffering indicator is shown. */
    public void setShowBuffering(boolean showBuffering) {
    }
}
