// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which Maven Central does not serve; written from the app's calls.
package com.google.android.exoplayer2.upstream;

/** Factory of HTTP data sources; nothing is fetched by the stand-in player. */
public class DefaultHttpDataSourceFactory {
    public DefaultHttpDataSourceFactory(String userAgent, Object listener, int connectTimeoutMillis, int readTimeoutMillis,
                                        boolean allowCrossProtocolRedirects) {
    }
}
