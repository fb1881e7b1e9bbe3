// Stand-in for nocropper (com.fenchtose.nocropper), which Maven Central does not serve; written from the app's calls.
package com.fenchtose.nocropper;

/** Outcome of a crop request. */
public enum CropState {
    SUCCESS,
    FAILURE_GESTURE_IN_PROCESS
}
