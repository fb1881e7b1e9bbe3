// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which Maven Central does not serve; written from the app's calls.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Factory of data sources for local and remote media. */
public class DefaultDataSourceFactory {
    public DefaultDataSourceFactory(Context context, Object listener, DefaultHttpDataSourceFactory baseDataSourceFactory) {
    }
}
