// Stand-in for nocropper (com.fenchtose.nocropper), which Maven Central does not serve; written from the app's calls.
package com.fenchtose.nocropper;

import android.graphics.Bitmap;

/** Result of a synchronous crop: the state and, on success, the cropped bitmap. */
public class BitmapResult {
    private final CropState state;
    private final Bitmap bitmap;

    public BitmapResult(CropState state, Bitmap bitmap) {
        this.state = state;
        this.bitmap = bitmap;
    }

    public CropState getState() {
        return state;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
