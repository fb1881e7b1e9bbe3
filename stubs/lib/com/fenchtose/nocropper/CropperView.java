// Stand-in for nocropper (com.fenchtose.nocropper), which Maven Central does not serve; written from the app's calls.
package com.fenchtose.nocropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows a bitmap that the user drags and pinches inside the view; the crop is the part of the bitmap
 * inside the view. A new bitmap starts filling the view from its centre.
 */
public class CropperView extends ImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private GridCallback gridCallback;
    private float maxZoom = Float.MAX_VALUE;
    private float lastX;
    private float lastY;
    private int lastPointerCount;
    private boolean gestureInProcess;

    /** Told when a touch gesture starts and ends. */
    public interface GridCallback {
        boolean onGestureStarted();

        boolean onGestureCompleted();
    }

    public CropperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float[] values = new float[9];
                matrix.getValues(values);
                float scale = Math.max(fitScale(), Math.min(maxZoom, values[Matrix.MSCALE_X] * detector.getScaleFactor()));
                float factor = scale / values[Matrix.MSCALE_X];
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    /** Debug drawing is not supported. */
    public void setDebug(boolean debug) {
    }

    public void setGridCallback(GridCallback gridCallback) {
        this.gridCallback = gridCallback;
    }

    /** The largest scale from bitmap pixels to view pixels that pinching reaches. */
    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
        cropToCenter();
    }

    /** Scales the bitmap to cover the view and centres it. */
    public void cropToCenter() {
        snap(Math.max(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight()));
    }

    /** Scales the bitmap to fit inside the view and centres it. */
    public void fitToCenter() {
        snap(fitScale());
    }

    public CropResult getCropInfo() {
        if (bitmap == null) {
            return new CropResult(null);
        }
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        inverse.mapRect(rect);
        int x = Math.max(0, Math.round(rect.left));
        int y = Math.max(0, Math.round(rect.top));
        int right = Math.min(bitmap.getWidth(), Math.round(rect.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(rect.bottom));
        return new CropResult(new CropInfo(x, y, right - x, bottom - y));
    }

    public BitmapResult getCroppedBitmap() {
        if (gestureInProcess) {
            return new BitmapResult(CropState.FAILURE_GESTURE_IN_PROCESS, null);
        }
        CropInfo info = getCropInfo().getCropInfo();
        return new BitmapResult(CropState.SUCCESS, info == null ? null : new ScaledCropper(info, bitmap, 1).cropBitmap());
    }

    /** Crops after the current message and hands the bitmap to the callback on the main thread. */
    public CropState getCroppedBitmapAsync(CropperCallback callback) {
        if (gestureInProcess) {
            return CropState.FAILURE_GESTURE_IN_PROCESS;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onCropped(getCroppedBitmap().getBitmap()));
        return CropState.SUCCESS;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                gestureInProcess = true;
                if (gridCallback != null) {
                    gridCallback.onGestureStarted();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && lastPointerCount == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                gestureInProcess = false;
                if (gridCallback != null) {
                    gridCallback.onGestureCompleted();
                }
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        lastPointerCount = event.getPointerCount();
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap != null) {
            cropToCenter();
        }
    }

    private float fitScale() {
        return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
    }

    private void snap(float scale) {
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        setImageMatrix(matrix);
    }
}
