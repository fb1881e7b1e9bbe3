// Stand-in for nocropper (com.fenchtose.nocropper), which Maven Central does not serve; written from the app's calls.
package com.fenchtose.nocropper;

import android.graphics.Bitmap;

/** Receives the result of an asynchronous crop. */
public abstract class CropperCallback {
    public abstract void onCropped(Bitmap bitmap);

    public void onOutOfMemoryError() {
    }
}
