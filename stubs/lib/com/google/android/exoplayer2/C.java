// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which Maven Central does not serve; written from the app's calls.
package com.google.android.exoplayer2;

/** Constants used by the app. */
public final class C {
    public static final int INDEX_UNSET = -1;
}
