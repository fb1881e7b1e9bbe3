// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which Maven Central does not serve; written from the app's calls.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

/** A player that can be prepared with a media source. */
public interface ExoPlayer extends Player {
    void prepare(MediaSource mediaSource);
}
