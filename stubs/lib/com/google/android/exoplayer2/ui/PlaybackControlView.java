// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which Maven Central does not serve; written from the app's calls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * The controls over a player view. Like the library, it shows the app's own layout named
 * exo_playback_control_view when the app has one (the app looks up its fullscreen button in it).
 */
public class PlaybackControlView extends FrameLayout {
    public PlaybackControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int layout = getResources().getIdentifier("exo_playback_control_view", "layout", context.getPackageName());
        if (layout != 0) {
            LayoutInflater.from(context).inflate(layout, this);
        }
    }
}
