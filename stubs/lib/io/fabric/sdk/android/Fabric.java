// Stand-in for Fabric (io.fabric.sdk.android), which Maven Central does not serve; written from the app's calls.
package io.fabric.sdk.android;

import android.content.Context;

/** Starts kits; the service is gone, so nothing is started. */
public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
