// Stand-in for nocropper (com.fenchtose.nocropper), which Maven Central does not serve; written from the app's calls.
package com.fenchtose.nocropper;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/** Applies a crop rectangle, scaled by a factor, to another (larger) bitmap. */
public class ScaledCropper {
    private final CropInfo cropInfo;
    private final Bitmap bitmap;
    private final float scale;

    public ScaledCropper(CropInfo cropInfo, Bitmap bitmap, float scale) {
        this.cropInfo = cropInfo;
        this.bitmap = bitmap;
        this.scale = scale;
    }

    public Bitmap cropBitmap() {
        int x = Math.max(0, Math.round(cropInfo.x * scale));
        int y = Math.max(0, Math.round(cropInfo.y * scale));
        int width = Math.min(bitmap.getWidth() - x, Math.round(cropInfo.width * scale));
        int height = Math.min(bitmap.getHeight() - y, Math.round(cropInfo.height * scale));
        return Bitmap.createBitmap(bitmap, x, y, width, height);
    }

    /** Crops after the current message and hands the result to the callback on the main thread. */
    public void crop(CropperCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCropped(cropBitmap()));
    }
}
