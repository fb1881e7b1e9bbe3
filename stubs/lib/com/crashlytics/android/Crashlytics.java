// Stand-in for Crashlytics (com.crashlytics.android), which Maven Central does not serve; written from the app's calls.
package com.crashlytics.android;

/** The crash reporting kit handed to Fabric; it reports nothing. */
public class Crashlytics {
}
