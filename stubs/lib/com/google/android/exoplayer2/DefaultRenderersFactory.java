// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which Maven Central does not serve; written from the app's calls.
package com.google.android.exoplayer2;

import android.content.Context;

/** Renderer factory handed to the player factory; the stand-in player renders nothing. */
public class DefaultRenderersFactory {
    public DefaultRenderersFactory(Context context) {
    }
}
