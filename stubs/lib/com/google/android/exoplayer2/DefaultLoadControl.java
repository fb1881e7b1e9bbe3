// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which Maven Central does not serve; written from the app's calls.
package com.google.android.exoplayer2;

/** Default buffering policy; nothing is buffered by the stand-in player. */
public class DefaultLoadControl implements LoadControl {
}
